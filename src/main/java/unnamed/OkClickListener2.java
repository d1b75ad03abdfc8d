/*
 * Forwards an ExitDialog's ok-button clicks to that dialog's listener, which must be set first.
 */
package unnamed;

import android.view.View;

final class OkClickListener2 implements View.OnClickListener {
	final ExitDialog dialog;

	OkClickListener2(ExitDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.listener.okListener(v);
	}
}
