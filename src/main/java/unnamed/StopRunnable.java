package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.quavivex.android.play.BasePlayerActivity;

/**
 * Stops playback off the UI thread. The order is snapshot, PTZ close, traffic record, native stop,
 * then exit.
 */
final class StopRunnable implements Runnable {

	final CameraPlayActivity owner;
	final Bitmap bitmap;
	final ChannelInfo channel;

	 StopRunnable(CameraPlayActivity camera_play_activity,
			Bitmap bitmap1, ChannelInfo channelinfo) {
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
		// Traffic is recorded only when a key exists. The read and write flow are summed.
		if (AppPrefs.getNetworkType(owner.c) != null) {
			AppUtils.appContext = owner.c;
			AppUtils.recordTraffic(BasePlayerActivity.nativeGetReadFlow()
					+ BasePlayerActivity.nativeGetWriteFlow(),
					AppPrefs.getNetworkType(owner.c));
		}
		BaseLivePlayerActivity.nativeStop(0);
		int i = BaseLivePlayerActivity.nativeExit();
		// Exit code 1 is reported to the UI as code 107, which stops playback.
		if (1 == i) {
			Message message = new Message();
            message.what = 107;
            owner.uiHandler.sendMessage(message);
		}
	}
}
