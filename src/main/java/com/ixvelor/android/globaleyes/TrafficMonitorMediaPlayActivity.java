/*
 * Plays the video stream of the monitoring point passed in the launching intent, and can switch
 * the screen to a map of nearby points. onCreate reads an AppSettings extra and asks
 * getVauUrlUIAction for the stream address through vauCallback. The base player then reports back
 * through notify_status, which sizes the surface and signals uiHandler. The location button swaps
 * the video for the map, and showLocation asks getMpListForMapUIAction for points around the
 * current coordinates. Clicking a marker's info window makes that point current and requests its
 * stream again. finish() is the teardown path, reached from the back key, the back title or
 * onPause, and the exitRequested flag guards it.
 */
package com.ixvelor.android.globaleyes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ixvelor.android.globaleyes.beans.StVideoInfo;
import com.ixvelor.android.globaleyes.ui.playvedio.VideoViewSurface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.BaseVideoPlayActivity;
import unnamed.DeviceStatus;
import unnamed.Endpoint;
import unnamed.Logger2;
import unnamed.VauUrlInfo;
import unnamed.MarkerInfoWindowAdapter2;
import unnamed.PlayerGestureListener;
import unnamed.PlayerHandler;
import unnamed.PlayerProgressListener;
import unnamed.ProgressListener;
import unnamed.ServerSettings;
import unnamed.UserSession;
import unnamed.VideoListCallback;

public class TrafficMonitorMediaPlayActivity
		extends BaseVideoPlayActivity
		implements View.OnClickListener, View.OnTouchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {

	/**
	 * Created in the constructor and handed out through the static getVideoInfo.
	 */
	private StVideoInfo videoInfo;

	private boolean hasStarted = false;
	/**
	 * Cleared by disableMenuAutoHide and read through isMenuAutoHide; nothing in this class sets
	 * it back to true.
	 */
	private boolean menuAutoHide = true;
	/**
	 * Cleared by disableUpdates and read through isUpdateEnabled.
	 */
	private boolean updateEnabled = true;
	/**
	 * Set only by markStopPending; until then stopPlayback does not call VideoStop.
	 */
	private boolean stopPending = false;

	private int counter = 0;
	public int retryCount = 0;
	public int errorCount = 0;

	/**
	 * Native video size from notify_status code 0; onPortraitMode and onLandscapeMode rescale the
	 * surface from these values.
	 */
	private int videoWidth;
	private int videoHeight;
	/** Size of the player surface, from playerWidth and the video ratio. */
	private int frameWidth;
	private int frameHeight;

	/**
	 * The ratio last passed to display(); stopPlayback hands it to AppUtils.recordTraffic together
	 * with the network type.
	 */
	public int displayMode = 0;
	/**
	 * Sent as Endpoint.port in showLocation, next to the coordinates carried in host and path.
	 */
	private int searchRange = 1000000000;

	/**
	 * Written and read only through the static setVideoUrl and getVideoUrl.
	 */
	private VauUrlInfo videoUrl;

	/**
	 * Bound in bindViews: the left text acts as a back button, the center text shows the monitor's
	 * logLevel, and the right text is hidden.
	 */
	TextView leftTitleText;
	TextView centerTitleText;
	TextView rightTitleText;

	/**
	 * Returns null; this class posts its messages straight to the public uiHandler field instead.
	 */
	@Override
	public Handler getUIHandler() {
		return null;
	}

	/**
	 * Commands sent to this player are ignored.
	 */
	@Override
	public void sendCMD(int cmd, Bundle bundle) {
	}

	/**
	 * aMap is taken from mapView during onCreate, with this activity registered as the
	 * marker-click and info-window-click listener.
	 */
	MapView mapView;
	AMap aMap;
	LatLng currentLatLng;

	/**
	 * monitorList holds AppSettings entries; onInfoWindowClick and selectMonitorByTitle match them
	 * on theme.
	 */
	public List markerList = new ArrayList();
	public List monitorList = new ArrayList();
	Marker selectedMarker;
	private GestureDetector gestureDetector;

	/**
	 * The point being played; its ringtone and language strings are parsed as latitude and
	 * longitude, and both being "0.0" means the point has no position.
	 */
	private AppSettings currentMonitor;

	private ImageView logoImage;
	RelativeLayout topVideoLayout;
	private LinearLayout menuLayout;
	private TextView playStopButton;
	private TextView locationButton;


	public TextView statusText;

	boolean pendingFinish = false;

	/**
	 * Passed with every stream-address request, from onCreate, onInfoWindowClick and
	 * selectMonitorByTitle.
	 */
	ProgressListener vauCallback = new PlayerProgressListener(this);

	/**
	 * Receives 100 once the stream size is known, and 103 after every display or orientation
	 * change.
	 */
	public Handler uiHandler = new PlayerHandler(this);

	/**
	 * Set once the user has asked to leave, so finish() is not requested again.
	 */
	private boolean exitRequested = false;

	public TrafficMonitorMediaPlayActivity() {
		videoInfo = new StVideoInfo();
	}

	/**
	 * Centers the map on the point at zoom 13, copies the city tag, path and address from
	 * UserSession into the static ServerSettings fields, then asks for nearby points.
	 * VideoListCallback gets the coordinates and title, so the reply can mark this point.
	 */
	private void showLocation(LatLng paramLatLng, String paramString) {
		this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(paramLatLng, 13.0F));
		MarkerOptions markerOptions = new MarkerOptions();
		ServerSettings.userName = UserSession.getInstance(this).getCityTag();
		ServerSettings.encryptedPassword = UserSession.getInstance(this).getCityPath();
		ServerSettings.serviceUrl = UserSession.getInstance(this).getCityAddress();

		Endpoint endpoint = new Endpoint();
		endpoint.host = String.valueOf(paramLatLng.latitude);
		endpoint.path = String.valueOf(paramLatLng.longitude);
		// The lookup reuses Endpoint: host carries the latitude text, path the longitude text and
		// port the search range.
		endpoint.port = this.searchRange;

		Logger2.log("zzh", "lat=======" + paramLatLng.latitude + "   long=========" + paramLatLng.longitude+"    range========"+ searchRange);
		getMpListForMapUIAction.execute(endpoint, new VideoListCallback(this, paramLatLng, paramString));
	}

	/**
	 * Works like refreshMarkers, but on the activity passed in. For example, with markers titled
	 * A, B and C and paramString B, A and C are added, and B is replaced by the navigation icon at
	 * (paramDouble1, paramDouble2).
	 */
	public static void refreshMarkersStatic(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity, List paramList, Double paramDouble1, Double paramDouble2, String paramString) {
		if (paramList.size() > 0) {
			paramTrafficMonitorMediaPlayActivity.aMap.clear();
		}
		Iterator localIterator = paramList.iterator();
		while (localIterator.hasNext()) {
			MarkerOptions localMarkerOptions1 = (MarkerOptions) localIterator.next();
			if (!localMarkerOptions1.getTitle().equals(paramString)) {
				paramTrafficMonitorMediaPlayActivity.aMap.addMarker(localMarkerOptions1);
			} else {
				MarkerOptions localMarkerOptions2 = new MarkerOptions();
				localMarkerOptions2.position(new LatLng(paramDouble1, paramDouble2)).icon(BitmapDescriptorFactory.fromResource(com.ixvelor.android.globaleyes.R.drawable.navigation));
				paramTrafficMonitorMediaPlayActivity.aMap.addMarker(localMarkerOptions2);
			}
		}
	}

	/**
	 * Switches playback to the monitor whose theme matches the title. It stops the current stream,
	 * recenters the map and title, then requests the new stream. If nothing matches,
	 * currentMonitor stays unchanged, but the request still uses the given title.
	 */
	private void selectMonitorByTitle(String paramString) {
		stopPlayback();
		Iterator localIterator = this.monitorList.iterator();
		while (localIterator.hasNext()) {
			AppSettings appCfg = (AppSettings) localIterator.next();
			if (appCfg.theme.equals(paramString)) {
				this.currentMonitor = appCfg;
				showLocation(new LatLng(Double.parseDouble(appCfg.ringtone), Double.parseDouble(appCfg.language)), appCfg.theme);
				this.centerTitleText.setText(appCfg.logLevel);
				break;
			}
		}
		Logger2.log("zzh", "currentTime bef: ========>" + System.currentTimeMillis());
		try {
			// Pauses the calling thread for one second between stopping the old stream and
			// requesting the new one; an interrupt just ends the wait early.
			Thread.sleep(1000L);
		} catch (Exception localException) {
		}
		Logger2.log("zzh", "currentTime aft: ========>" + System.currentTimeMillis());

		// Only deviceName identifies the request; the other fields are always the same fixed
		// values.
		DeviceStatus deviceStatus = new DeviceStatus();
		deviceStatus.deviceName = paramString;
		deviceStatus.deviceId = "0.0.0.0";
		deviceStatus.channelCount = 0;
		deviceStatus.online = 0;
		deviceStatus.alarmLevel = 0;

		getVauUrlUIAction.execute(deviceStatus, vauCallback);
	}

	/**
	 * Redraws the markers. The map is cleared only when the list is non-empty, so an empty result
	 * leaves the old markers in place. The entry whose title equals paramString is drawn with the
	 * navigation icon at the given latitude and longitude instead of its own options.
	 */
	private void refreshMarkers(List<MarkerOptions> paramList, Double paramDouble1, Double paramDouble2, String paramString) {
		if (paramList.size() > 0) {
			this.aMap.clear();
		}
		Iterator localIterator = paramList.iterator();
		while (localIterator.hasNext()) {
			MarkerOptions localMarkerOptions1 = (MarkerOptions) localIterator.next();
			if (!localMarkerOptions1.getTitle().equals(paramString)) {
				this.aMap.addMarker(localMarkerOptions1);
			} else {
				MarkerOptions localMarkerOptions2 = new MarkerOptions();
				localMarkerOptions2.position(new LatLng(paramDouble1, paramDouble2)).icon(BitmapDescriptorFactory.fromResource(com.ixvelor.android.globaleyes.R.drawable.navigation));
				this.aMap.addMarker(localMarkerOptions2);
			}
		}
	}

	/**
	 * Sets whether the menu and both of its buttons take clicks; bindViews starts with false, and
	 * enableMenu switches it to true.
	 */
	private void setMenuClickable(boolean b) {
		this.menuLayout.setClickable(b);
		this.playStopButton.setClickable(b);
		this.locationButton.setClickable(b);
	}

	/**
	 * true calls VideoPlay and shows the pause label and icon, clearing isPlaying; false calls
	 * VideoPause and shows the start label and play icon, setting isPlaying. onClick applies the
	 * same mapping to the current isPlaying.
	 */
	private void updatePlayState(boolean paramBoolean) {
		if (paramBoolean) {
			this.isPlaying = false;
			this.playStopButton.setText(com.ixvelor.android.globaleyes.R.string.play_menu_pause);
			Drawable localDrawable1 = getResources().getDrawable(com.ixvelor.android.globaleyes.R.drawable.ic_pause_normal);
			this.playStopButton.setCompoundDrawablesWithIntrinsicBounds(null, localDrawable1, null, null);
			Logger2.log("dzp", "---视屏播放" + VideoPlay());
		} else {
			this.isPlaying = true;
			this.playStopButton.setText(com.ixvelor.android.globaleyes.R.string.play_menu_start);
			//该方法可获取图片的Drawable对象，第一个参数为资源id
			Drawable localDrawable2 = getResources().getDrawable(com.ixvelor.android.globaleyes.R.drawable.ic_play);
			this.playStopButton.setCompoundDrawablesWithIntrinsicBounds(null, localDrawable2, null, null);
			Logger2.log("dzp", "---视屏暂停" + VideoPause());
		}
	}

	/**
	 * Sets up the map only while aMap is still null, so repeated calls are harmless.
	 */
	private void initPlayer() {
		if (this.aMap == null) {
			this.aMap = this.mapView.getMap();
			this.aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter2(this));
			this.aMap.setOnMarkerClickListener(this);
			this.aMap.setOnInfoWindowClickListener(this);
		}
	}

	/**
	 * Registers the info-window adapter and listeners unconditionally; aMap must already be set.
	 */
	private void setupMapListeners() {
		aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter2(this));
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
	}

	private void showMenu() {
		this.menuLayout.setVisibility(View.VISIBLE);
		this.locationButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs only while isReady is false, that is after notify_status code 0 and before any other
	 * code. It marks the session's playback as exited, records traffic and, once stopPending is
	 * set, stops the video and forwards the stop result to messageHandler.
	 */
	private void stopPlayback() {
		Logger2.log("dzp", "-----playHasError-----" + isReady);
		if (!isReady) {
			UserSession.getInstance(this).setPlayExited(true);
			AppPrefs.getInstance();
			// Traffic is recorded only when a network type is available; AppUtils gets this
			// activity as its context first.
			if (AppPrefs.getNetworkType(this) != null) {
				AppUtils.appContext = this;
				AppUtils.recordTraffic(this.displayMode, AppPrefs.getNetworkType(this));
			}
			if (this.stopPending) {
				int i = VideoStop();
				this.messageHandler.sendEmptyMessage(i);
			}
		}
	}

	/**
	 * Needs rootView from createPlayerView and a non-null currentMonitor, whose logLevel fills the
	 * center title. The menu starts visible but does not take clicks.
	 */
	private void bindViews() {
		leftTitleText = (TextView) rootView.findViewById(changeTheme.getResourceId("common_title_left_txt", "id"));
		centerTitleText = (TextView) rootView.findViewById(changeTheme.getResourceId("common_title_center_txt", "id"));
		rightTitleText = (TextView) rootView.findViewById(changeTheme.getResourceId("common_title_right_txt", "id"));

		leftTitleText.setText(R.string.common_title_back);
		centerTitleText.setText(currentMonitor.logLevel);
		rightTitleText.setVisibility(View.GONE);

		leftTitleText.setOnClickListener(this);

		topVideoLayout = (RelativeLayout) rootView.findViewById(changeTheme.getResourceId("traffic_video_top", "id"));

		menuLayout = (LinearLayout) rootView.findViewById(R.id.traffic_menu_layout);
		playStopButton = (TextView) rootView.findViewById(R.id.traffic_play_stop);
		locationButton = (TextView) rootView.findViewById(R.id.traffic_location);

		menuLayout.setVisibility(View.VISIBLE);
		locationButton.setVisibility(View.VISIBLE);

		playStopButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);

		setMenuClickable(false);

	}

	/**
	 * Binds only the menu part of bindViews, with the same visible-but-not-clickable start state.
	 */
	private void bindMenuViews() {
		this.menuLayout = ((LinearLayout) this.rootView.findViewById(com.ixvelor.android.globaleyes.R.id.traffic_menu_layout));
		this.playStopButton = ((TextView) this.rootView.findViewById(com.ixvelor.android.globaleyes.R.id.traffic_play_stop));
		this.locationButton = ((TextView) this.rootView.findViewById(com.ixvelor.android.globaleyes.R.id.traffic_location));

		this.menuLayout.setVisibility(View.VISIBLE);
		this.locationButton.setVisibility(View.VISIBLE);

		this.playStopButton.setOnClickListener(this);
		this.locationButton.setOnClickListener(this);

		setMenuClickable(false);
	}

	/**
	 * Keeps the ratio for traffic recording and asks uiHandler to refresh the layout with message
	 * 103.
	 */
	@Override
	public void display(float f1, float f2, int ratio) {
		super.display(f1, f2, ratio);

		this.displayMode = ratio;

		Message message = Message.obtain();
		message.what = 103;
		if (this.uiHandler != null) {
			this.uiHandler.sendMessage(message);
		}
	}

	/**
	 * Stops playback before releasing anything, because stopPlayback may still call VideoStop.
	 * Then it drops pending 105 and 107 messages, frees the last frame bitmap and releases the
	 * surface. rootView is null afterwards, so no view lookups may follow.
	 */
	@Override
	public void finish() {
		super.finish();
		stopPlayback();

		uiHandler.removeMessages(107);
		uiHandler.removeMessages(105);

		// A bitmap that is already recycled is skipped, so a second call does not recycle it
		// twice.
		if ((frameBitmap != null) && (!frameBitmap.isRecycled())) {
			frameBitmap.recycle();
			frameBitmap = null;
		}

		playerSurface.release();
		rootView = null;
	}

	/**
	 * 操作结果通知消息处理函数
	 *
	 * @param paramInt1 错误码
	 */
	@Override
	protected void notify_status(int paramInt1, int paramInt2, int paramInt3) {
		super.notify_status(paramInt1, paramInt2, paramInt3);
		// Code 0 reports the stream's width and height in paramInt2 and paramInt3. Any other code
		// is an error or status code that is passed on to messageHandler.
		switch (paramInt1) {
			case 0:
				isReady = false;

				videoWidth = paramInt2;
				videoHeight = paramInt3;

				frameWidth = playerWidth;
				// Keeps the video's aspect ratio at the full player width with integer math: a
				// playerWidth of 1080 and a 1280x720 stream give 1080 * 720 / 1280 = 607.
				frameHeight = playerWidth * paramInt3 / paramInt2;

				Message message1 = Message.obtain();
				message1.what = 100;
				if (this.uiHandler != null) {
					this.uiHandler.sendMessage(message1);
				}
				break;
			default:
				// Setting isReady here stops stopPlayback from doing its teardown work after a
				// non-zero code.
				isReady = true;

				this.messageHandler.sendEmptyMessage(paramInt1);
				break;
		}

	}

	@Override
	public void onClick(View paramView) {
		if (paramView == this.playStopButton) {
			// Behaves exactly like updatePlayState(isPlaying): while isPlaying is true it calls
			// VideoPlay, otherwise VideoPause.
			if (this.isPlaying) {
				this.isPlaying = false;
				this.playStopButton.setText(com.ixvelor.android.globaleyes.R.string.play_menu_pause);
				Drawable localDrawable1 = getResources().getDrawable(com.ixvelor.android.globaleyes.R.drawable.ic_pause_normal);
				this.playStopButton.setCompoundDrawablesWithIntrinsicBounds(null, localDrawable1, null, null);
				Logger2.log("dzp", "---视屏播放" + VideoPlay());

			} else {
				this.isPlaying = true;
				this.playStopButton.setText(com.ixvelor.android.globaleyes.R.string.play_menu_start);
				//该方法可获取图片的Drawable对象，第一个参数为资源id
				Drawable localDrawable2 = getResources().getDrawable(com.ixvelor.android.globaleyes.R.drawable.ic_play);
				this.playStopButton.setCompoundDrawablesWithIntrinsicBounds(null, localDrawable2, null, null);
				Logger2.log("dzp", "---视屏暂停" + VideoPause());

			}
		} else if (paramView == this.locationButton) {
			// Toggles between video and map; the map is shown only when the current point has
			// coordinates, otherwise a toast explains that it cannot be located.
			if (this.mapView.getVisibility() == View.VISIBLE) {
				this.topVideoLayout.setVisibility(View.VISIBLE);
				this.mapView.setVisibility(View.GONE);
			}else if (this.mapView.getVisibility() == View.GONE) {
				if ((this.currentMonitor.ringtone.equals("0.0")) && (this.currentMonitor.language.equals("0.0"))) {
					AppUtils.showShortToast(this, "该点位没有坐标信息，不能定位");
				} else {
					this.topVideoLayout.setVisibility(View.GONE);
					this.mapView.setVisibility(View.VISIBLE);
					showLocation(new LatLng(Double.parseDouble(this.currentMonitor.ringtone), Double.parseDouble(this.currentMonitor.language)), this.currentMonitor.theme);
				}
			}
		}else if (paramView== leftTitleText){
			// Shares the exitRequested guard with the back key, so finish() runs only for the
			// first of these requests.
			if (!this.exitRequested) {
				finish();
			}
			this.exitRequested = true;
		}
	}

	/**
	 * Expects a serializable AppSettings under the key "monitor_media_play". The stream request
	 * starts before the views exist; its answer comes back through vauCallback.
	 */
	@Override
	protected void onCreate(Bundle paramBundle) {

		super.onCreate(paramBundle);
		Intent localIntent = getIntent();
		if (localIntent == null) {
			finish();
		}
		this.currentMonitor = ((AppSettings) localIntent.getSerializableExtra("monitor_media_play"));
		if (this.currentMonitor == null) {
			finish();
		}
		DeviceStatus deviceStatus = new DeviceStatus();
		deviceStatus.deviceName = this.currentMonitor.theme;
		deviceStatus.deviceId = "0.0.0.0";
		deviceStatus.channelCount = 0;
		deviceStatus.online = 0;
		deviceStatus.alarmLevel = 0;

		getVauUrlUIAction.execute(deviceStatus, this.vauCallback);

		createPlayerView();
		setContentView(rootView);

		this.mapView = ((MapView) this.rootView.findViewById(com.ixvelor.android.globaleyes.R.id.traffic_map));
		this.mapView.setVisibility(View.GONE);
		// MapView needs the activity's lifecycle calls forwarded; onResume, onPause and onDestroy
		// do the same.
		this.mapView.onCreate(paramBundle);
		bindViews();
		if (this.aMap == null) {

			aMap = this.mapView.getMap();
			aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter2(this));
			aMap.setOnMarkerClickListener(this);
			aMap.setOnInfoWindowClickListener(this);
		}
		// Created last; onTouchEvent uses it, so touches before this point would find it null.
		this.gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mapView.onDestroy();
	}

	/**
	 * Does the same as selectMonitorByTitle, using the clicked marker's title: stop, select the
	 * matching monitor, wait one second, then request its stream.
	 */
	@Override
	public void onInfoWindowClick(Marker paramMarker) {
		String str = paramMarker.getTitle();
		stopPlayback();
		Iterator localIterator = this.monitorList.iterator();
		while (localIterator.hasNext()) {
			AppSettings appSettings = (AppSettings) localIterator.next();
			if (appSettings.theme.equals(str)) {
				this.currentMonitor = appSettings;
				showLocation(new LatLng(Double.parseDouble(appSettings.ringtone), Double.parseDouble(appSettings.language)), appSettings.theme);
				this.centerTitleText.setText(appSettings.logLevel);
				break;
			}
		}
		Logger2.log("zzh", "currentTime bef: ========>" + System.currentTimeMillis());
		try {
			Thread.sleep(1000L);
		} catch (Exception localException) {
		}
		Logger2.log("zzh", "currentTime aft: ========>" + System.currentTimeMillis());
		DeviceStatus deviceStatus = new DeviceStatus();
		deviceStatus.deviceName = str;
		deviceStatus.deviceId = "0.0.0.0";
		deviceStatus.channelCount = 0;
		deviceStatus.online = 0;
		deviceStatus.alarmLevel = 0;
		getVauUrlUIAction.execute(deviceStatus, this.vauCallback);

	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Returning false lets the system handle the key as well.
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			Logger2.log("hss", "onkeydown");
			// Shares the exitRequested guard with the back title text.
			if (!this.exitRequested) {
				finish();
			}
			this.exitRequested = true;
		}
		return false;
	}

	/**
	 * Returning false leaves the click to the map's default marker handling.
	 */
	@Override
	public boolean onMarkerClick(Marker paramMarker) {
		return false;
	}

	/**
	 * Any pause finishes the activity unless an exit was already requested, so leaving the screen
	 * always ends playback. The map is paused after super.onPause.
	 */
	@Override
	protected void onPause() {
		if (!this.exitRequested) {
			finish();
		}
		Logger2.log("hss", "onPause");
		super.onPause();
		this.mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mapView.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Fits the surface to the player width: a 1280x720 stream with playerWidth 1080 gives
	 * 1080x607, centered. It then shows the video area and menu and hides the map.
	 */
	@Override
	protected final void onPortraitMode() {
		this.frameWidth = this.playerWidth;
		this.frameHeight = (this.videoHeight * this.playerWidth / this.videoWidth);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.frameWidth, this.frameHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		this.playerSurface.setLayoutParams(params);
		this.mapView.setVisibility(View.GONE);
		this.topVideoLayout.setVisibility(View.VISIBLE);
		this.menuLayout.setVisibility(View.VISIBLE);
		Message localMessage = Message.obtain();
		localMessage.what = 103;
		if (this.uiHandler != null) {
			this.uiHandler.sendMessage(localMessage);
		}
	}

	@Override
	protected final void onLandscapeMode() {
		// The height is fixed at playerWidth and the width keeps the ratio: 1280 * 1080 / 720 =
		// 1920, so the surface becomes 1920x1080.
		this.frameWidth = (this.videoWidth * this.playerWidth / this.videoHeight);
		this.frameHeight = this.playerWidth;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.frameWidth, this.frameHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.playerSurface.setLayoutParams(params);
		// The title area and menu are hidden, leaving only the video.
		this.topVideoLayout.setVisibility(View.GONE);
		this.menuLayout.setVisibility(View.GONE);
		Message localMessage = Message.obtain();
		localMessage.what = 103;
		if (this.uiHandler != null) {
			this.uiHandler.sendMessage(localMessage);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Consumes every touch delivered to a view that uses this listener.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All activity-level touches go to the PlayerGestureListener through the detector.
		return this.gestureDetector.onTouchEvent(event);
	}

	/**
	 * These static accessors take the activity as an argument and read or set its private or
	 * inherited player state.
	 */
	public static StVideoInfo getVideoInfo(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.videoInfo;
	}

	public static VauUrlInfo setVideoUrl(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity, VauUrlInfo paramVauUrlInfo) {
		paramTrafficMonitorMediaPlayActivity.videoUrl = paramVauUrlInfo;
		return paramVauUrlInfo;
	}

	/**
	 * Returns the base class's finished flag.
	 */
	public static boolean isVideoReady(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.finished;
	}

	public static VauUrlInfo getVideoUrl(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.videoUrl;
	}

	public static AppSettings getCurrentMonitor(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.currentMonitor;
	}

	public static VideoViewSurface getVideoSurface(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.playerSurface;
	}

	/**
	 * Returns the base class's playLayout, not the topVideoLayout field.
	 */
	public static RelativeLayout getTopVideoLayout(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.playLayout;
	}

	public static boolean isMenuAutoHide(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.menuAutoHide;
	}

	/**
	 * Always makes the menu clickable; the boolean argument is not read.
	 */
	public static void enableMenu(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity, boolean paramBoolean) {
		paramTrafficMonitorMediaPlayActivity.setMenuClickable(true);
	}

	/**
	 * Always clears menuAutoHide and returns false, whatever the argument.
	 */
	public static boolean disableMenuAutoHide(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity, boolean paramBoolean) {
		paramTrafficMonitorMediaPlayActivity.menuAutoHide = false;
		return false;
	}

	/**
	 * Always clears updateEnabled and returns false, whatever the argument.
	 */
	public static boolean disableUpdates(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity, boolean paramBoolean) {
		paramTrafficMonitorMediaPlayActivity.updateEnabled = false;
		return false;
	}

	public static Bitmap getSnapshotBitmap(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.frameBitmap;
	}

	/**
	 * Returns the computed surface size, not the native stream size.
	 */
	public static int getPlayerWidth(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.frameWidth;
	}

	public static int getPlayerHeight(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.frameHeight;
	}

	public static boolean isUpdateEnabled(TrafficMonitorMediaPlayActivity paramTrafficMonitorMediaPlayActivity) {
		return paramTrafficMonitorMediaPlayActivity.updateEnabled;
	}

	public static VideoViewSurface getVideoView(TrafficMonitorMediaPlayActivity param) {
		return param.playerSurface;
	}

	public static RelativeLayout getVideoContainer(TrafficMonitorMediaPlayActivity param) {
		return param.playLayout;
	}

	/**
	 * Always sets stopPending and returns true; this is what lets stopPlayback call VideoStop.
	 */
	public static boolean markStopPending(TrafficMonitorMediaPlayActivity param, boolean param1) {
		param.stopPending = true;
		return true;
	}

	public static Handler getWorkHandler(TrafficMonitorMediaPlayActivity param) {
		return param.messageHandler;
	}

	/**
	 * Returns the same frameWidth value as getPlayerWidth.
	 */
	public static int getVideoWidth(TrafficMonitorMediaPlayActivity instance) {
		return instance.frameWidth;
	}

	public static int getVideoHeight(TrafficMonitorMediaPlayActivity instance) {
		return instance.frameHeight;
	}

	/**
	 * Returns the same frameBitmap as getSnapshotBitmap; it is null once finish() has recycled it.
	 */
	public static Bitmap getSnapshot(TrafficMonitorMediaPlayActivity instance) {
		return instance.frameBitmap;
	}
}
