/*
 * Drives a live-video screen for one device channel, with a floating menu, two pan-tilt-zoom (PTZ)
 * button panels and a pulsing recording label laid over the base player. enter() asks the host
 * activity's VAU url action for a url, passing this as listener; finishProgress() stores the
 * VauUrlInfo and starts a PlayDelayRunnable thread. createView() inflates the overlay into the
 * base playerLayout and wires the four menu buttons to onClick and all twelve PTZ buttons to
 * onTouch. Player events are forwarded as Messages to uiHandler. Recording, snapshots and PTZ
 * commands are refused while the shared paused flag is set, and bitmaps are saved on new threads.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 主页直播画面界面.
 */
public final class HomeMonitorPlayerView extends BaseLivePlayerActivity implements View.OnClickListener, View.OnTouchListener, ProgressListener {
	public static final String LOG_TAG = "HomeMonitorPlayer";
	
	/*********************************************************
	 * 云台步长数值
	 *********************************************************/
	private final static float PTZ_SCALE = 1.4f;
	/*********************************************************
	 * 菜单操作面板布局 
	 *********************************************************/
	private LinearLayout menuLayout;
	/*********************************************************
	 * 暂停播放按钮
	 *********************************************************/
	private ImageView playStopButton;
	/*********************************************************
	 * 录像按钮
	 *********************************************************/
	private ImageView cameraFloatButton;
	/*********************************************************
	 * 云台控制按钮
	 *********************************************************/
	private ImageView cloudTerraceButton;
	/*********************************************************
	 * 横屏云台操作面板布局
	 *********************************************************/
	private LinearLayout landOperateLayout;
	/*********************************************************
	 * 云台左移按钮
	 *********************************************************/
	private ImageView cloudLeftLandButton;
	/*********************************************************
	 * 云台右移按钮
	 *********************************************************/
	private ImageView cloudRightLandButton;
	/*********************************************************
	 * 云台上移按钮
	 *********************************************************/
	private ImageView cloudUpLandButton;
	/*********************************************************
	 * 云台下移按钮
	 *********************************************************/
	private ImageView cloudDownLandButton;
	/*********************************************************
	 * 镜头放大按钮
	 *********************************************************/
	private ImageView cloudEnlargeLandButton;
	/*********************************************************
	 * 镜头缩小按钮
	 *********************************************************/
	private ImageView cloudReduceLandButton;
	/*********************************************************
	 * 云台操作面板布局
	 *********************************************************/
	private LinearLayout cloudOperateLayout;
	/*********************************************************
	 * 云台左移按钮
	 *********************************************************/
	private ImageView cloudLeftButton;
	/*********************************************************
	 * 云台右移按钮
	 *********************************************************/
	private ImageView cloudRightButton;
	/*********************************************************
	 * 云台上移按钮
	 *********************************************************/
	private ImageView cloudUpButton;
	/*********************************************************
	 * 云台下移按钮
	 *********************************************************/
	private ImageView cloudDownButton;
	/*********************************************************
	 * 镜头放大按钮
	 *********************************************************/
	private ImageView cloudEnlargeButton;
	/*********************************************************
	 * 镜头缩小按钮
	 *********************************************************/
	private ImageView cloudReduceButton;
	/*********************************************************
	 * 抓拍按钮
	 *********************************************************/
	private ImageView snapshotButton;
	/*********************************************************
	 * 抓拍动画视图
	 *********************************************************/
	private ImageView animationView;
	/*********************************************************
	 * 录像时间
	 *********************************************************/
	TextView recordTime;
	/**
	 * Red dot inside recordLayout; createView gives it an endless alpha animation.
	 */
	private ImageView recordDot;
	RelativeLayout recordLayout;
	/**
	 * Created once in createView and then mutated in place by every layoutRecordView call, so it
	 * is null until createView has run.
	 */
	private RelativeLayout.LayoutParams recordLayoutParams = null;
	/**
	 * Overlay inflated from monitor_player_layout; every findViewById in this class goes through
	 * it, so it must be inflated before any of the init methods run.
	 */
	private View rootView2;
	/*********************************************************
	 * 录像文件名
	 *********************************************************/
	private String recordFileName;
	/**
	 * Copied from the device's hasPtzControl flag in applyChannelInfo; it decides whether
	 * cloudTerraceButton is VISIBLE or GONE.
	 */
	boolean isCloudControlEnabled = false;
	/**
	 * True while the PTZ panel is open; toggleCloudPanel flips it and layoutRecordView reads it to
	 * pick the label's vertical position.
	 */
	private boolean isLandMenuExpanded = false;
	VauUrlInfo vauUrlInfo;
	private boolean isLandscapeLocked = false;
	/**
	 * Replaced by a new thread on every successful finishProgress or startLoaderThread call.
	 */
	private Thread loaderThread;
	/**
	 * Reloaded from the session's cloud speed before every PTZ command, so a speed change takes
	 * effect on the next button press.
	 */
	private int ptzSpeed;
	boolean isPtzBusy = false;
	/**
	 * Reset to 0 whenever toggleRecording starts a new recording.
	 */
	int recordCounter = 0;
	/**
	 * Set by toggleRecording before it issues a start or stop; while it is true, further taps on
	 * the record button do nothing, and this class never sets it back to false.
	 */
	boolean isRecordStarting = false;
	/**
	 * Bounded to 20 entries; add() throws IllegalStateException when full, but sendPtzCommand
	 * removes one entry for each one it adds.
	 */
	ArrayBlockingQueue commandQueue = new ArrayBlockingQueue(20);
	/**
	 * Receives player event types from onPlayerEvent and the delayed code-104 messages from
	 * postDelayedMessage.
	 */
	Handler uiHandler = new CameraHandler(this);
	/**
	 * Attached to both playerLayout and playerSurface by bindTouchListeners.
	 */
	View.OnTouchListener cloudTouchListener = new PlayerTouchListener(this);
	
	/**
	 * 构造函数.
	 * @param mainActivity 宿主Activity
	 */
	private HomeMonitorPlayerView(BaseBusinessActivity mainActivity) {
		// The host activity is handed to the base player, which exposes it as activity.
		super(mainActivity);
	}
	
	/**
	 * 保存视频截图.
	 * @param bitmap 位图
	 * @param info 设备通道信息
	 */
	void saveSnapshot(Bitmap bitmap, DeviceChannel info) {
		// Writes into the session's thumbnail directory, creating it first; the file name is
		// LOG_TAG followed by the device name, e.g. device "Gate" gives "HomeMonitorPlayerGate".
		// info must be non-null because its device name is read.
		String path = UserSession.getInstance(super.activity).getThumbnailDir();
		AppUtils.ensureDirectory(path);
		AppUtils.saveBitmapAsJpeg(bitmap, path, LOG_TAG + info.device.deviceName);
	}
	
	/**
	 * 保存视频截图.
	 * @param bitmap 视频帧图像
	 * @param channel 设备通道信息实例
	 * @param flag 未使用
	 */
	private void saveSnapshotAsync(final Bitmap bitmap, final DeviceChannel channel, boolean flag) {
		// Saving is handed to a StopRunnable on a new thread; handleBack passes a null bitmap and
		// channel when no SD card is present.
		new Thread(new StopRunnable(this, bitmap, channel)).start();
	}
	
	private void applyChannelInfo(DeviceChannel i) {
		// Must run before enter(), which reads channelInfo.device.deviceName, and before
		// createView if the PTZ button's visibility should reflect this channel.
		this.channelInfo = i;
		
		this.isCloudControlEnabled = i.device.hasPtzControl;
		Logger2.log("dzp", "是否有云台步长控制权限:" + isCloudControlEnabled);
	}
	
	void hideRecordLayout(int toastResId) {
		// The null guard covers calls made before createView has located recordLayout. After
		// hiding, it queues a delayed 104 message carrying false, shows the toast and re-positions
		// the label.
		if(recordLayout != null) {
			recordLayout.setVisibility(View.GONE);
		}
		this.postDelayedMessage(false);
		AppUtils.showShortToast(activity, toastResId);
		this.layoutRecordView();
	}
	
	// 设置控制按钮点击
	void setCloudButtonsClickable(boolean enabled) {
		// The menu layout and its four buttons always change together; createView starts them all
		// non-clickable.
		menuLayout.setClickable(enabled);
		playStopButton.setClickable(enabled);
		snapshotButton.setClickable(enabled);
		cameraFloatButton.setClickable(enabled);
		cloudTerraceButton.setClickable(enabled);
	}
	
	private void sendPtzCommand(int cmd) {
		// The speed argument is speed × 1.4 rounded half-up to a whole number, e.g. speed "5" →
		// 7.0 → "7", speed "4" → 5.6 → "6". Integer.valueOf throws NumberFormatException if the
		// stored speed is not an integer.
		PtzCommand command = new PtzCommand(this);
		command.command = String.valueOf(cmd);
		this.ptzSpeed = Integer.valueOf(UserSession.getInstance(activity).getCloudSpeed());
		// Going through String.valueOf(float) keeps the short decimal form, e.g. 3 × 1.4f prints
		// as "4.2000003" and rounds to 4, instead of the long binary expansion new
		// BigDecimal(double) would give.
		command.argument = String.valueOf(new BigDecimal(String.valueOf(
				this.ptzSpeed * PTZ_SCALE)).setScale(0, BigDecimal.ROUND_HALF_UP));
		
		// Each add is followed by a poll under the same lock, so isEmpty is false right after add,
		// and the queue is empty again when the block ends. The command sent is therefore the one
		// just built.
		synchronized (this.commandQueue) {
			commandQueue.add(command);
			
			if(!commandQueue.isEmpty()) {
				PtzCommand c = (PtzCommand) commandQueue.poll();
				nativePtzSendCmd(0, c.command, c.argument, "0");
			}
		}
	}
	
	private void initViews() {
		// Repeats the menu setup that createView performs inline; rootView2 must already be
		// inflated.
		menuLayout = (LinearLayout) rootView2.findViewById(R.id.menu_layout);
		playStopButton = (ImageView) rootView2.findViewById(R.id.play_stop);
		cameraFloatButton = (ImageView) rootView2.findViewById(R.id.camera_float);
		cloudTerraceButton = (ImageView) rootView2.findViewById(R.id.cloud_terrace);
		snapshotButton = (ImageView) rootView2.findViewById(R.id.img_cut);
		
		menuLayout.setVisibility(View.VISIBLE);
		cameraFloatButton.setVisibility(View.VISIBLE);
		cloudTerraceButton.setVisibility(isCloudControlEnabled ? View.VISIBLE : View.GONE);
		
		playStopButton.setOnClickListener(this);
		snapshotButton.setOnClickListener(this);
		cameraFloatButton.setOnClickListener(this);
		cloudTerraceButton.setOnClickListener(this);
		
		// The menu starts non-clickable and stays that way until setCloudButtonsClickable(true) is
		// called.
		this.setCloudButtonsClickable(false);
	}
	
	final void postDelayedMessage(boolean wait) { // 发送消息
		// The boolean is autoboxed into obj, and the handler receives code 104 one second later.
		Message message = Message.obtain();
		message.what = 104;
		message.obj = wait;
		this.uiHandler.sendMessageDelayed(message, 1000L);
	}
	
	private void initTitleView() {
		this.recordLayout = (RelativeLayout) rootView2.findViewById(R.id.camara_layout);
		this.recordDot = (ImageView) rootView2.findViewById(R.id.camara_layout_dot);
		this.recordTime = (TextView) rootView2.findViewById(R.id.camara_layout_time);
		
		// Alpha runs from 10% to full opacity over 500ms per pass.
		AlphaAnimation animation = new AlphaAnimation(0.1F, 1.0F);
		animation.setDuration(500L);
		// The fade repeats forever. REVERSE makes the dot pulse between 10% and full
		// opacity every 500ms.
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(AlphaAnimation.REVERSE);
		this.recordDot.setAnimation(animation);
		animation.start();
		
		// WRAP_CONTENT params whose margins layoutRecordView fills in before each apply.
		this.recordLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.recordLayout.setVisibility(View.GONE);
	}
	
	//初始化云台操作面板
	private void initPlayerViews() {
		// Sets up the PTZ panel that toggleCloudPanel shows; every button routes to onTouch, which
		// dispatches on the view id.
		cloudOperateLayout = (LinearLayout) rootView2.findViewById(R.id.cloud_operate_layout);
		cloudLeftButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_left);
		cloudRightButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_right);
		cloudUpButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_up);
		cloudDownButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_down);
		cloudEnlargeButton = (ImageView) rootView2.findViewById(R.id.cloud_lens_enlarge);
		cloudReduceButton = (ImageView) rootView2.findViewById(R.id.cloud_lens_reduce);
		
		cloudLeftButton.setImageResource(R.drawable.cloud_left);
		cloudRightButton.setImageResource(R.drawable.cloud_right);
		cloudUpButton.setImageResource(R.drawable.cloud_up);
		cloudDownButton.setImageResource(R.drawable.cloud_down);
		cloudEnlargeButton.setImageResource(R.drawable.cloud_enlarge);
		cloudReduceButton.setImageResource(R.drawable.cloud_reduce);
		
		cloudLeftButton.setOnTouchListener(this);
		cloudRightButton.setOnTouchListener(this);
		cloudUpButton.setOnTouchListener(this);
		cloudDownButton.setOnTouchListener(this);
		cloudEnlargeButton.setOnTouchListener(this);
		cloudReduceButton.setOnTouchListener(this);
		
		// Stays hidden until toggleCloudPanel opens it.
		this.cloudOperateLayout.setVisibility(View.GONE);
	}
	
	//初始化横屏云台操作面板
	private void initProgressViews() {
		// Sets up the _land button set; its icons share drawables with the other panel, and both
		// branches of toggleCloudPanel set this layout GONE.
		landOperateLayout = (LinearLayout) rootView2.findViewById(R.id.player_float_land_layout);
		cloudLeftLandButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_left_land);
		cloudRightLandButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_right_land);
		cloudUpLandButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_up_land);
		cloudDownLandButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_down_land);
		cloudEnlargeLandButton = (ImageView) rootView2.findViewById(R.id.cloud_lens_enlarge_land);
		cloudReduceLandButton = (ImageView) rootView2.findViewById(R.id.cloud_lens_reduce_land);
		
		cloudLeftLandButton.setImageResource(R.drawable.cloud_left);
		cloudRightLandButton.setImageResource(R.drawable.cloud_right);
		cloudUpLandButton.setImageResource(R.drawable.cloud_up);
		cloudDownLandButton.setImageResource(R.drawable.cloud_down);
		cloudEnlargeLandButton.setImageResource(R.drawable.cloud_enlarge);
		cloudReduceLandButton.setImageResource(R.drawable.cloud_reduce);
		
		cloudLeftLandButton.setOnTouchListener(this);
		cloudRightLandButton.setOnTouchListener(this);
		cloudUpLandButton.setOnTouchListener(this);
		cloudDownLandButton.setOnTouchListener(this);
		cloudEnlargeLandButton.setOnTouchListener(this);
		cloudReduceLandButton.setOnTouchListener(this);
		
		this.landOperateLayout.setVisibility(View.GONE);
	}
	
	private void updateMenuVisibility() {
		// Re-applies the menu's visibility, so calling it after applyChannelInfo shows or hides
		// the PTZ button to match the new permission.
		this.menuLayout.setVisibility(View.VISIBLE);
		this.cameraFloatButton.setVisibility(View.VISIBLE);
		this.cloudTerraceButton.setVisibility(isCloudControlEnabled ? View.VISIBLE : View.GONE);
	}
	
	// 设备播放/停止处理
	private void stopPlayback() {
		// recordingActive acts as a latch: only the first call gets through, and later calls do
		// nothing until it is cleared.
		if(!this.recordingActive) {
			this.recordingActive = true;
			// nativeIsRecording returning 1 means recording is running, and it is stopped before
			// the playback change thread starts; when paused, no stop is issued.
			if(!this.paused && this.nativeIsRecording(0) == 1) {
				this.nativeRecordStop(0);
			}
			this.onPlaybackChanged();
		}
	}
	
	// 启动播放线程
	private void startLoaderThread() {
		// Same startup path that finishProgress takes when a VauUrlInfo arrives.
		loaderThread = new Thread(new PlayDelayRunnable(this));
		loaderThread.start();
	}
	
	private void bindTouchListeners() {
		// Both the container and the surface get the same listener, so touches on either reach it.
		playerLayout.setOnTouchListener(cloudTouchListener);
		playerSurface.setOnTouchListener(cloudTouchListener);
	}
	
	final void layoutRecordView() { // 录制窗口布局
		if(this.stopped) {
			// In the stopped state the full-size frame is centred with screen height used as the
			// horizontal extent and width as the vertical one. The label sits 10dp from the
			// frame's left edge and 30dp above its bottom.
			this.recordLayoutParams.leftMargin = (this.screenHeight - this.fullParams.width) / 2 + ScreenMetrics.dpToPx(10.0F);
			this.recordLayoutParams.topMargin = (this.screenWidth - this.fullParams.height) / 2
					+ this.fullParams.height - ScreenMetrics.dpToPx(30.0F);
		} else {
			// Otherwise the label is placed 10dp in from the left edge of the centred player, e.g.
			// screenWidth 1080 and player width 1080 at 3x density gives 0 + 30 = 30px.
			this.recordLayoutParams.leftMargin = (this.screenWidth - this.playerParams.width) / 2 
					+ ScreenMetrics.dpToPx(10.0F);
			// With the PTZ panel open and the player pushed to the bottom, the top is measured up
			// from the player's bottom margin instead of from the centre.
			if(isMenuBelowThreshold() && this.isLandMenuExpanded) {
				this.recordLayoutParams.topMargin = this.screenHeight - this.playerParams.bottomMargin
						- AppUtils.getStatusBarHeight(activity) - ScreenMetrics.dpToPx(30.0F);
			}
			else {
				// Centred case, e.g. screenHeight 1920, player height 608, status bar 72, 3x
				// density: (1920 − 608 − 72) / 2 = 620, plus 608, minus 90 = 1138px.
				this.recordLayoutParams.topMargin = (this.screenHeight - this.playerParams.height - 
						AppUtils.getStatusBarHeight(this.activity)) / 2 + this.playerParams.height - ScreenMetrics.dpToPx(30.0F);
			}
		}
		// Applying the params is what actually moves the label; margin changes alone are not laid
		// out.
		this.recordLayout.setLayoutParams(this.recordLayoutParams);
	}
	
	private boolean isMenuBelowThreshold() {
		// Compares half the vertical space left around the centred player, after the status bar,
		// with 160dp. With the numbers above, 620px against 480px gives false, so there is room
		// and the player stays centred.
		return (screenHeight - playerParams.height - AppUtils.getStatusBarHeight(activity)) / 2 < ScreenMetrics
				.dpToPx(160.0F);
	}
	
	private void toggleRecording() { // 录像
		// The SD card is checked first; without one the user only gets a toast.
		if(!AppUtils.isSdCardAvailable()) {
			AppUtils.showLongToast(this.activity, R.string.sd_not_exit);
		} else if(!this.paused && NetworkUtil.isNetworkAvailable(activity) && !this.isRecordStarting) {
			this.isRecordStarting = true;
			// Recordings go under rootPath/userName/deviceName, and that directory is created
			// before the native start.
			String sbuffer = UserSession.rootPath 
					+ java.io.File.separator + ServerSettings.userName 
					+ java.io.File.separator + channelInfo.device.deviceName;
			
			int status = 0;
			// A status of 0 means idle, so a new file is started; any other value stops the
			// running recording.
			if((status = this.nativeIsRecording(0)) == 0) {
				this.recordCounter = 0;
				final SimpleDateFormat df = new SimpleDateFormat("yyMMdd_HHmmss");
				// The name is two-digit year, month and day, an underscore, then hour, minute and
				// second, with ".mov" appended below and "file:" as the URL prefix.
				recordFileName = df.format(new Date());
				AppUtils.ensureDirectory(sbuffer);
				this.nativeRecordStart(0, new StringBuilder("file:").append(sbuffer)
						.append(java.io.File.separator)
						.append(recordFileName).append(".mov").toString(), "10000000", "5000");
			} else {
				this.nativeRecordStop(0);
			}
		}
	}
	
	private void toggleCloudPanel() { // 打开/关闭云台面板
		// Closing always re-centres the player with no bottom margin.
		if(this.isLandMenuExpanded) {
			this.isLandMenuExpanded = false;
			this.landOperateLayout.setVisibility(View.GONE);
			this.cloudOperateLayout.setVisibility(View.GONE);
			this.centerLayout.setGravity(Gravity.CENTER);
			this.playerParams.bottomMargin = ScreenMetrics.dpToPx(0.0F);
		} else {
			this.isLandMenuExpanded = true;
			this.landOperateLayout.setVisibility(View.GONE);
			this.cloudOperateLayout.setVisibility(View.VISIBLE);
			
			// When opening, the player stays centred if there is room; otherwise it is
			// bottom-aligned and lifted by a 160dp bottom margin, leaving space under it for the
			// panel.
			if(!isMenuBelowThreshold()) {
				this.centerLayout.setGravity(Gravity.CENTER);
				this.playerParams.bottomMargin = ScreenMetrics.dpToPx(0.0F);
			} else {
				this.centerLayout.setGravity(Gravity.BOTTOM);
				this.playerParams.bottomMargin = ScreenMetrics.dpToPx(160.0F);
			}
		}
		// The player moved, so the recording label is re-positioned to follow it.
		this.playPlayLayout.setLayoutParams(playerParams);
		this.layoutRecordView();
	}

	// 发送获取VauUrl请求
	@Override
	public final int enter(PageEvent event) {
		// The base class handles the page entry first; then the url request is sent.
		super.enter(event);
		
		DeviceStatus status = new DeviceStatus();
		status.deviceName = channelInfo.device.deviceName;
		status.deviceId = "0.0.0.0";
		status.channelCount = 0;
		status.online = 0;
		status.alarmLevel = 0;
		activity.getVauUrlUIAction.execute(status, this);
		return 0;
	}
	
	//创建界面
	@Override
	public final View createView(Activity mainActivity, int viewId) {
		// The base view must exist first, because the overlay is added to its playerLayout. The
		// rest repeats the four init methods inline, in the order menu, label, PTZ panel, land
		// panel.
		view = super.createView(mainActivity, viewId);
		
		rootView2 = LinearLayout.inflate(activity, R.layout.monitor_player_layout, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		super.playerLayout.addView(rootView2, params);
		
		// Hidden until a snapshot shows the captured frame in it.
		animationView = (ImageView) rootView2.findViewById(R.id.animation_view);
		animationView.setVisibility(View.GONE);
		menuLayout = (LinearLayout) rootView2.findViewById(R.id.menu_layout);
		playStopButton = (ImageView) rootView2.findViewById(R.id.play_stop);
		cameraFloatButton = (ImageView) rootView2.findViewById(R.id.camera_float);
		cloudTerraceButton = (ImageView) rootView2.findViewById(R.id.cloud_terrace);
		snapshotButton = (ImageView) rootView2.findViewById(R.id.img_cut);
		
		menuLayout.setVisibility(View.VISIBLE);
		cameraFloatButton.setVisibility(View.VISIBLE);
		cloudTerraceButton.setVisibility(isCloudControlEnabled ? View.VISIBLE : View.GONE);
		
		playStopButton.setOnClickListener(this);
		snapshotButton.setOnClickListener(this);
		cameraFloatButton.setOnClickListener(this);
		cloudTerraceButton.setOnClickListener(this);
		
		// The menu is created non-clickable.
		this.setCloudButtonsClickable(false);
		
		recordLayout = (RelativeLayout) rootView2.findViewById(R.id.camara_layout);
		recordDot = (ImageView) rootView2.findViewById(R.id.camara_layout_dot);
		recordTime = (TextView) rootView2.findViewById(R.id.camara_layout_time);
		
		AlphaAnimation animation = new AlphaAnimation(0.1F, 1.0F);
		animation.setDuration(500L);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(AlphaAnimation.REVERSE);
		recordDot.setAnimation(animation);
		animation.start();
		
		recordLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The recording label starts hidden.
		recordLayout.setVisibility(View.GONE);
		
		cloudOperateLayout = (LinearLayout) rootView2.findViewById(R.id.cloud_operate_layout);
		cloudLeftButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_left);
		cloudRightButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_right);
		cloudUpButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_up);
		cloudDownButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_down);
		cloudEnlargeButton = (ImageView) rootView2.findViewById(R.id.cloud_lens_enlarge);
		cloudReduceButton = (ImageView) rootView2.findViewById(R.id.cloud_lens_reduce);
		
		cloudLeftButton.setImageResource(R.drawable.cloud_left);
		cloudRightButton.setImageResource(R.drawable.cloud_right);
		cloudUpButton.setImageResource(R.drawable.cloud_up);
		cloudDownButton.setImageResource(R.drawable.cloud_down);
		cloudEnlargeButton.setImageResource(R.drawable.cloud_enlarge);
		cloudReduceButton.setImageResource(R.drawable.cloud_reduce);
		
		cloudLeftButton.setOnTouchListener(this);
		cloudRightButton.setOnTouchListener(this);
		cloudUpButton.setOnTouchListener(this);
		cloudDownButton.setOnTouchListener(this);
		cloudEnlargeButton.setOnTouchListener(this);
		cloudReduceButton.setOnTouchListener(this);
		
		// The PTZ panel starts closed.
		this.cloudOperateLayout.setVisibility(View.GONE);
		
		landOperateLayout = (LinearLayout) rootView2.findViewById(R.id.player_float_land_layout);
		cloudLeftLandButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_left_land);
		cloudRightLandButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_right_land);
		cloudUpLandButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_up_land);
		cloudDownLandButton = (ImageView) rootView2.findViewById(R.id.cloud_angle_down_land);
		cloudEnlargeLandButton = (ImageView) rootView2.findViewById(R.id.cloud_lens_enlarge_land);
		cloudReduceLandButton = (ImageView) rootView2.findViewById(R.id.cloud_lens_reduce_land);
		
		cloudLeftLandButton.setImageResource(R.drawable.cloud_left);
		cloudRightLandButton.setImageResource(R.drawable.cloud_right);
		cloudUpLandButton.setImageResource(R.drawable.cloud_up);
		cloudDownLandButton.setImageResource(R.drawable.cloud_down);
		cloudEnlargeLandButton.setImageResource(R.drawable.cloud_enlarge);
		cloudReduceLandButton.setImageResource(R.drawable.cloud_reduce);
		
		cloudLeftLandButton.setOnTouchListener(this);
		cloudRightLandButton.setOnTouchListener(this);
		cloudUpLandButton.setOnTouchListener(this);
		cloudDownLandButton.setOnTouchListener(this);
		cloudEnlargeLandButton.setOnTouchListener(this);
		cloudReduceLandButton.setOnTouchListener(this);
		
		// The land panel starts hidden, like the other PTZ panel.
		this.landOperateLayout.setVisibility(View.GONE);
		
		return view;
	}
	
	//创建视图
	@Override
	public final View createView(Object mainActivity, int viewId) {
		// The argument must be an Activity, or the cast throws ClassCastException.
		return this.createView((Activity) mainActivity, viewId);
	}
	
	@Override
	protected final void initControls() {
	}
	
	//播放器状态变更消息
	@Override
	protected final void onPlayerEvent(int index, int type) {
		// Only type travels on, as message.what; index is just logged. The null check guards the
		// send.
		super.onPlayerEvent(index, type);
		Logger2.log("dzp", "index === " + index + " type=== " + type);
		final Message message = Message.obtain();
		message.what = type;
		if(this.uiHandler != null) {
			this.uiHandler.sendMessage(message);
		}
	}
	
	@Override
	protected final void onMessage(Message msg) {
	}
	
	@Override
	protected final void onPlayStateChanged(boolean paused) {
	}
	
	//播放器播放状态变更处理
	@Override
	public final void onStateChanged(boolean paused, int resId) {
		// Besides the icon, the paused flag set here gates PTZ touches, recording and snapshots in
		// this class.
		this.playStopButton.setImageResource(resId);
		this.paused = paused;
		this.playerSurface.setIsPause(paused);
	}
	
	@Override
	public final void onPlaybackChanged() {
		// The playback change runs as a PauseRunnable on its own thread, off the caller's thread.
		new Thread(new PauseRunnable(this)).start();
	}
	
	@Override
	public final void createProgress() {
	}
	
	@Override
	public final void errorProgress(int code, String message) {
	}
	
	//处理vauurl请求结果
	@Override
	public final void finishProgress(Object result) {
		// instanceof already rejects null. Playback starts on a new loader thread only once a
		// VauUrlInfo result arrives.
		if(result != null && (result instanceof VauUrlInfo)) {
			this.vauUrlInfo = (VauUrlInfo) result;
			this.loaderThread = new Thread(new PlayDelayRunnable(this));
			this.loaderThread.start();
		}
	}
	
	@Override
	public final void finishProgress(Object result, int responseCode) {
	}
	
	@Override
	public final boolean handleBack() {
		// Without an SD card, nulls are passed instead of the current frame and channel. In both
		// cases the save thread starts before the base back handling, whose result is returned.
		if(!AppUtils.isSdCardAvailable()) {
			saveSnapshotAsync(null, null, true);
		} else {
			saveSnapshotAsync(super.frameBitmap, super.channelInfo, true);
		}
		
		return super.handleBack();
	}
	
	//处理控件点击事件
	@Override
	public final void onClick(View v) {
		
		//暂停
		if(v == this.playStopButton) {
			// Views are matched by identity against the stored button fields, not by id.
			this.stopPlayback();
		}
		//录像
		else if(v == this.cameraFloatButton) {
			this.toggleRecording();
		}
		//抓拍
		else if(v == this.snapshotButton) {
			// A snapshot needs an SD card, an unpaused player and a frame that has already
			// arrived.
			if(!AppUtils.isSdCardAvailable()) {
				AppUtils.showLongToast(this.activity, R.string.sd_not_exit);
			} else if(!this.paused && this.frameBitmap != null) {
				Bitmap bitmap = null;
				// Holding frameBitmap's monitor during the scale keeps any code that also
				// synchronizes on it from changing the frame mid-copy; scaling goes to the
				// player's current size without filtering.
				synchronized(this.frameBitmap) {
					bitmap = Bitmap.createScaledBitmap(super.frameBitmap, this.playerParams.width, this.playerParams.height, false);
				}
				
				this.animationView.setImageBitmap(bitmap);
				// The scaled frame is shown in animationView and flipped from 0 to 90 degrees as
				// visual feedback.
				ImageFlipper flip = new ImageFlipper(this.animationView);
				flip.startFlipOut(0.0F, 90.0F);
				DeviceChannel channel = this.channelInfo;
				// The scaled copy, not the raw frame, is saved on a new thread, with null for the
				// other two arguments.
				new Thread(new SaveBitmapRunnable(this, null, bitmap, null)).start();
			}
		}
		//开启云台步长控制的处理
		else if(v == this.cloudTerraceButton) {
			this.toggleCloudPanel();
		}
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if(view != null) {
			// Only DOWN, UP and CANCEL are handled; moves and other actions fall through
			// untouched.
			int action = event.getAction();
			switch(action) {
			case MotionEvent.ACTION_DOWN:// 按下
				// While paused, presses are ignored: the icon does not change and no command is
				// sent.
				if(this.paused) {
					break;
				}
				// Ids pick the command: 1 up, 2 down, 3 left, 4 right, 7 zoom in, 8 zoom out. Zoom
				// ids from either panel highlight both panels' zoom icons.
				switch(view.getId()) {
				case R.id.cloud_angle_left:
					this.cloudLeftButton.setImageResource(R.drawable.cloud_left_selected);
					this.sendPtzCommand(3);// 向左转动
					break;
				case R.id.cloud_angle_up:
					this.cloudUpButton.setImageResource(R.drawable.cloud_up_selected);
					this.sendPtzCommand(1);// 向上转动
					break;
				case R.id.cloud_angle_down:
					this.cloudDownButton.setImageResource(R.drawable.cloud_down_selected);
					this.sendPtzCommand(2);// 向下转动
					break;
				case R.id.cloud_angle_right:
					this.cloudRightButton.setImageResource(R.drawable.cloud_right_selected);
					this.sendPtzCommand(4);// 向右转动
					break;
				case R.id.cloud_lens_enlarge:
				case R.id.cloud_lens_enlarge_land:
					this.cloudEnlargeButton.setImageResource(R.drawable.cloud_enlarge_selected);
					this.cloudEnlargeLandButton.setImageResource(R.drawable.cloud_enlarge_selected);
					this.sendPtzCommand(7);// 放大
					break;
				case R.id.cloud_lens_reduce:
				case R.id.cloud_lens_reduce_land:
					this.cloudReduceButton.setImageResource(R.drawable.cloud_reduce_selected);
					this.cloudReduceLandButton.setImageResource(R.drawable.cloud_reduce_selected);
					this.sendPtzCommand(8);// 缩小
					break;
				
				case R.id.cloud_angle_up_land:
					this.cloudUpLandButton.setImageResource(R.drawable.cloud_up_selected);
					this.sendPtzCommand(1);// 向上转动
					break;
				case R.id.cloud_angle_down_land:
					this.cloudDownLandButton.setImageResource(R.drawable.cloud_down_selected);
					this.sendPtzCommand(2);// 向下转动
					break;
				case R.id.cloud_angle_left_land:
					this.cloudLeftLandButton.setImageResource(R.drawable.cloud_left_selected);
					this.sendPtzCommand(3);// 向左转动
					break;
				case R.id.cloud_angle_right_land:
					this.cloudRightLandButton.setImageResource(R.drawable.cloud_right_selected);
					this.sendPtzCommand(4);// 向右转动
					break;
				default:
					// 默认
					break;
				}
				break;
			
			case MotionEvent.ACTION_CANCEL:// 取消
			case MotionEvent.ACTION_UP:// 结束
				// While paused, releases are ignored too, so a press made while not paused and
				// released while paused sends no 15 and leaves its icon selected.
				if(this.paused) {
					break;
				}
				// Every button sends command 15 on release or cancel and restores its normal icon;
				// zoom buttons restore both panels' icons.
				switch(view.getId()) {
				case R.id.cloud_angle_left:
					this.cloudLeftButton.setImageResource(R.drawable.cloud_left);
					this.sendPtzCommand(15);
					break;
				case R.id.cloud_angle_up:
					this.cloudUpButton.setImageResource(R.drawable.cloud_up);
					this.sendPtzCommand(15);
					break;
				case R.id.cloud_angle_down:
					this.cloudDownButton.setImageResource(R.drawable.cloud_down);
					this.sendPtzCommand(15);
					break;
				case R.id.cloud_angle_right:
					this.cloudRightButton.setImageResource(R.drawable.cloud_right);
					this.sendPtzCommand(15);
					break;
				case R.id.cloud_lens_enlarge:
				case R.id.cloud_lens_enlarge_land:
					this.cloudEnlargeButton.setImageResource(R.drawable.cloud_enlarge);
					this.cloudEnlargeLandButton.setImageResource(R.drawable.cloud_enlarge);
					this.sendPtzCommand(15);
					break;
				case R.id.cloud_lens_reduce:
				case R.id.cloud_lens_reduce_land:
					this.cloudReduceButton.setImageResource(R.drawable.cloud_reduce);
					this.cloudReduceLandButton.setImageResource(R.drawable.cloud_reduce);
					this.sendPtzCommand(15);
					break;
				case R.id.cloud_angle_up_land:
					this.cloudUpLandButton.setImageResource(R.drawable.cloud_up);
					this.sendPtzCommand(15);
					break;
				case R.id.cloud_angle_down_land:
					this.cloudDownLandButton.setImageResource(R.drawable.cloud_down);
					this.sendPtzCommand(15);
					break;
				case R.id.cloud_angle_left_land:
					this.cloudLeftLandButton.setImageResource(R.drawable.cloud_left);
					this.sendPtzCommand(15);
					break;
				case R.id.cloud_angle_right_land:
					this.cloudRightLandButton.setImageResource(R.drawable.cloud_right);
					this.sendPtzCommand(15);
					break;
				default:
					// 默认
					break;
				}
				break;
			}
		}
		// Returning true claims every event, including views with other ids, so the gesture's
		// later UP or CANCEL keeps coming here.
		return true;
	}
}
