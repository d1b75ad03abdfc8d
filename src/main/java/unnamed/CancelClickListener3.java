/*
 * Negative-button handler for the login page's no-network dialog; a tap simply cancels the dialog
 * and leaves the page as it was.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener3
  implements DialogInterface.OnClickListener
{
  final LoginPage page;

  CancelClickListener3(LoginPage paramLoginPage)
  {
    this.page = paramLoginPage;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
