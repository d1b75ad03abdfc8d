/*
 * Key handler for the update dialog: a back key-down exits the whole app when updateCancelable is
 * true.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpdateDialogKeyListener2
implements DialogInterface.OnKeyListener
{
final MobileMonitoringPage page;

UpdateDialogKeyListener2(MobileMonitoringPage paramMobileMonitoringPage)
{
	this.page = paramMobileMonitoringPage;
}

public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
{
	if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && page.updateCancelable)
	{AppContext.exitApp();}
	// Returning true for every key consumes all keys, so back never closes the dialog through its
	// default handling.
	return true;
}
}
