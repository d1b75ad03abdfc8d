/*
 * Forwards a WifiDialog's cancel clicks to that dialog's listener, which must be set first.
 */
package unnamed;

import android.view.View;

final class WifiCancelClickListener implements View.OnClickListener {
	final WifiDialog dialog;

	WifiCancelClickListener(WifiDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.listener.cancelListener(v);
	}
}
