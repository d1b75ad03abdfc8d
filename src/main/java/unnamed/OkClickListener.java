/*
 * Click handler for the update dialog's confirm button; passes the clicked view to the listener's
 * okListener.
 */
package unnamed;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
  final AutoUpdateDialog dialog;

  OkClickListener(AutoUpdateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.listener.okListener(v);

  }
}
