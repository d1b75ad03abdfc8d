/*
 * Shows the page's third clear button on any change to the watched text, deletions included; the
 * before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 时间段三清除按钮监听事件处理class
 */
final class ThirdClearWatcher implements TextWatcher{
    final AlarmEditPage page;
    ThirdClearWatcher(AlarmEditPage page){
        this.page = page;
    }

    public final void afterTextChanged(Editable editable){}
    public final void beforeTextChanged(CharSequence text, int start, int count, int after){}
    public final void onTextChanged(CharSequence text, int start, int before, int count){
        // This class never hides the button again.
        this.page.thirdClearButton.setVisibility(View.VISIBLE);
    }
}
