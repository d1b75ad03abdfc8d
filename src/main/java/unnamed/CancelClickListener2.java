/*
 * Forwards an ExitDialog's cancel-button clicks to that dialog's listener, which must be set
 * first.
 */
package unnamed;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	final ExitDialog dialog;

	CancelClickListener2(ExitDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.listener.cancelListener(v);
	}
}
