/*
 * Relays the billing-account lookup started from OperationControlPage back to the UI thread. A
 * successful Event result becomes message 58 for the page's handler, and an error only reports
 * through AppUtils.sendProgressMessage.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

final class BillingAccountCallback implements ProgressListener {
	
	final OperationControlPage page;
	
	BillingAccountCallback(OperationControlPage page) {
		this.page = page;
	}
	
	@Override
	public void createProgress() {
	}

	@Override
	public void errorProgress(int code, String message) {
		AppUtils.sendProgressMessage(page.context, false);
	}

	@Override
	public void finishProgress(Object result) {
		// The Event's title carries the account name and its url the status code, read back under
		// 'account' and 'accountstat'.
		if (result != null && result instanceof Event) {
			Event event = (Event) result;
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("account", event.title);
			bundle.putString("accountstat", event.url);
			msg.what = 58;
			msg.setData(bundle);
			((BaseBusinessActivity) page.context).updateUIHandler.sendMessage(msg);
		}
	}

	@Override
	public void finishProgress(Object result, int length) {
	}
}
