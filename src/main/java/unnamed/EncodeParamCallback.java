/*
 * Reports the progress of the encode-parameter update started from the sound-switch dialog back to
 * the quality page's activity. Progress goes on at the start and off on any end. A DeviceInfo
 * result becomes message 79, whose text the quality page shows as a toast.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

final class EncodeParamCallback implements ProgressListener {
	final AudioConfirmListener listener;
	EncodeParamCallback(AudioConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public final void createProgress() {
		AppUtils.sendProgressMessage(listener.page.activity, true);
	}

	@Override
	public final void errorProgress(int errcode, String msg) {
		AppUtils.sendProgressMessage(listener.page.activity, false);
	}

	@Override
	public final void finishProgress(Object result) {
		AppUtils.sendProgressMessage(listener.page.activity, false);
		if (result != null) {
			// Other result types only end the progress.
			if (result instanceof DeviceInfo) {
				DeviceInfo info = (DeviceInfo) result;
				Message message = Message.obtain();
				message.what = 79;
				Bundle bundle = new Bundle();
				bundle.putInt("key", info.deviceType);
				bundle.putString("message", info.deviceName);
				message.setData(bundle);
				listener.page.activity.updateUIHandler
						.sendMessage(message);
			}
		}
	}

	@Override
	public final void finishProgress(Object result, int count) {
		AppUtils.sendProgressMessage(listener.page.activity, false);
	}
}
