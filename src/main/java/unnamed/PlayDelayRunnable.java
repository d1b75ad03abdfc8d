/*
 * Polls every 10 ms until the owner's ready flag is set by CameraHandler case 20. It then starts
 * native playback of playUrl if playUrl is non-empty.
 */
package unnamed;

final class PlayDelayRunnable implements Runnable {

	final HomeMonitorPlayerView owner;

	PlayDelayRunnable(HomeMonitorPlayerView camera_play_activity) {
		owner = camera_play_activity;
	}

	@Override
	public final void run() {
		try {
			// An interrupt ends the wait without starting playback.
			while (!owner.ready) {
				Thread.sleep(10L);
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			return;
		}
		if (owner.vauUrlInfo.playUrl != null && owner.vauUrlInfo.playUrl.length() > 0) {
			BaseLivePlayerActivity.nativePlay(0, owner.vauUrlInfo.playUrl);
		}
	}
}
