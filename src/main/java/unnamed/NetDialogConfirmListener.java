package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "OK" on the login page's no-network dialog: opens the system's network settings.
 */
final class NetDialogConfirmListener implements DialogInterface.OnClickListener {
	final LoginPage page;

	NetDialogConfirmListener(LoginPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is closed first so it is not still showing when the user returns from
		// settings.
		dialog.dismiss();
		this.page.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
