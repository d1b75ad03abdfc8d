/*
 * Handles the reply to a request to stop billing. Only a TimeSlot whose duration is 0 counts as
 * success: the session's mp status is then set to '2', and message 63 with mpstat 2 makes
 * OperationControlPage show the start button again.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

final class DisableBillingCallback implements ProgressListener {
	
	final DisableBillingListener parent;
	
	DisableBillingCallback(DisableBillingListener listener) {
		parent = listener;
	}
	
	@Override
	public void createProgress() {
	}

	@Override
	public void errorProgress(int code, String message) {
	}

	@Override
	public void finishProgress(Object result) {
		// 设置终端计费状态 成功
		if (result != null && result instanceof TimeSlot) {
			TimeSlot timeSlot = (TimeSlot) result;
			// Any other duration, result type or error posts nothing.
			if (timeSlot.duration == 0) {
				// 设置终端关闭计费状态
				UserSession.getInstance(parent.page.context).setMpStatus("2");
				UserSession.getInstance(parent.page.context).setLoggedIn(true);
				Message msg = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putInt("mpstat", 2);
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
