/*
 * Delayed job that asks the scanner activity's camera to autofocus once, with the result going to
 * the activity's autoFocusCallback. It does nothing when there is no camera or the preview is
 * stopped.
 */
package unnamed;

import com.ixvelor.android.globaleyes.zbar.scanner.ZBarScannerActivity;

public final class AutoFocusRunnable implements Runnable {
	final ZBarScannerActivity activity;

	public AutoFocusRunnable(ZBarScannerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		if ((ZBarScannerActivity.getCamera(activity) != null)
				&& (ZBarScannerActivity.isPreviewing(activity))) {
			// 调用原生类调摄像头自动对焦
			ZBarScannerActivity.getCamera(activity).autoFocus(activity.autoFocusCallback);
		}
	}
}
