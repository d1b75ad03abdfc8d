/*
 * Autofocus callback for the scanner. After every focus attempt, whether it succeeded or not, it
 * posts the activity's autofocus job on the activity's handler to run 1000 ms later, so focusing
 * keeps repeating.
 */
package unnamed;

import android.hardware.Camera;

import com.ixvelor.android.globaleyes.zbar.scanner.ZBarScannerActivity;

public final class AutoFocusScheduler implements android.hardware.Camera.AutoFocusCallback {
	final ZBarScannerActivity activity;

	public AutoFocusScheduler(ZBarScannerActivity activity) {
		super();
		this.activity = activity;
	}

	// 对焦结束 1 秒后再次对焦
	@Override
	public final void onAutoFocus(boolean success,
			Camera camera) {
		ZBarScannerActivity.getAutoFocusHandler(activity).postDelayed(
				ZBarScannerActivity.getAutoFocusRunnable(activity), 1000L);
	}
}
