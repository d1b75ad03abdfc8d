/*
 * Mirrors the stop-billing reply handler for starting billing. A TimeSlot with duration 0 sets the
 * session mp status to '1' and posts message 63 with mpstat 1, so OperationControlPage hides start
 * and shows stop.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

final class EnableBillingCallback implements ProgressListener {
	
	final EnableBillingListener parent;
	
	EnableBillingCallback(EnableBillingListener listener) {
		parent = listener;
	}
	
	@Override
	public void createProgress() {
	}

	@Override
	public void errorProgress(int code, String message) {
		// On failure only the progress call is made; no message 63 is sent, so the buttons keep
		// their state.
		AppUtils.sendProgressMessage(parent.page.context, false);
	}

	@Override
	public void finishProgress(Object result) {
		// 设置终端计费状态 成功
		if (result != null && result instanceof TimeSlot) {
			TimeSlot timeSlot = (TimeSlot) result;
			if (timeSlot.duration == 0) {
				// 设置终端开启计费状态
				UserSession.getInstance(parent.page.context).setMpStatus("1");
				UserSession.getInstance(parent.page.context).setLoggedIn(true);
				Message msg = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putInt("mpstat", 1);
				msg.setData(bundle);
				msg.what = 63;
				((BaseBusinessActivity) parent.page.context).updateUIHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void finishProgress(Object result, int length) {
	}
}
