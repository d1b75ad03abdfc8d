package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 点击返回按钮事件处理class
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
    final AlarmEditPage page;

    BackKeyListener(AlarmEditPage page) {
        this.page = page;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true swallows back, so the back key cannot dismiss the
        // dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
