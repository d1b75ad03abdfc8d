/*
 * Callbacks for a dialog's confirm and cancel clicks, each given the clicked view.
 */
package unnamed;

import android.view.View;

/**
 * 对话框点击事件
 */
public interface DialogClickListener {

  public void okListener(View v);

  public void cancelListener(View v);
}
