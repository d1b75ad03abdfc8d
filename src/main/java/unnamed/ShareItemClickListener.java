/*
 * Forwards a click on any share item of a ShareDialog to its ShareListener, which must be set
 * first.
 */
package unnamed;

import android.view.View;

final class ShareItemClickListener implements View.OnClickListener {

	final ShareDialog dialog;

	ShareItemClickListener(ShareDialog shareDialog) {
		super();
		this.dialog = shareDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.listener.onClick(v);
	}
}
