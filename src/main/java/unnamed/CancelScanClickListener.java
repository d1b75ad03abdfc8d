/*
 * Tap handler that gives the starting activity a cancelled result carrying a SCAN_RESULT extra,
 * and then closes the scanner.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvelor.android.globaleyes.zbar.scanner.ZBarScannerActivity;

/*
 * 取消扫码，返回结果并关闭界面
 **/
public final class CancelScanClickListener implements android.view.View.OnClickListener {
	final ZBarScannerActivity activity;

	public CancelScanClickListener(ZBarScannerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// The extra is stored as the int 0, so reading it with getStringExtra yields null.
		intent.putExtra("SCAN_RESULT", 0);
		// The result must be set before finish so that it reaches the caller.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
}
