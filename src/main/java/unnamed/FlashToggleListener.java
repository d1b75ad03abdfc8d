/*
 * Turns the camera torch on or off on each tap, using the activity's flashParameters as the state:
 * null means the torch is off.
 */
package unnamed;

import android.view.View;

import com.ixvelor.android.globaleyes.zbar.scanner.ZBarScannerActivity;

/*
 * 打开、关闭闪光灯
 **/
public final class FlashToggleListener implements View.OnClickListener {
	final ZBarScannerActivity activity;

	public FlashToggleListener(ZBarScannerActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.flashParameters == null) {
			// The torch is off at this point, so fresh parameters are read, switched to torch, and
			// kept as the marker that the light is on.
			activity.flashParameters = ZBarScannerActivity.getCamera(activity).getParameters();
			activity.flashParameters.setFlashMode("torch");
			ZBarScannerActivity.getCamera(activity).setParameters(activity.flashParameters);
		} else {

			activity.flashParameters.setFlashMode("off");
			ZBarScannerActivity.getCamera(activity).setParameters(activity.flashParameters);
			// Clearing the field records the off state, so the next tap reads fresh parameters and
			// turns the torch on.
			activity.flashParameters = null;
		}
	}
}
