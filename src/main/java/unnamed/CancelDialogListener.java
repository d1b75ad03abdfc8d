/*
 * Listener for the one-button notice dialog on OperationControlPage; both buttons only close the
 * dialog.
 */
package unnamed;

import android.view.View;

final class CancelDialogListener implements ExitDialogListener {
	final OperationControlPage page;
	final ExitDialog dialog;

	CancelDialogListener(OperationControlPage page, ExitDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void okListener(View v) {
		dialog.cancel();
	}

	@Override
	public void cancelListener(View v) {
		dialog.cancel();
	}
}
