/*
 * Forwards a WifiDialog's confirm clicks to that dialog's listener, which must be set first.
 */
package unnamed;

import android.view.View;

final class WifiOkClickListener implements View.OnClickListener {
	final WifiDialog dialog;

	WifiOkClickListener(WifiDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.listener.okListener(v);
	}
}
