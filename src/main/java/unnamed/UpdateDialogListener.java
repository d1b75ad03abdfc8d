/*
 * Listener type the update dialog calls, redeclaring the confirm and cancel callbacks.
 */
package unnamed;

import android.view.View;

/**
 * 版本跟新对话框点击事件
 */
public interface UpdateDialogListener extends DialogClickListener {

  public void okListener(View v);

  public void cancelListener(View v);

}
