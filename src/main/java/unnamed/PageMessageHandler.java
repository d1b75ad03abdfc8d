/*
 * Forwards each message's what code and data Bundle to the current page of a BaseBusinessActivity;
 * the page is read when the message is handled, not when it is sent.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class PageMessageHandler extends Handler {

	final BaseBusinessActivity _baseBusinessActivity;

	public PageMessageHandler(BaseBusinessActivity baseBusinessActivity) {
		_baseBusinessActivity = baseBusinessActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Messages that arrive while no page is set are dropped.
		if (_baseBusinessActivity.curPage != null) {
			_baseBusinessActivity.curPage.handleMessage(msg.what, data);
		}
	}
}
