/*
 * Click handler for the update dialog's cancel button; forwards the clicked view to the dialog's
 * listener.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final AutoUpdateDialog dialog;

  CancelClickListener(AutoUpdateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {

    dialog.listener.cancelListener(v);
  }
}
