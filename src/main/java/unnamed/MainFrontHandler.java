/*
 * Handler that stores two MainFrontActivity references from its constructor and overrides no
 * message handling, so messages sent to it do nothing.
 */
package unnamed;

import android.os.Handler;

import com.ixvelor.android.globaleyes.MainFrontActivity;

public final class MainFrontHandler extends Handler {

	final MainFrontActivity _mfActivity;
	private MainFrontActivity mfActivity;

	public MainFrontHandler(MainFrontActivity targetActivity, MainFrontActivity splashActivity) {
		_mfActivity = targetActivity;
		mfActivity = splashActivity;
	}
}
