/*
 * Tears playback down off the UI thread in a fixed order. It saves a last snapshot if one was
 * given, closes PTZ when cloud control is on, and records the session's read plus write traffic
 * when a network type is known. Then it stops and exits the native player. An exit result of 1
 * posts code 107 to owner.uiHandler, which CameraHandler handles by calling stopPlayback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.quavivex.android.play.BasePlayerActivity;

final class StopRunnable implements Runnable {

	final HomeMonitorPlayerView owner;
	final Bitmap bitmap;
	final DeviceChannel channel;

	 StopRunnable(HomeMonitorPlayerView camera_play_activity,
			Bitmap bitmap1, DeviceChannel channelinfo) {
		owner = camera_play_activity;
		bitmap = bitmap1;
		channel = channelinfo;
	}

	@Override
	public final void run() {
		if (bitmap != null) {
			owner.saveSnapshot(bitmap, channel);
		}
		if (owner.isCloudControlEnabled) {
			BasePlayerActivity.nativePtzClose(0);
		}
		AppPrefs.getInstance();
		if (AppPrefs.getNetworkType(owner.activity) != null) {
			AppUtils.appContext = owner.activity;
			AppUtils.recordTraffic(BasePlayerActivity.nativeGetReadFlow()
					+ BasePlayerActivity.nativeGetWriteFlow(),
					AppPrefs.getNetworkType(owner.activity));
		}
		// Stop runs before exit, and only the exit result decides whether the UI is told to leave.
		BaseLivePlayerActivity.nativeStop(0);
		int i = BaseLivePlayerActivity.nativeExit();
		if (1 == i) {
			Message message = new Message();
            message.what = 107;
            owner.uiHandler.sendMessage(message);
		}
	}
}
