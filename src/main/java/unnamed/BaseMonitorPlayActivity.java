/*
 * Base player screen that turns decoded frames into an on-screen video view and resizes it on
 * rotation. The subclass calls createContentView to build the view tree, and it supplies the
 * landscape and portrait layouts. notify_status with status 0 allocates frameBitmap. After that,
 * display draws it and sets hasFrame, and rotation changes are ignored until hasFrame is set. A
 * screen-bright wake lock is held between onResume and onPause. Player errors arrive through
 * handler as message codes, and snapshots are saved to disk on a background thread.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseMediaPlay;
import com.ixvelor.android.globaleyes.ui.playvedio.VideoViewSurface;

/**
 * 播放视频基类
 */
public abstract class BaseMonitorPlayActivity extends BaseMediaPlay{
	
	/**
	 * Intent extra key under which MonitorPlayClickListener passes the AppSettings of the device
	 * to play.
	 */
	public static final String MONITOR_MEDIA_PLAY = "monitor_media_play";
	public static final String LOCAL_MEDIA_PLAY_PATH = "local_media_play_path";
	public static final String LOCAL_MEDIA_PLAY_FILE = "local_media_play_filename";

	protected LinearLayout.LayoutParams rootParams = null;
	
	/**
	 * Created in createContentView and added to playLayout; it is null before that call.
	 */
	public VideoViewSurface videoView;
	public RelativeLayout playLayout;
	public RelativeLayout.LayoutParams playParams = null;
	public RelativeLayout centerLayout;
	protected RelativeLayout rootLayout;
	protected RelativeLayout progressLayout;
	protected TextView progressText;
	protected View contentView;
	/**
	 * Copied from ScreenMetrics when the content view is built; both stay 0 until then.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;
	
	protected static final int MSG_PLAYER_START         = 100;
	protected static final int MSG_PLAYER_PAUSE         = 101;
	protected static final int MSG_PLAYER_STOP          = 102;
	protected static final int MSG_PLAYER_SEEK          = 103;
	protected static final int MSG_PLAYER_BUFFER        = 104;
	protected static final int MSG_PLAYER_PROGRESS      = 105;
	protected static final int MSG_PLAYER_FULLSCREEN    = 106;
	protected static final int MSG_PLAYER_RECORD        = 107;
	protected static final int MSG_PLAYER_SNAPSHOT      = 108;
	protected static final int MSG_PLAYER_ERROR         = 109;
	protected static final int MSG_PLAYER_READY         = 110;
	protected static final int MSG_PLAYER_RESIZE        = 111;
	protected static final int MSG_PLAYER_CLOSE         = 112;
	protected static final int MSG_PLAYER_LOAD          = 113;
	protected static final int MSG_PLAYER_RELEASE       = 114;
	
	protected boolean isPlaying = false;
	protected boolean isPaused = false;
	protected boolean isPrepared = false;
	protected int frameCount = 0;
	
	/**
	 * Allocated by notify_status for status 0 and redrawn by display on each accepted frame.
	 */
	public Bitmap frameBitmap;
	/**
	 * Set by the first accepted frame and never cleared; onConfigurationChanged does nothing while
	 * it is false.
	 */
	protected boolean hasFrame = false;
	public boolean isFinished = false;
	
	/**
	 * A frame is drawn only when time_stamp is at or below stat_time, so 1.2 against 1.0 is
	 * skipped. When it is drawn, video_type is stored in frameCount.
	 */
	public void display(int image_type, int frame_num, float time_stamp,
			float stat_time, int video_type) {
		if (time_stamp <= stat_time) {
			this.frameCount = video_type;
			drawFrame(this.frameBitmap);
			hasFrame = true;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish(), so it reads true only once finishing has been requested.
		isFinished = true;
	}
	
	@Override
	protected void notify_status(int status, int media_type, int audio_channel_total) {
		super.notify_status(status, media_type, audio_channel_total);
        switch (status) 
        {
			case 0:
				// The bitmap is media_type wide and audio_channel_total high, using 4 bytes per
				// pixel. For example, 640 by 480 takes 1,228,800 bytes.
				frameBitmap = Bitmap.createBitmap(media_type, audio_channel_total,
						Bitmap.Config.ARGB_8888);
				break;

			default:
				break;
 		}    	
	}
	
	/**
	 * Replaced with a new lock on every onResume and released in onPause.
	 */
	PowerManager.WakeLock wakeLock;
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Logger2.log("dzp", "------MediaPlay Create -----");
		
		// Requested orientation is pinned to portrait at creation; landscape is handled in
		// onConfigurationChanged.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		audioSwitch(false);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		
		// Before any frame has been drawn, rotation leaves the window flags and layout unchanged.
		if (!hasFrame) {
			return;
		}
		
		// Fullscreen hides the status bar.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setIsFull(true);
            onLandscapeLayout();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setIsFull(false);
            onPortraitLayout();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected abstract void onLandscapeLayout();

	protected abstract void onPortraitLayout();
	
	@Override
	protected void onPause(){
		super.onPause();
		// Turning off reference counting makes this single release free the lock however many
		// times it was acquired. onPause relies on onResume having created it first.
		this.wakeLock.setReferenceCounted(false);
		this.wakeLock.release();
	}
	@Override
	protected void onResume(){
		super.onResume();
		// The bright-screen lock keeps the display fully on while the player is in the foreground.
		this.wakeLock=((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyTag");
		this.wakeLock.acquire();
	}

	/**
	 * The layout and its ids are looked up by name through changeTheme, and videoView is centered
	 * inside playLayout. The method returns the inflated root for the caller to install, with the
	 * progress overlay shown.
	 */
	protected final View createContentView() {
		this.contentView = this.changeTheme.inflateLayout(this, "player_layout");

		this.videoView = new VideoViewSurface(this);
		this.videoView.setKeepScreenOn(true);
		this.rootLayout = ((RelativeLayout) this.contentView
				.findViewById(this.changeTheme.getResourceId("player_layout", "id")));
		this.centerLayout = ((RelativeLayout) this.contentView
				.findViewById(this.changeTheme.getResourceId("palyer_center_layout", "id")));
		this.playLayout = ((RelativeLayout) this.contentView
				.findViewById(this.changeTheme.getResourceId("player_play_layout", "id")));
		this.playParams = ((RelativeLayout.LayoutParams) this.playLayout
				.getLayoutParams());
		this.playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.playLayout.addView(this.videoView, localLayoutParams);
		this.screenWidth = ScreenMetrics.screenWidth;
		this.screenHeight = ScreenMetrics.screenHeight;
		// Short side first, long side second, so a 1920x1080 or a 1080x1920 screen both give
		// (1080, 1920, 1080, 1920) whatever the current orientation.
		this.videoView.setPlayerSize(Math.min(screenWidth, screenHeight), Math.max(screenWidth, screenHeight), Math.min(screenWidth, screenHeight), Math.max(screenWidth, screenHeight));
		this.progressLayout = ((RelativeLayout) this.contentView
				.findViewById(this.changeTheme.getResourceId("progress_layout", "id")));
		this.progressText = ((TextView) this.contentView
				.findViewById(this.changeTheme.getResourceId("progerss_text", "id")));
		this.progressLayout.setVisibility(View.VISIBLE);
		
		return this.contentView;
	}

	/**
	 * Builds the same player views as createContentView, reading every id through contentView,
	 * which must already be assigned.
	 */
	private void initPlayerView() {
		this.videoView = new VideoViewSurface(this);
		this.videoView.setKeepScreenOn(true);
		this.rootLayout = ((RelativeLayout) this.contentView
				.findViewById(this.changeTheme.getResourceId("player_layout", "id")));
		this.centerLayout = ((RelativeLayout) this.contentView
				.findViewById(this.changeTheme.getResourceId("palyer_center_layout", "id")));
		this.playLayout = ((RelativeLayout) this.contentView
				.findViewById(this.changeTheme.getResourceId("player_play_layout", "id")));
		this.playParams = ((RelativeLayout.LayoutParams) this.playLayout
				.getLayoutParams());
		this.playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.playLayout.addView(this.videoView, localLayoutParams);
		this.screenWidth = ScreenMetrics.screenWidth;
		this.screenHeight = ScreenMetrics.screenHeight;
		this.videoView.setPlayerSize(Math.min(screenWidth, screenHeight), Math.max(screenWidth, screenHeight), Math.min(screenWidth, screenHeight), Math.max(screenWidth, screenHeight));
	}
	
	/**
	 * Also reads through contentView, so it needs the layout inflated first.
	 */
	private void initProgressView() {
		this.progressLayout = ((RelativeLayout) this.contentView
				.findViewById(this.changeTheme.getResourceId("progress_layout", "id")));
		this.progressText = ((TextView) this.contentView
				.findViewById(this.changeTheme.getResourceId("progerss_text", "id")));
		this.progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The null check lets callers toggle the overlay before the views are built.
	 */
	public void setProgressLayout(int visibility) {
		if(this.progressLayout != null)
		this.progressLayout.setVisibility(visibility);

	}


	/**
	 * Created while the activity is constructed, so it uses that thread's looper.
	 * PlayerMessageHandler maps player status codes to toasts and finishing.
	 */
	public Handler handler = new PlayerMessageHandler(this);

	/**
	 * Writes the JPEG into the user's thumbnail directory, creating the directory if needed, with
	 * config.theme as the file name.
	 */
	private void saveBitmap(Bitmap map, AppSettings config) {
		String str = UserSession.getInstance(this).getThumbnailDir();
		AppUtils.ensureDirectory(str);
		AppUtils.saveBitmapAsJpeg(map, str, config.theme);

	}
	
	private void showThumbnail(ImageView view, AppSettings config, Bitmap bitmap){
		view.setImageBitmap(bitmap);
		new ImageFlipper(view).startFlipOut(0F, 90F);

		// The disk write runs on a new thread so the flip animation and UI thread are not blocked.
		new Thread(new SaveBitmapTask(this, config, bitmap)).start();

	}

}
