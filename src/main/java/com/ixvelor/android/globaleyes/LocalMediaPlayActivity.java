/*
 * Plays a local media file named by the launching intent. onCreate inflates the player layout into
 * the base class's root layout, wires the title bar, seek bar and play/stop button, and starts
 * playback with VideoStart. Base-class callbacks arrive through notify_status, display and
 * notify_close. These store the video size and touch position and post numbered messages to
 * uiHandler. Results of play, pause, stop and unhandled statuses go to the inherited handler as
 * the message what. The seek listener and uiHandler are built with this activity, and the public
 * accessors near the end expose its views, layout params and flags to code outside the class.
 */
package com.ixvelor.android.globaleyes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.beans.StVideoInfo;

import unnamed.BaseMonitorPlayActivity;
import unnamed.Logger2;
import unnamed.MediaItem;
import unnamed.MediaPlayHandler;
import unnamed.MediaSeekListener;

public class LocalMediaPlayActivity extends BaseMonitorPlayActivity implements
		View.OnClickListener {
	RelativeLayout titleLayout;
	private TextView titleLeftText, titleCenterText, titleRightText;
	private ImageView playStopButton;
	private StVideoInfo videoInfo;
	private SeekBar playSeekBar;
	private TextView currentTimeText, totalTimeText;
	/**
	 * Last seek value stored by setSeekProgress and read back by getSeekProgress; it starts at 0
	 * to match the seek bar reset in onCreate.
	 */
	private int progress = 0;
	private MediaItem mediaBean;
	private int playMode = 2;
	/**
	 * When true, a status-0 notification is not applied: notify_status re-posts message 108 to
	 * uiHandler after 1000 ms instead of storing the video size.
	 */
	private boolean initPending = false;
	/**
	 * Read by getFirstPlay and overwritten by clearFirstPlay with whatever value it is passed.
	 */
	private boolean firstPlay = true;
	RelativeLayout menuLayout;
	private View rootView;
	/**
	 * Video dimensions in pixels, stored from the status-0 notification; both stay 0 until then,
	 * and the layout methods divide by them.
	 */
	private int videoWidth;
	private int videoHeight;
	String fileName;
	private float lastPosY;
	private float lastPosX;
	/**
	 * Set by notify_close; once true, onLandscapeLayout no longer resizes the player.
	 */
	private boolean closed = false;
	boolean isFullScreen = false;
	public int status = 0;
	private SeekBar.OnSeekBarChangeListener seekBarListener = new MediaSeekListener(
			this);
	Handler uiHandler = new MediaPlayHandler(this);

	@Override
	protected final void onLandscapeLayout() {

		if (!closed) {
			// Uses screenWidth as the player height and scales the width to keep the aspect ratio.
			// For example, a 1280x720 video with screenWidth 1080 gives 1280*1080/720 = 1920.
			// Multiplying before the integer division keeps precision until the last step.
			playParams.width = videoWidth * screenWidth / videoHeight;

			playParams.height = screenWidth;
			playLayout.setLayoutParams(playParams);
			contentView.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
			menuLayout.setVisibility(View.VISIBLE);
			// Tells uiHandler to act on the new layout; obtain() takes a Message from the shared
			// pool.
			Message msg = Message.obtain();
			msg.what = 103;
			if (uiHandler != null)
				uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Same toggle as the play/stop button in onClick, but chosen by the argument: true plays and
	 * shows the pause icon, false pauses and shows the play icon. Each native call's result code
	 * goes to the inherited handler as the message what.
	 */
	private void setPlaying(boolean isPlay) {
		if (isPlay) {
			isPlaying = false;
			playStopButton.setImageResource(R.drawable.local_pause_btn);
			int errorcode = VideoPlay();
			handler.sendEmptyMessage(errorcode);

		} else {
			isPlaying = true;
			playStopButton.setImageResource(R.drawable.local_play_btn);
			int errorcode = VideoPause();
			handler.sendEmptyMessage(errorcode);
		}
	}


	@Override
	protected final void onPortraitLayout() {
		playParams.width = screenWidth;
		// Keeps the aspect ratio at full screen width; a 1280x720 video with screenWidth 1080
		// gives 720*1080/1280 = 607 after integer truncation. Needs videoWidth stored and nonzero,
		// otherwise the division throws ArithmeticException.
		playParams.height = videoHeight * screenWidth / videoWidth;
		playLayout.setLayoutParams(playParams);
		contentView.setVisibility(View.VISIBLE);
		titleLayout.setVisibility(View.VISIBLE);
		menuLayout.setVisibility(View.VISIBLE);
		Message msg = Message.obtain();
		msg.what = 103;
		if (uiHandler != null)
			uiHandler.sendMessage(msg);
	}

	@Override
	public void display(int cmd, int status, float x, float y, int mode) {
		// Touch input is only forwarded while playing. The last x and y are kept for getLastPosX
		// and getLastPosY, and uiHandler is told with message 106.
		if (!isPlaying) {
			super.display(cmd, status, x, y, mode);
			lastPosY = y;
			lastPosX = x;
			Logger2.log("kgm", "= = " + x + "= = " + y + "= = " + mode);
			Message msg = Message.obtain();
			msg.what = 106;
			uiHandler.sendMessage(msg);
		}

	}

	@Override
	public void finish() {
		// Frees the frame bitmap's pixels once and drops the reference, so getFrameBitmap returns
		// null afterwards. The surface and player are then released before the activity finishes.
		if (frameBitmap != null && !frameBitmap.isRecycled()) {
			frameBitmap.recycle();
			frameBitmap = null;
		}
		videoView.release();
		contentView = null;
		PlayerDestroy();
		super.finish();
	}

	@Override
	protected void notify_close() {
		super.notify_close();
		// Set before message 102 is posted, so a landscape switch after close no longer resizes
		// the player.
		closed = true;
		Message msg = Message.obtain();
		msg.what = 102;
		uiHandler.sendMessage(msg);
	}

	@Override
	public void notify_status(int status, int arg1, int arg2) {
		Logger2.log("rtw", "------status-------" + status);
		super.notify_status(status, arg1, arg2);

		// Status 0 carries the video size, with width in arg1 and height in arg2. Every other
		// status is passed to the inherited handler unchanged as the message what.
		switch (status) {
		case 0:
			if (initPending)
				uiHandler.sendEmptyMessageDelayed(108, 1000);
			else {
				videoWidth = arg1;
				videoHeight = arg2;
				playParams.width = screenWidth;
				// Same full-width size as onPortraitLayout, computed straight from the arguments;
				// an arg1 of 0 would throw ArithmeticException.
				playParams.height = screenWidth * arg2 / arg1;
				Message msg = Message.obtain();
				msg.what = 100;
				uiHandler.sendMessage(msg);
			}
			break;
		default:
			handler.sendEmptyMessage(status);
			break;
		}

	}

	private void initViews() {
		titleLayout = (RelativeLayout) contentView
				.findViewById(changeTheme.getResourceId("local_media_title", "id"));
		menuLayout = (RelativeLayout) contentView.findViewById(changeTheme.getResourceId(
				"menu_layout", "id"));
		titleLeftText = (TextView) contentView.findViewById(changeTheme
				.getResourceId("common_title_left_txt", "id"));
		titleCenterText = (TextView) contentView.findViewById(changeTheme
				.getResourceId("common_title_center_txt", "id"));
		titleRightText = (TextView) contentView.findViewById(changeTheme.getResourceId(
				"common_title_right_txt", "id"));
		titleLeftText.setText(R.string.common_title_back);
		currentTimeText = (TextView) contentView.findViewById(changeTheme.getResourceId(
				"current_time", "id"));
		totalTimeText = (TextView) contentView.findViewById(changeTheme.getResourceId(
				"total_time", "id"));
		titleCenterText.setText(mediaBean.path.substring(
				mediaBean.path.lastIndexOf('/') + 1,
				mediaBean.path.lastIndexOf('.')));
		titleRightText.setVisibility(View.GONE);
		playStopButton = (ImageView) contentView
				.findViewById(R.id.play_stop);
		playSeekBar = (SeekBar) contentView
				.findViewById(R.id.local_play_seek);
		playSeekBar.setProgress(0);
		playSeekBar.setOnSeekBarChangeListener(seekBarListener);
		playStopButton.setOnClickListener(this);
		titleLeftText.setOnClickListener(this);
	}

	private void initProgressView() {
		// Stops playback and posts VideoStop's result code. Both the title back text and the Back
		// key use it, and neither finishes the activity here.
		int errorcode = VideoStop();
		handler.sendEmptyMessage(errorcode);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == titleLeftText) {
			initProgressView();
		} else if (arg0 == playStopButton) {
			// Paused branch: it resumes with VideoPlay and switches to the pause icon. The other
			// branch pauses and shows the play icon.
			if (isPlaying) {
				isPlaying = false;
				playStopButton.setImageResource(R.drawable.local_pause_btn);
				int errorcode = VideoPlay();
				handler.sendEmptyMessage(errorcode);
			} else {
				isPlaying = true;
				playStopButton.setImageResource(R.drawable.local_play_btn);
				int errorcode = VideoPause();
				handler.sendEmptyMessage(errorcode);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		// Wraps the intent extras: a display file name, and the full path that is both shown in
		// the title and handed to the player.
		mediaBean = new MediaItem();
		mediaBean.fileName = intent.getStringExtra("local_media_play_filename");
		Logger2.log("pvn", "LocalMediaPlayActivity======bean.dirName"
				+ mediaBean.fileName);
		mediaBean.path = intent.getStringExtra("local_media_play_path");
		// 在创建的RelativeLayout 中加载本地播放界面的xml文件
		rootView = createContentView();
		setContentView(rootView);
		// The inflated player layout is added to rootLayout, filling it in both directions; finish
		// later clears this reference.
		contentView = LinearLayout.inflate(this,
				R.layout.local_player_layout, null);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rootLayout.addView(contentView, rlp);

		titleLayout = (RelativeLayout) contentView
				.findViewById(changeTheme.getResourceId("local_media_title", "id"));
		menuLayout = (RelativeLayout) contentView.findViewById(changeTheme.getResourceId(
				"menu_layout", "id"));
		titleLeftText = (TextView) contentView.findViewById(changeTheme
				.getResourceId("common_title_left_txt", "id"));
		titleCenterText = (TextView) contentView.findViewById(changeTheme
				.getResourceId("common_title_center_txt", "id"));
		titleRightText = (TextView) contentView.findViewById(changeTheme.getResourceId(
				"common_title_right_txt", "id"));
		titleLeftText.setText(R.string.common_title_back);
		currentTimeText = (TextView) contentView.findViewById(changeTheme.getResourceId(
				"current_time", "id"));
		totalTimeText = (TextView) contentView.findViewById(changeTheme.getResourceId(
				"total_time", "id"));
		// Shows the file name without folder or extension: for a/b/clip01.mp4, the text between
		// the last '/' and the last '.' is clip01. A path with no '.' after its last '/' makes
		// substring throw.
		titleCenterText.setText(mediaBean.path.substring(
				mediaBean.path.lastIndexOf('/') + 1,
				mediaBean.path.lastIndexOf('.')));
		titleRightText.setVisibility(View.GONE);
		playStopButton = (ImageView) contentView
				.findViewById(R.id.play_stop);
		playSeekBar = (SeekBar) contentView
				.findViewById(R.id.local_play_seek);
		// The reset happens before the listener is attached, so seekBarListener is not called for
		// it.
		playSeekBar.setProgress(0);
		playSeekBar.setOnSeekBarChangeListener(seekBarListener);
		playStopButton.setOnClickListener(this);
		titleLeftText.setOnClickListener(this);

		// Describes the file to the start call: filename is the full path, and mode and
		// yuv2rgb_status are both 0. The start result is posted to handler like the other calls.
		videoInfo = new StVideoInfo();
		videoInfo.filename = mediaBean.path;
		videoInfo.mode = 0;
		videoInfo.yuv2rgb_status = 0;
		int errorcode = VideoStart(videoInfo);
		handler.sendEmptyMessage(errorcode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only stops playback; false is returned for every key and super.onKeyDown is never
		// called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			initProgressView();
		}
		return false;
	}

	/**
	 * Reports the inherited isFinished flag.
	 */
	public boolean isVideoReady() {
		return isFinished;
	}

	public RelativeLayout getVideoContainer() {
		return playLayout;
	}

	/**
	 * Both layout-param getters return the same playParams object, so a change made through either
	 * one affects the player layout.
	 */
	public RelativeLayout.LayoutParams getScreenLayoutParams() {
		return playParams;
	}

	public RelativeLayout.LayoutParams getPlayerLayoutParams() {
		return playParams;
	}

	public boolean getFirstPlay() {
		return firstPlay;
	}

	/**
	 * Stores the argument as is, so passing true sets firstPlay again.
	 */
	public void clearFirstPlay(boolean first) {
		firstPlay = first;
	}

	public SeekBar getPlaySeekBar() {
		return playSeekBar;
	}

	public float getLastPosX() {
		return lastPosX;
	}

	public float getLastPosY() {
		return lastPosY;
	}

	public TextView getCurrentTimeText() {
		return currentTimeText;
	}

	public TextView getTotalTimeText() {
		return totalTimeText;
	}

	/**
	 * Both bitmap getters return the same frameBitmap, which is null after finish.
	 */
	public android.graphics.Bitmap getCoverBitmap() {
		return frameBitmap;
	}

	public android.graphics.Bitmap getFrameBitmap() {
		return frameBitmap;
	}

	public com.ixvelor.android.globaleyes.ui.playvedio.VideoViewSurface getVideoSurface() {
		return videoView;
	}

	/**
	 * Decides whether notify_status defers status 0.
	 */
	public void setInitPending(boolean pending) {
		initPending = pending;
	}

	/** The activity keeps its paused state in isPlaying (true while paused). */
	public void markPlaying(boolean paused) {
		isPlaying = paused;
	}

	public ImageView getPlayStopButton() {
		return playStopButton;
	}

	public void setSeekProgress(int progress) {
		this.progress = progress;
	}

	public int getSeekProgress() {
		return progress;
	}

	/**
	 * All three handler getters return the same inherited handler, not uiHandler.
	 */
	public Handler getMessageHandler() {
		return handler;
	}

	public Handler getSendHandler() {
		return handler;
	}

	public Handler getHandler() {
		return handler;
	}

}
