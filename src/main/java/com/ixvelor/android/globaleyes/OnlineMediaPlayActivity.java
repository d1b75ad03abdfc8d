/*
 * Plays one media file through the base class's native video calls (VideoStart, VideoPlay,
 * VideoPause, VideoStop), with a play/pause button, a seek bar and a save button that downloads
 * the file into a per-user folder. onCreate reads the file path and names from the Intent, builds
 * the layout and starts playback, then hands the media name to a DataLoader. Native callbacks
 * (notify_status, display, notify_close) do not touch views; they post numbered messages to
 * uiHandler (a PlaybackHandler) or to the base class's handler. The static accessors at the bottom
 * give those helper classes access to private state. isPlaying is true while playback is paused.
 */
package com.ixvelor.android.globaleyes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.beans.StVideoInfo;

import java.io.File;

import unnamed.FileCopyTask;
import unnamed.DataLoader;
import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.AppPrefs;
import unnamed.NetworkUtil;
import unnamed.UserSession;
import unnamed.ScreenMetrics;
import unnamed.OnlineMediaPlayListener;
import unnamed.PlaybackHandler;
import unnamed.PlaybackSeekListener;
import unnamed.DownloadCompleteListener;
import unnamed.BaseMonitorPlayActivity;
import unnamed.ServerSettings;

/**
 * One onClick serves the save text, the back text and the play button, telling them apart by view
 * identity.
 */
public class OnlineMediaPlayActivity extends BaseMonitorPlayActivity implements View.OnClickListener {

	/**
	 * Set only in display(), which stores cpuPer in displayX and rate in displayY; getDisplayX,
	 * getDisplayY and resetDisplayY expose them.
	 */
	private float displayX;
	private float displayY;

	private StVideoInfo videoInfo = new StVideoInfo(); // 视频信息实体
	private ImageView animationView;

	/** 顶部标题 */
	TextView titleLeftText; // 标题
	public TextView titleCenterText;
	TextView titleRightText; // 标题
	RelativeLayout titleBar;
	/**
	 * Set only by a type 0 notify_status that reports two positive sizes; both orientation layouts
	 * scale the video box by their ratio.
	 */
	private int videoWidth; // 视频宽度
	private int videoHeight; // 视频高度

	private SeekBar seekBar; // 视频播放进度条
	private ImageView playButton;
	private CustomProgressDialog loadingDialog;
	private FileCopyTask downloader; // 视频下载

	private int savedPosition = 0;
	private boolean initialized = false;
	/**
	 * disableStart stores its argument as given, so passing true leaves starting enabled.
	 */
	private boolean startEnabled = true;
	private boolean controlsVisible = true;
	/**
	 * Back (key or title text) only leaves the screen while stopOnExit or startPending is true.
	 * startPending also makes the play button call VideoStart again instead of toggling pause.
	 */
	private boolean stopOnExit = false;
	private boolean startPending = false;
	private ImageView thumbView;
	private TextView progressText2;
	private RelativeLayout.LayoutParams floatLayoutParams = null;
	private View rootView;
	private RelativeLayout floatLayout;
	private RelativeLayout trafficStateLayout;
	private TextView trafficSpeedText;
	private TextView trafficCountText;

	private int clickCount = 0;
	int positionX = 0;
	int positionY = 0;
	/**
	 * Last mode passed to display(); stopPlayback hands it to AppUtils.recordTraffic.
	 */
	int displayMode = 0;

	private String mediaName = null;
	private String mediaPlayerName = null;

	/** 是否为全屏 */
	boolean fullScreen = false;
	boolean isLandscape = false;
	RelativeLayout.LayoutParams landscapeParams = null;

	/** 主线程处理句柄 */
	public Handler uiHandler = new PlaybackHandler(this);

	private SeekBar.OnSeekBarChangeListener seekBarListener = new PlaybackSeekListener(this);

	@Override
	public Handler getUIHandler() {
		return null;
	}

	@Override
	public void sendCMD(int cmd, Bundle msg) {

	}

	/**
	 * The boolean is boxed into obj and delivered one second later; nothing is queued if uiHandler
	 * is null.
	 */
	private void postPlayState(boolean play) {
		Message message = Message.obtain();
		message.what = 101;
		message.obj = play;
		if (uiHandler != null) {
			uiHandler.sendMessageDelayed(message, 1000L);
		}
	}

	/**
	 * true resumes (isPlaying false, pause icon, tag "stop") and false pauses, matching the toggle
	 * branches in onClick.
	 */
	private void setPlayState(boolean play) {
		if (play) {
			isPlaying = false;
			playButton.setImageResource(R.drawable.local_pause_btn);
			playButton.setTag("stop");
			Logger2.log("dzp", "---视屏播放" + VideoPlay());
		} else {
			isPlaying = true;
			playButton.setImageResource(R.drawable.local_play_btn);
			playButton.setTag("play");
			Logger2.log("dzp", "---视屏暂停" + VideoPause());
		}
	}

	/**
	 * Must run after onCreate has added contentView, since every lookup goes through it; themed
	 * ids and drawables are resolved by name through changeTheme.
	 */
	private void initPlayerView() {
		titleBar = (RelativeLayout) contentView.findViewById(changeTheme.getResourceId("common_title_rl", "id"));
		titleLeftText = (TextView) contentView.findViewById(changeTheme.getResourceId("common_title_left_txt", "id"));
		titleCenterText = (TextView) contentView.findViewById(changeTheme.getResourceId("common_title_center_txt", "id"));
		titleRightText = (TextView) contentView.findViewById(changeTheme.getResourceId("common_title_right_txt", "id"));
		playButton = (ImageView) contentView.findViewById(R.id.play_stop);
		playButton.setTag("stop");
		seekBar = (SeekBar) contentView.findViewById(R.id.local_play_seek);

		titleBar.setBackgroundDrawable(changeTheme.getDrawable(changeTheme.getResourceId("head_bg", "drawable")));
		titleLeftText.setBackgroundDrawable(changeTheme.getDrawable(changeTheme.getResourceId("common_title_head_back_btn", "drawable")));
		titleRightText.setBackgroundDrawable(changeTheme.getDrawable(changeTheme.getResourceId("common_title_head_btn", "drawable")));

		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		playButton.setOnClickListener(this);

		titleLeftText.setText(R.string.common_title_back);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText("保存 ");
		titleLeftText.setOnClickListener(this);
		titleRightText.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so this call has to come after it to leave
		// the save text inactive at first.
		titleRightText.setClickable(false);

		downloader = new FileCopyTask(this);

		/** 流量 */

		trafficStateLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.play_traffic_state, null);
		// The traffic layout is inflated with no parent; this class only clears its texts and
		// toggles its visibility on rotation.
		trafficSpeedText = (TextView) trafficStateLayout.findViewById(R.id.traffic_state_speed);
		trafficCountText = (TextView) trafficStateLayout.findViewById(R.id.traffic_state_count);
		trafficSpeedText.setText("");
		trafficCountText.setText("");

	}

	/** 播放出错时记录状态，并按需停止播放 */
	private void stopPlayback() {
		Logger2.log("dzp", "-----playHasError-----" + isPrepared);
		if (!isPrepared) {
			UserSession.getInstance(this).setPlayExited(true);
			AppPrefs.getInstance();
			if (AppPrefs.getNetworkType(this) != null) {
				AppUtils.appContext = this;
				AppUtils.recordTraffic(displayMode, AppPrefs.getNetworkType(this));
			}
			if (stopOnExit) {
				int ret = VideoStop();
				handler.sendEmptyMessage(ret);
			}
		}
	}

	/**
	 * Places the float layout 10dp in from the video's left edge and 30dp above its bottom. In
	 * landscape screenHeight serves as the horizontal extent and screenWidth as the vertical one.
	 */
	private void updateFloatLayoutPosition() {
		if (isLandscape) {
			floatLayoutParams.leftMargin = (screenHeight - landscapeParams.width) / 2 + ScreenMetrics.dpToPx(10.0F);
			floatLayoutParams.topMargin = (screenWidth - landscapeParams.height) / 2 + landscapeParams.height
					- ScreenMetrics.dpToPx(30.0F);
		} else {
			floatLayoutParams.leftMargin = (screenWidth - playParams.width) / 2 + ScreenMetrics.dpToPx(10.0F);
			// When the gap below the centered video is small, the layout is anchored to
			// playParams.bottomMargin instead of the centered box.
			if (isBottomSpaceSmall()) {
				floatLayoutParams.topMargin = screenHeight - playParams.bottomMargin - AppUtils.getStatusBarHeight(this)
						- ScreenMetrics.dpToPx(30.0F);
			} else {
				floatLayoutParams.topMargin = (screenHeight - playParams.height - AppUtils.getStatusBarHeight(this)) / 2
						+ playParams.height - ScreenMetrics.dpToPx(30.0F);
			}
		}
		floatLayout.setLayoutParams(floatLayoutParams);
	}

	/**
	 * With screenHeight 1920, video height 608 and a 72px status bar, the gap is (1920-608-72)/2 =
	 * 620px; at 3px per dp the limit is 480px, so this returns false and the centered formula
	 * gives 620+608-90 = 1138.
	 */
	private boolean isBottomSpaceSmall() {
		return (screenHeight - playParams.height - AppUtils.getStatusBarHeight(this)) / 2 < ScreenMetrics.dpToPx(160.0F);
	}

	/**
	 * Fills the screen width and keeps the aspect ratio: screenWidth 1080 with a 1280x720 video
	 * gives 1080*720/1280 = 607 in integer math. The portrait controls and traffic view are shown
	 * again and 103 is posted.
	 */
	@Override
	protected void onPortraitLayout() {
		trafficStateLayout.setVisibility(View.VISIBLE);
		playParams.width = screenWidth;
		playParams.height = screenWidth * videoHeight / videoWidth;
		playLayout.setLayoutParams(playParams);
		contentView.setVisibility(View.VISIBLE);
		Message message = Message.obtain();
		message.what = 103;
		if (uiHandler != null) {
			uiHandler.sendMessage(message);
		}
	}

	/**
	 * screenWidth becomes the height and the width is scaled from it: 1080 with 1280x720 gives
	 * 1080*1280/720 = 1920. Portrait controls and the traffic view are hidden.
	 */
	@Override
	protected void onLandscapeLayout() {
		trafficStateLayout.setVisibility(View.GONE);
		playParams.width = screenWidth * videoWidth / videoHeight;
		playParams.height = screenWidth;
		playLayout.setLayoutParams(playParams);
		contentView.setVisibility(View.GONE);
		Message message = Message.obtain();
		message.what = 103;
		if (uiHandler != null) {
			uiHandler.sendMessage(message);
		}
	}

	@Override
	public void display(float rate, float cpuPer, int mode) {

		// Stats are ignored while paused (isPlaying true), so neither the stored values nor
		// message 106 change then.
		if (isPlaying)
			return;
		super.display(rate, cpuPer, mode);

		displayX = cpuPer;
		displayY = rate;

		Logger2.log("zzh", "= = " + rate + "= = " + cpuPer + "= = " + mode);

		displayMode = mode;
		Message message = Message.obtain();
		message.what = 106;
		if (uiHandler != null) {
			uiHandler.sendMessage(message);
		}

	}

	/**
	 * Same save steps as the save branch of onClick. Target is basePath/userName/mediaName plus
	 * the tail of filename from its last '/', slash included: "a/b/clip.mp4" becomes
	 * ".../mediaName//clip.mp4". filename must contain a '/', otherwise substring(-1) throws.
	 */
	private void initProgressView() {
		String targetDir = UserSession.basePath + "/" + ServerSettings.userName + "/" + mediaName;
		AppUtils.ensureDirectory(targetDir);
		String sourceFile = videoInfo.filename;
		String targetFile = targetDir + "/" + sourceFile.substring(sourceFile.lastIndexOf("/"));
		File file = new File(targetFile);
		if (file.exists()) {
			AppUtils.showShortToast(this, "该文件已经存在");
		} else {
			if (NetworkUtil.isNetworkAvailable(this)) {
				if (loadingDialog == null) {
					// The dialog is made once and shown again on later saves; clearLoadingDialog
					// can swap it out.
					loadingDialog = CustomProgressDialog.showProgress(this);
				}
				loadingDialog.show();
				// Completion handling lives in DownloadCompleteListener, which gets this activity.
				downloader.downloadFileTo(sourceFile, targetFile, new DownloadCompleteListener(this));
			} else {
				AppUtils.showShortToast(this, "网络异常，请检查网络后重试");
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == titleRightText) {
			String targetDir = UserSession.basePath + "/" + ServerSettings.userName + "/" + mediaName;
			AppUtils.ensureDirectory(targetDir);
			String sourceFile = videoInfo.filename;
			String targetFile = targetDir + "/" + sourceFile.substring(sourceFile.lastIndexOf("/"));
			File file = new File(targetFile);
			if (file.exists()) {
				AppUtils.showShortToast(this, "该文件已经存在");
			} else {
				if (NetworkUtil.isNetworkAvailable(this)) {
					if (loadingDialog == null) {
						loadingDialog = CustomProgressDialog.showProgress(this);
					}
					loadingDialog.show();
					downloader.downloadFileTo(sourceFile, targetFile, new DownloadCompleteListener(this));
				} else {
					AppUtils.showShortToast(this, "网络异常，请检查网络后重试");
				}
			}
		} else if (v == titleLeftText) {
			if (stopOnExit || startPending) {
				stopPlayback();
				finish();
			}
		} else if (v == playButton) {
			// A pending start hides the video surface, shows the progress layout and calls
			// VideoStart again with the same videoInfo; the returned id goes to handler, and the
			// seek bar is enabled again.
			if (startPending) {
				videoView.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				int nDispid = VideoStart(videoInfo);
				handler.sendEmptyMessage(nDispid);
				playButton.setImageResource(R.drawable.local_pause_btn);
				playButton.setTag("stop");
				startPending = false;
				seekBar.setEnabled(true);
			} else if (isPlaying) {
				isPlaying = false;
				playButton.setImageResource(R.drawable.local_pause_btn);
				playButton.setTag("stop");
				int ret = VideoPlay();
				Logger2.log("dzp", "---视屏播放"+ret);
			} else {
				isPlaying = true;
				playButton.setImageResource(R.drawable.local_play_btn);
				playButton.setTag("play");
				int ret = VideoPause();
				Logger2.log("dzp", "---视屏暂停"+ret);
			}
		}
	}

	@Override
	protected void notify_status(int nType, int nParam1, int nParam2) {
		super.notify_status(nType, nParam1, nParam2);
		switch (nType) {
		case 0:
			isPrepared = false;
			if (nParam1 > 0 && nParam2 > 0) {
				videoWidth = nParam1;
				videoHeight = nParam2;
				playParams.width = screenWidth;
				playParams.height = screenWidth * nParam2 / nParam1;
				Message message = Message.obtain();
				message.what = 100;
				if (uiHandler != null) {
					uiHandler.sendMessage(message);
				}
			}
			break;
		default:
			isPrepared = true;
			handler.sendEmptyMessage(nType);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent == null) {
			stopPlayback();
			this.finish();
		}
		// videoInfo must be filled before VideoStart reads it further down.
		videoInfo.filename = (String) intent.getSerializableExtra("local_media_play_path");
		mediaName = (String) intent.getSerializableExtra("local_media_play_filename");
		mediaPlayerName = (String) intent.getSerializableExtra("mpName");
		videoInfo.mode = 2;
		videoInfo.yuv2rgb_status = 0;

		rootView = createContentView();
		setContentView(rootView);
		/* 竖屏状态下层页面 */
		contentView = LinearLayout.inflate(this, R.layout.online_player_layout, null);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// contentView fills rootLayout and has to be attached before initPlayerView looks up views
		// in it.
		rootLayout.addView(contentView, contentParams);

		animationView = (ImageView) contentView.findViewById(R.id.animation_view);

		animationView.setVisibility(android.view.View.GONE);

		initPlayerView();
		int nDispid = VideoStart(videoInfo);
		// VideoStart's return value is posted to handler as the message what.
		handler.sendEmptyMessage(nDispid);

		DataLoader dataLoader = new DataLoader(this);
		// The lookup result for mediaName comes back through OnlineMediaPlayListener.
		dataLoader.load(mediaName, new OnlineMediaPlayListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (stopOnExit || startPending) {
				stopPlayback();
				finish();
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void finish() {
		super.finish();
		uiHandler.removeMessages(110);

		if (frameBitmap != null && !frameBitmap.isRecycled()) {
			frameBitmap.recycle();
			frameBitmap = null;
		}

		playButton.setImageResource(R.drawable.local_play_btn);
		playButton.setTag("play");

		videoView.release();
		contentView = null;
	}

	@Override
	protected void notify_close() {
		Logger2.log("zzh", "===>notify_close");

		Message msg = Message.obtain();
		msg.what = 111;
		uiHandler.sendMessageDelayed(msg, 500);
	}

	public String getMediaName() {
		return mediaName;
	}

	public String getMediaPlayerName() {
		return mediaPlayerName;
	}

	/**
	 * Returns the base class's isFinished flag.
	 */
	public static boolean isSurfaceReady(OnlineMediaPlayActivity a) {
		return a.isFinished;
	}

	public static boolean isStartEnabled(OnlineMediaPlayActivity a) {
		return a.startEnabled;
	}

	public static void disableStart(OnlineMediaPlayActivity a, boolean enabled) {
		a.startEnabled = enabled;
	}

	public static RelativeLayout getVideoContainer(OnlineMediaPlayActivity a) {
		return a.playLayout;
	}

	public static RelativeLayout getVideoHolder(OnlineMediaPlayActivity a) {
		return a.playLayout;
	}

	/**
	 * These five getters all return the same playParams object, so a change made through any of
	 * them resizes the video layout.
	 */
	public static RelativeLayout.LayoutParams getVideoLayoutParams(OnlineMediaPlayActivity a) {
		return a.playParams;
	}

	public static RelativeLayout.LayoutParams getFloatLayoutParams(OnlineMediaPlayActivity a) {
		return a.playParams;
	}

	public static RelativeLayout.LayoutParams getPanelLayoutParams(OnlineMediaPlayActivity a) {
		return a.playParams;
	}

	public static RelativeLayout.LayoutParams getCoverLayoutParams(OnlineMediaPlayActivity a) {
		return a.playParams;
	}

	public static RelativeLayout.LayoutParams getOverlayLayoutParams(OnlineMediaPlayActivity a) {
		return a.playParams;
	}

	public static void setStopOnExit(OnlineMediaPlayActivity a, boolean stop) {
		a.stopOnExit = stop;
	}

	public static void setPendingStart(OnlineMediaPlayActivity a, boolean pending) {
		a.startPending = pending;
	}

	public static void incrementClickCount(OnlineMediaPlayActivity a, int n) {
		a.clickCount += n;
	}

	public static int getClickCount(OnlineMediaPlayActivity a) {
		return a.clickCount;
	}

	public static TextView getProgressText(OnlineMediaPlayActivity a) {
		return a.progressText;
	}

	/**
	 * All four return the same frameBitmap, which is null after finish has recycled it.
	 */
	public static android.graphics.Bitmap getFrameBitmap(OnlineMediaPlayActivity a) {
		return a.frameBitmap;
	}

	public static android.graphics.Bitmap getThumbBitmap(OnlineMediaPlayActivity a) {
		return a.frameBitmap;
	}

	public static android.graphics.Bitmap getSnapshot(OnlineMediaPlayActivity a) {
		return a.frameBitmap;
	}

	public static android.graphics.Bitmap getCapture(OnlineMediaPlayActivity a) {
		return a.frameBitmap;
	}

	public static com.ixvelor.android.globaleyes.ui.playvedio.VideoViewSurface getVideoSurface(OnlineMediaPlayActivity a) {
		return a.videoView;
	}

	public static com.ixvelor.android.globaleyes.ui.playvedio.VideoViewSurface getVideoSurfaceView(OnlineMediaPlayActivity a) {
		return a.videoView;
	}

	public static TextView getSaveButton(OnlineMediaPlayActivity a) {
		return a.titleRightText;
	}

	public static SeekBar getSeekBar(OnlineMediaPlayActivity a) {
		return a.seekBar;
	}

	public static float getDisplayX(OnlineMediaPlayActivity a) {
		return a.displayX;
	}

	public static float getDisplayY(OnlineMediaPlayActivity a) {
		return a.displayY;
	}

	public static void resetDisplayY(OnlineMediaPlayActivity a, float y) {
		a.displayY = y;
	}

	public static CustomProgressDialog getLoadingDialog(OnlineMediaPlayActivity a) {
		return a.loadingDialog;
	}

	/**
	 * Storing null makes the next save build a new dialog.
	 */
	public static void clearLoadingDialog(OnlineMediaPlayActivity a, CustomProgressDialog dialog) {
		a.loadingDialog = dialog;
	}

	public static ImageView getPlayButton(OnlineMediaPlayActivity a) {
		return a.playButton;
	}

	public static void callHandlePlayError(OnlineMediaPlayActivity a) {
		a.stopPlayback();
	}

	/** The activity keeps its paused state in isPlaying (true while paused). */
	public static boolean isPaused(OnlineMediaPlayActivity a) {
		return a.isPlaying;
	}

	/**
	 * Writes isPlaying directly and, unlike setPlayState, leaves the button icon and native
	 * playback unchanged.
	 */
	public static void setPaused(OnlineMediaPlayActivity a, boolean paused) {
		a.isPlaying = paused;
	}

	public static int getSavedPosition(OnlineMediaPlayActivity a) {
		return a.savedPosition;
	}

	public static void setSavedPosition(OnlineMediaPlayActivity a, int position) {
		a.savedPosition = position;
	}

	public static void markInitialized(OnlineMediaPlayActivity a, boolean done) {
		a.initialized = done;
	}

	/**
	 * Both return the base class's handler, not uiHandler.
	 */
	public static Handler getMainHandler(OnlineMediaPlayActivity a) {
		return a.handler;
	}

	public static Handler getMessageHandler(OnlineMediaPlayActivity a) {
		return a.handler;
	}

}
