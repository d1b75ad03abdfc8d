/*
 * Shows the page's second clear button on any change to the watched text, deletions included; the
 * before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 时间段二清除按钮监听事件处理class
 */
final class SecondClearWatcher implements TextWatcher{
    final AlarmEditPage page;
    SecondClearWatcher(AlarmEditPage page){
        this.page = page;
    }

    public final void afterTextChanged(Editable editable){}
    public final void beforeTextChanged(CharSequence text, int start, int count, int after){}
    /**
     * This class never hides the button again.
     */
    public final void onTextChanged(CharSequence text, int start, int before, int count){
        this.page.secondClearButton.setVisibility(View.VISIBLE);
    }
}
