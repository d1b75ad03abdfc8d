/*
 * Base for a media playback screen. createPlayerView inflates the layout, makes a full-screen
 * VideoViewSurface and shows the progress layout. When notify_status reports state 0, a frame
 * bitmap is allocated at the reported size. Each display callback whose starttime is not after
 * endtime draws that bitmap and marks a frame as shown. Rotation switches full-screen mode and
 * calls the subclass's landscape or portrait hook, but only once a frame has been shown. The
 * screen starts forced to portrait, a bright-screen wake lock spans onResume to onPause, and
 * PlayerHandler2 turns error codes into toasts.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseMediaPlay;
import com.ixvelor.android.globaleyes.R;
import com.ixvelor.android.globaleyes.ui.playvedio.VideoViewSurface;

public abstract class BaseVideoPlayActivity extends BaseMediaPlay {
	
	public static final String KEY_MONITOR_PLAY = "monitor_media_play";
	public static final String EXTRA_LOCAL_FILENAME = "local_media_play_filename";
	public static final String EXTRA_LOCAL_PATH = "local_media_play_path";
	
	protected static final int MSG_SIZE_CHANGED = 100;
	protected static final int MSG_FRAME_READY = 101;
	protected static final int MSG_SHOW_PLAYER = 102;
	protected static final int MSG_HIDE_PROGRESS = 103;
	protected static final int MSG_TIMEOUT = 104;
	protected static final int MSG_RESTART = 105;
	protected static final int MSG_STOP = 106;
	protected static final int MSG_PAUSE = 107;
	protected static final int MSG_RECORD = 108;
	protected static final int MSG_INIT_FAILED = 109;
	protected static final int MSG_RESERVED_110 = 110;

	protected Handler messageHandler = new PlayerHandler2(this);
	protected View rootView;

	protected RelativeLayout playLayout;
	protected RelativeLayout progressLayout;
	protected TextView progressText;

	protected VideoViewSurface playerSurface;

	/**
	 * playerWidth and playerHeight take the full screen size in initPlayer.
	 */
	protected int playerWidth = 0;
	protected int playerHeight = 0;
	protected int videoWidth = 0;
	protected int videoHeight = 0;

	protected boolean isPlaying = false;
	protected boolean isLoading = false;
	protected boolean isReady = false;
	protected int frameIndex = 0;
	/**
	 * Set when the first frame is drawn. Until then, onConfigurationChanged ignores orientation
	 * changes.
	 */
	protected boolean frameShown = false;
	protected boolean finished = false;
	protected Bitmap frameBitmap;
	PowerManager.WakeLock wakeLock;

	/**
	 * Gives the surface the full screen size for both the screen arguments and the player
	 * arguments of setPlayerSize.
	 */
	private void initPlayer() {
		playerSurface = new VideoViewSurface(this);
		playerSurface.setKeepScreenOn(true);
		playLayout = (RelativeLayout) rootView.findViewById(changeTheme.getResourceId("player_play_layout", "id"));

		int screenWidth = ScreenMetrics.screenWidth;
		int screenHeight = ScreenMetrics.screenHeight;
		playerWidth = screenWidth;
		playerHeight = screenHeight;
		playerSurface.setPlayerSize(screenWidth, screenHeight, playerWidth,
				playerHeight);
		
	}
	
	private void initProgressView() {
		progressLayout = (RelativeLayout) rootView
				.findViewById(changeTheme.getResourceId("progress_layout", "id"));

		progressText = (TextView) rootView
				.findViewById(changeTheme.getResourceId("progerss_text", "id"));


		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void display(float starttime, float endtime, int index) {
		// Draws frameBitmap rather than a frame passed in. A call whose starttime is after endtime
		// draws nothing.
		if (starttime <= endtime) {
			frameIndex = index;
			drawFrame(frameBitmap);
			frameShown = true;
		}
	}
	
	public final void hideProgress(int visibility) {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		finished = true;
	}

	@Override
	protected void notify_status(int state, int width, int height) {
		super.notify_status(state, width, height);
			switch (state) {
			case 0:
				frameBitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				break;
			default:
				break;
		}
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape sets the full-screen window flag and the surface's full mode; portrait clears
		// both.
		if (frameShown) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				getWindow()
						.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
				playerSurface.setIsFull(true);
				onLandscapeMode();
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				playerSurface.setIsFull(false);
				onPortraitMode();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Forces portrait at creation. Later landscape rotations arrive through
		// onConfigurationChanged.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * rootView is inflated before initPlayer and initProgressView, because both look up views
	 * inside it.
	 */
	protected final View createPlayerView() {
		rootView = View.inflate(this,
				R.layout.traffic_monitor_player_layout, null);
		initPlayer();
		initProgressView();
		return rootView;
	}


	protected abstract void onLandscapeMode();
	protected abstract void onPortraitMode();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With reference counting off, one release frees the lock. onResume creates a new lock
		// each time it runs.
		wakeLock.setReferenceCounted(false);
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"MyTag");
		wakeLock.acquire();
	}

}
