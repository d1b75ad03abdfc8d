/*
 * Turns network-request progress callbacks into show or hide progress messages through AppUtils,
 * using the context of the enclosing ConnectWifiListener's page. Every finish and error callback
 * hides the indicator. A finish with a Notice2 result also posts message 44, carrying its
 * noticeType, to the activity's updateUIHandler, so that context must be a BaseBusinessActivity.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * 
 * 类说明:对发生在进行网络请求前的进行读条处理
 */
final class ProgressHandler implements ProgressListener {
	ProgressHandler(final ConnectWifiListener outer) {
		super();
		this.outer = outer;
	}

	// 显示进度条
	@Override
	public final void createProgress() {
		AppUtils.sendProgressMessage(outer.page.context, true);
	}

	// 关闭进度条
	@Override
	public final void finishProgress(final Object obj) {
		AppUtils.sendProgressMessage(outer.page.context, false);

		// 进度条完成后的刷新操作
		if (obj != null && obj instanceof Notice2) {
			int noticeType = ((Notice2) obj).noticeType;
			Message msg = Message.obtain();

			// The noticeType travels under the bundle key "key", which the receiving handler must
			// read by that exact name.
			msg.what = 44;

			Bundle bundle = new Bundle();
			bundle.putInt("key", noticeType);
			msg.setData(bundle);

			((BaseBusinessActivity) outer.page.context).updateUIHandler.sendMessage(msg);
		}
	}

	// 关闭进度条
	@Override
	public final void finishProgress(final Object obj, final int errorCode) {
		AppUtils.sendProgressMessage(outer.page.context, false);
	}

	// 关闭进度条
	@Override
	public final void errorProgress(final int errorCode, final String errorMsg) {
		AppUtils.sendProgressMessage(outer.page.context, false);
	}

	final ConnectWifiListener outer;
}
