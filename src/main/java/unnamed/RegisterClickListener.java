/*
 * Forwards clicks on a RegisterResultDialog's ok text to that dialog's ClickListener, which must
 * be set first.
 */
package unnamed;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
	final RegisterResultDialog dialog;

	RegisterClickListener(RegisterResultDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.listener.onClick(v);
	}
}
