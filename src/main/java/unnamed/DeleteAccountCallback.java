/*
 * Listens to the delete request started from the confirmation dialog. It reports progress for the
 * manager page's activity, and turns a Rank result into code 61, with level under key and label
 * under message, which AccountManagerPage.handleMessage handles.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

final class DeleteAccountCallback implements ProgressListener {
	final DeleteAccountDialogListener deleteListener;
	DeleteAccountCallback(DeleteAccountDialogListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	public final void createProgress() {
		AppUtils.sendProgressMessage(deleteListener.accountPage.activity, true);
	}
	public final void errorProgress(int state, String message) {
		AppUtils.sendProgressMessage(deleteListener.accountPage.activity, false);
	}
	public final void finishProgress(Object result) {
		AppUtils.sendProgressMessage(deleteListener.accountPage.activity, false);
		// Errors and results that are not a Rank only hide progress.
		if ((result != null) && ((result instanceof Rank))) {
			Rank mEvent = (Rank) result;
			Message msg = Message.obtain();
			msg.what = 61;
			Bundle b = new Bundle();
			b.putInt("key", mEvent.level);
			b.putString("message", mEvent.label);
			msg.setData(b);
			this.deleteListener.accountPage.activity.updateUIHandler.sendMessage(msg);
		}
	}
	public final void finishProgress(Object result, int eventType) {
		AppUtils.sendProgressMessage(deleteListener.accountPage.activity, false);
	}
}
