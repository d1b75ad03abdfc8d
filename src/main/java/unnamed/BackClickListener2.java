/*
 * Tap handler that forwards to the scanner activity's onBackPressed, so any override there also
 * applies to this button.
 */
package unnamed;

import android.view.View;

import com.ixvelor.android.globaleyes.zbar.scanner.ZBarScannerActivity;

/*
 * 等同于按下后退键
 **/
public final class BackClickListener2 implements android.view.View.OnClickListener {
	final ZBarScannerActivity activity;

	public BackClickListener2(ZBarScannerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
