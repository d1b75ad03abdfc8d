/*
 * A Runnable that pauses native player 0.
 */
package unnamed;

final class PauseRunnable implements Runnable {

	final HomeMonitorPlayerView owner;

	PauseRunnable(HomeMonitorPlayerView mediaplayer) {
		owner = mediaplayer;
	}

	@Override
	public final void run() {
		BaseLivePlayerActivity.nativePause(0);
	}
}
