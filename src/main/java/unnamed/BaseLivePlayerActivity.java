/*
 * Drives a live video page. It builds the player views from a themed layout, starts the native
 * player init loop on a background thread, copies each decoded frame into one shared bitmap, and
 * has LivePlayerHandler draw that bitmap on the handler's thread. On the first frame callback the
 * code works out the player layout and posts MSG_SIZE_CHANGED, and every copied frame posts
 * MSG_FRAME_READY. The frameBitmap lock keeps pixel writes and drawing apart. enter and leave pair
 * up around a screen wake lock and the paused and pendingResume flags, and subclasses react to
 * playback changes through the abstract hooks. createView must run before enter, because enter and
 * the handler use the views and surface it creates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.play.BasePlayerActivity;
import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.ui.playvedio.VideoViewSurface;

public abstract class BaseLivePlayerActivity extends BasePlayerActivity {

	protected LinearLayout centerLayout;
	protected RelativeLayout playerLayout;
	protected RelativeLayout playPlayLayout;
	protected TextView titleView;
	protected RelativeLayout progressLayout;
	protected TextView progressText;

	/**
	 * Message codes for handler. LivePlayerHandler acts on MSG_SIZE_CHANGED, MSG_FRAME_READY,
	 * MSG_INIT_FAILED and MSG_PTZ_STOP, and treats the last as a connection timeout. The literal
	 * values 101, 102 and 108 used in this class are these same codes.
	 */
	protected static final int MSG_SIZE_CHANGED = 100;
	protected static final int MSG_FRAME_READY = 101;
	protected static final int MSG_SHOW_VIEW = 102;
	protected static final int MSG_SEEK = 103;
	protected static final int MSG_PTZ_MOVE = 104;
	protected static final int MSG_RECORD_TICK = 105;
	protected static final int MSG_RECORD_START = 106;
	protected static final int MSG_RECORD_STOP = 107;
	protected static final int MSG_PTZ_STOP = 108;
	protected static final int MSG_INIT_FAILED = 109;
	protected static final int MSG_AUDIO_READY = 205;

	public static final int ACTION_PLAY = 1;
	public static final int ACTION_STOP = 2;
	VideoViewSurface playerSurface = null;
	/**
	 * Single frame buffer, allocated at the first frame's size and then reused. It is also the
	 * lock shared by the writer in onFrameBitmap and the drawer in LivePlayerHandler.
	 */
	Bitmap frameBitmap;
	int screenWidth; // 屏幕分辨率宽
	int screenHeight; // 屏幕分辨率高
	int spareSize;
	/**
	 * fullParams is sized to the scaled video frame. playerParams is the player layout's own
	 * params object, set to the full screen width and to the height that keeps the video's aspect
	 * ratio.
	 */
	protected LinearLayout.LayoutParams fullParams = null;
	protected LinearLayout.LayoutParams playerParams = null;
	DeviceChannel channelInfo;

	protected boolean paused = false;
	protected boolean stopped = false;
	protected boolean timedOut = false;
	/**
	 * Starts true so the first frame or size callback computes the layout. It is then cleared, so
	 * later callbacks skip the layout work.
	 */
	private boolean sizeApplied = true; // 是否应用尺寸标志
	protected boolean ready;
	private boolean firstFrame = true;
	protected boolean timeoutEnabled = true;
	protected boolean recordingActive = false;
	String url = "";
	/**
	 * Set by leave when the page was already paused. The next enter then only redraws the last
	 * frame and does not resume playback.
	 */
	private boolean pendingResume = false;

	public int status = -2;
	boolean playing = false;

	/**
	 * The no-argument Handler constructor runs in a field initializer, so this handler posts to
	 * the looper of the thread that constructs the activity.
	 */
	Handler handler = new LivePlayerHandler(this);
	PowerManager.WakeLock wakeLock;
	private View rootView;

	public BaseLivePlayerActivity(BaseBusinessActivity activity) {
		super(activity);
	}

	/**
	 * Saves off the UI thread. Because path is non-null, SaveBitmapRunnable writes to path with
	 * filename plus .jpg as the name.
	 */
	private void saveSnapshot(Bitmap bitmap, ChannelInfo channelInfo,
			String path, String filename) {
		new Thread(new SaveBitmapRunnable(this, path, bitmap, filename)).start();
	}

	/**
	 * Shows the capture in iv and starts the ImageFlipper flip-out. It then saves with a null
	 * path, so SaveBitmapRunnable builds a timestamped name under the capture directory.
	 */
	private void showSnapshot(ImageView iv, Bitmap bitmap, String path,
			String filename) {
		iv.setImageBitmap(bitmap);
		ImageFlipper ra = new ImageFlipper(iv);
		ra.startFlipOut(0, 90);
		new Thread(new SaveBitmapRunnable(this, null, bitmap, null)).start();
	}

	private static void checkSingleton(String channelId, String url,
			boolean backup) {
		if (mSingleton == null) {
			return;
		}
	}

	/**
	 * Sizes both layouts for a w-by-h video, using the same steps as the top of onFrameBitmap.
	 * Example: a screen width of 1080 and a 1920x1080 video give playerParams a width of 1080 and
	 * a height of 1080*1080/1920 = 607 after integer division. fullParams takes w and h times the
	 * factor that fitScale returns. The method returns early once stopped, after the first run, or
	 * for a negative width.
	 */
	private void onVideoSizeChanged(int w, int h) {
		if (stopped || !sizeApplied || w < 0) {
			return;

		}
		sizeApplied = false;
		playerParams.width = screenWidth;
		playerParams.height = screenWidth * h / w;
		float ratio = playerSurface.fitScale(screenHeight, screenWidth, w, h);
		fullParams.width = (int) (w * ratio);
		fullParams.height = (int) (h * ratio);
		// Posting lets LivePlayerHandler apply playerParams and show the layout on the handler's
		// thread.
		Message message = Message.obtain();
		message.what = MSG_SIZE_CHANGED;
		handler.sendMessage(message);
	}

	/**
	 * Does the same lookups and setup as initTitleView, initPlayerViews and initProgressViews run
	 * in sequence.
	 */
	private void initViews() {
		titleView = (TextView) rootView.findViewById(activity.changeTheme.getResourceId("title",
				"id"));
		playerLayout = (RelativeLayout) rootView
				.findViewById(activity.changeTheme.getResourceId("player_layout", "id"));
		// 视频播放器布局
		centerLayout = (LinearLayout) rootView
				.findViewById(activity.changeTheme.getResourceId("palyer_center_layout", "id"));
		// 视频播放器父布局
		playPlayLayout = (RelativeLayout) rootView
				.findViewById(activity.changeTheme.getResourceId("player_play_layout", "id"));
		// 视频播放界面
		playerSurface = new VideoViewSurface(activity);
		playerSurface.setKeepScreenOn(true);
		// The cast assumes playPlayLayout's parent is a LinearLayout. Any other parent makes this
		// line throw ClassCastException.
		playerParams = (LinearLayout.LayoutParams) playPlayLayout
				.getLayoutParams();
		fullParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// 创建一个RelativeLayout.LayoutParams对象params，WRAP_CONTENT表示控件大小由控件的内容决定。
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 添加SurfaceView到播放器布局
		playPlayLayout.addView(playerSurface, params);
		// 播放布局不可见
		playPlayLayout.setVisibility(View.INVISIBLE);
		screenWidth = ScreenMetrics.screenWidth;
		screenHeight = ScreenMetrics.screenHeight;

		progressLayout = (RelativeLayout) rootView
				.findViewById(activity.changeTheme.getResourceId("progress_layout", "id"));
		// 进度条布局
		progressText = (TextView) rootView.findViewById(activity.changeTheme.getResourceId(
				"progerss_text", "id"));
		// 文本布局
		progressLayout.setVisibility(View.VISIBLE);
		// 进度条布局可见
	}

	private void initTitleView() {
		titleView = (TextView) rootView.findViewById(activity.changeTheme.getResourceId("title",
				"id"));
	}

	/**
	 * Creates the surface and centres it in playPlayLayout. The layout stays invisible until
	 * MSG_SIZE_CHANGED makes it visible. The method also caches the screen size used by the frame
	 * layout math, and it needs rootView to be set first.
	 */
	private void initPlayerViews() {
		playerLayout = (RelativeLayout) rootView
				.findViewById(activity.changeTheme.getResourceId("player_layout", "id"));
		// 视频播放器布局
		centerLayout = (LinearLayout) rootView
				.findViewById(activity.changeTheme.getResourceId("palyer_center_layout", "id"));
		// 视频播放器父布局
		playPlayLayout = (RelativeLayout) rootView
				.findViewById(activity.changeTheme.getResourceId("player_play_layout", "id"));
		// 视频播放界面
		playerSurface = new VideoViewSurface(activity);
		playerSurface.setKeepScreenOn(true);
		playerParams = (LinearLayout.LayoutParams) playPlayLayout
				.getLayoutParams();
		fullParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// 创建一个RelativeLayout.LayoutParams对象params，WRAP_CONTENT表示控件大小由控件的内容决定。
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 添加SurfaceView到播放器布局
		playPlayLayout.addView(playerSurface, params);
		// 播放布局不可见
		playPlayLayout.setVisibility(View.INVISIBLE);
		screenWidth = ScreenMetrics.screenWidth;
		screenHeight = ScreenMetrics.screenHeight;
	}

	/**
	 * The progress layout starts visible. hideProgress hides it on connection, on timeout or on
	 * stop.
	 */
	private void initProgressViews() {
		progressLayout = (RelativeLayout) rootView
				.findViewById(activity.changeTheme.getResourceId("progress_layout", "id"));
		// 进度条布局
		progressText = (TextView) rootView.findViewById(activity.changeTheme.getResourceId(
				"progerss_text", "id"));
		// 文本布局
		progressLayout.setVisibility(View.VISIBLE);
		// 进度条布局可见
	}

	/**
	 * Drops pending code 108 messages, which LivePlayerHandler would otherwise treat as a
	 * connection timeout.
	 */
	protected final void cancelTimeout() {
		handler.removeMessages(108);
	}

	@Override
	protected void onPlayerEvent(int what, int value) {

	}

	@Override
    public final void handleMessage(int id, Bundle bundle) {
	}
	
	/**
	 * Called for each decoded frame. The first call with stopped false and a non-negative width
	 * sizes the layouts, as onVideoSizeChanged does. After that, unless the page has timed out,
	 * the pixels are copied into frameBitmap and MSG_FRAME_READY is posted.
	 */
	@Override
	protected final void onFrameBitmap(int playerIndex, int[] pixels, int offset, int stride,
			int x, int y, int width, int height) {
		if (!stopped && sizeApplied && width >= 0) {
			sizeApplied = false;
			playerParams.width = screenWidth;
			playerParams.height = screenWidth * height / width;
			float ratio = playerSurface.fitScale(screenHeight, screenWidth, width, height);
			fullParams.width = (int) (width * ratio);
			fullParams.height = (int) (ratio * height);
			Message message = Message.obtain();
			message.what = MSG_SIZE_CHANGED;
			handler.sendMessage(message);
		}
		if (!timedOut) {
			if (frameBitmap == null) {
				// Allocated once, at the first frame's size. If a later frame is larger, setPixels
				// throws; the catch below logs the exception and that frame is not drawn.
				frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			try {
				// LivePlayerHandler holds the same lock while drawing, so a frame is never drawn
				// while it is half written.
				synchronized (frameBitmap) {
					frameBitmap.setPixels(pixels, offset, stride, x, y, width, height);
				}
				Message msg = Message.obtain();
				msg.what = 101;
				handler.sendMessage(msg);
				if (firstFrame) {
					firstFrame = false;
					msg = Message.obtain();
					msg.what = 102;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	protected abstract void initControls();

	abstract protected void onPlayStateChanged(boolean flag);

	public abstract void onPlaybackChanged();

	public abstract void onStateChanged(boolean flag, int d);

	abstract protected void onMessage(Message message);

	/**
	 * Hides the progress layout and leaves the current page through activity.curPage.
	 */
	public final void stopPlayback(boolean flag) {
		hideProgress(8);
		activity.curPage.leave(null);
	}

	/**
	 * Hides with GONE whatever argument is passed. It does nothing before createView, because
	 * progressLayout is still null then.
	 */
	public final void hideProgress(int visibility) {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
	}

	/*
	 * createView方法 用以取得播放器的布局
	 */
	public View createView(Activity activity, int index) {
		// rootView must be set first, because the three init methods look up their views inside
		// it.
		rootView = ((BaseBusinessActivity) activity).changeTheme.inflateLayout(activity,
				"player_layout");
		initTitleView();
		initPlayerViews();
		initProgressViews();
		return rootView;
	}

	@Override
	public View createView(Object activity, int index) {
		// Casts the generic owner to Activity; any other type throws ClassCastException.
		return createView((Activity) activity, index);
	}

	@Override
	public int enter(PageEvent scanResult) {
		// Registers this instance as the current singleton, then starts the native init loop
		// thread.
		mSingleton = this;
		Thread initLoopThread = new Thread(new InitLoopRunnable(this));
		initLoopThread.start();
		
		PowerManager wm = (PowerManager) (activity)
				.getSystemService(Context.POWER_SERVICE);
		// A bright-screen wake lock is held while the page is shown; leave releases it.
		wakeLock = wm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"MyTag");
		wakeLock.acquire();
		// After a leave that found the page already paused, enter only redraws the cached frame
		// after one second and playback stays paused. Otherwise, a page that leave paused resumes
		// here and the subclass is notified.
		if (this.pendingResume) {
			if (this.playerSurface != null && this.frameBitmap != null) {
				Message msg = Message.obtain();
				msg.what = 101;
				this.handler.sendMessageDelayed(msg, 1000L);
			}
			this.pendingResume = false;
		} else {
			if (this.paused) {
				this.paused = false;
				this.playerSurface.setIsPause(false);
				this.onPlaybackChanged();
			}
		}
		return 0;
	}
	
	@Override
	public int leave(PageEvent scanResult) {
		super.leave(scanResult);
		// Leaving while already paused only sets pendingResume. Otherwise the surface is paused
		// and, unless the page has timed out, the subclass is told.
		if (paused) {
			pendingResume = true;
		} else {
			paused = true;
			playerSurface.setIsPause(true);
			if (!timedOut) {
				onPlaybackChanged();
			}
		}
		// With reference counting turned off, this single release frees the lock however many
		// times it was acquired.
		wakeLock.setReferenceCounted(false);
		wakeLock.release();
		return 0;
	}
}
