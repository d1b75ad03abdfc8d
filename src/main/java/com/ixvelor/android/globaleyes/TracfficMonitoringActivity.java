/*
 * Shows a city's traffic monitoring points two ways, chosen by a radio group: an expandable list
 * of city groups and an AMap map with markers. onCreate reads the "cityname" extra, looks up its
 * coordinates, centres the map, binds the views, copies the user's city settings into
 * ServerSettings and starts a background ActivityLoadRunnable behind a progress dialog. Results
 * come back through onResult and onError. These store the data in fields and post message codes
 * (32, 33, 67, 68, 69) to a TrafficMapHandler instead of touching views. Static helpers take the
 * activity as an argument and read or change its private fields.
 */
package com.ixvelor.android.globaleyes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.AlarmRecord;
import unnamed.Answer;
import unnamed.ActivityLoadRunnable;
import unnamed.ChildClickListener;
import unnamed.CityCoordinates;
import unnamed.AppSettings;
import unnamed.Endpoint;
import unnamed.GroupClickListener;
import unnamed.Grid;
import unnamed.ItemBatch2;
import unnamed.Logger2;
import unnamed.MarkerInfoWindowAdapter;
import unnamed.MonitorAdapter;
import unnamed.NetworkUtil;
import unnamed.RequestRunnable;
import unnamed.ResultListener;
import unnamed.ServerSettings;
import unnamed.TrafficMapHandler;
import unnamed.UserSession;
import unnamed.VersionInfo;

public class TracfficMonitoringActivity extends TrafficBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, ResultListener {
	TextView leftTitleText;	RelativeLayout titleLayout;
	TextView centerTitleText;
	TextView rightTitleText;
	
	/**
	 * 异步加载进度条
	 */
	private ProgressBar loadingProgress;
	
	/**
	 * 监控分组列表
	 */
	private ExpandableListView locationList;
	/**
	 * Replaced as a whole when a Grid result arrives. The Answer branch of onResult reads its
	 * elements as AlarmRecord.
	 */
	private ArrayList cityGroups = new ArrayList();// 保存监控点分组数据
	private Answer trafficResponse;
	private Grid cityGroupResponse;
	/**
	 * Set only through setRequesting and cleared only by an Answer result. While it is true,
	 * updateGroupIcons keeps loadingProgress visible.
	 */
	private boolean requesting = false;
	/**
	 * Index into cityGroups that the Answer branch of onResult fills in. It must point at an
	 * existing group when the answer arrives, or the get call throws.
	 */
	private int selectedGroup;
	
	private MonitorAdapter adapter;
	
	RadioGroup tabGroup;
	RadioButton areaRadio;
	RadioButton mapRadio;
	RelativeLayout areaLayout;
	RelativeLayout mapLayout;
	
	MapView mapView;
	public AMap aMap;
	
	public TextView infoText;
	
	LinearLayout searchLayout;
	EditText searchInput;
	TextView searchButton;
	
	/**
	 * Created lazily and set back to null after each dismissal, so the next show builds a fresh
	 * dialog. It is dismissed in onResult, onError and addMarkers.
	 */
	public CustomProgressDialog progressDialog;
	
	boolean pendingFlag;
	
	// 浮点型纬度坐标
	public String latitude = "28.01";
	// 浮点型经度坐标
	public String longitude = "120.71";

	public List markerList = new ArrayList();
	
	/**
	 * monitors holds the full list from the last ItemBatch2 result. filteredMonitors starts as the
	 * same items and is narrowed by a search with at least one match.
	 */
	public List monitors = new ArrayList();
	public List filteredMonitors = new ArrayList();
	 
	// 查询半径 
	private int searchRadius = 1000000000;
	
	InputMethodManager  inputMethodManager;
	
	private static final int defaultZoom = 13;
	
	ExpandableListView.OnGroupClickListener groupClickListener = new GroupClickListener(this);
	ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);

	/**
	 * onResult, onClick and filterMonitors report their outcome here as message codes rather than
	 * updating views themselves.
	 */
	Handler handler =  new TrafficMapHandler(this);

	/**
	 * Returns the position it was given, so a caller can store and use it in one expression.
	 */
	public static int setSelectedGroupIndex(TracfficMonitoringActivity activity, int groupPosition) {
		activity.selectedGroup = groupPosition;
		return groupPosition;
	}

	public static MonitorAdapter getAdapter(TracfficMonitoringActivity activity) {
		return activity.adapter;
	}

	/**
	 * The map is cleared only when the new list is non-empty, so an empty list leaves the old
	 * markers in place. The progress dialog is still dismissed either way.
	 */
	public static void addMarkers(TracfficMonitoringActivity activity, List markers) {
		if (markers.size() > 0) {
			activity.aMap.clear();
		}
		
		for (Iterator iterator = markers.iterator(); iterator.hasNext();) {
			MarkerOptions markerOption = (MarkerOptions) iterator.next();
			activity.aMap.addMarker(markerOption);
		}
		
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	// 参数不起作用，总是标记为正在请求
	public static boolean setRequesting(TracfficMonitoringActivity activity, boolean value) {
		// Only the Answer branch of onResult sets this back to false.
		activity.requesting = true;
		return true;
	}

	public static ExpandableListView getLocationList(TracfficMonitoringActivity activity) {
		return activity.locationList;
	}

	/**
	 * Flips the group's state: an expanded group collapses and a collapsed one expands.
	 */
	public static void toggleGroup(TracfficMonitoringActivity activity, int groupPosition) {
		if (activity.locationList.isGroupExpanded(groupPosition)) {
			activity.locationList.collapseGroup(groupPosition);
		} else {
			activity.locationList.expandGroup(groupPosition);
		}
	}

	public static ArrayList getCityGroups(TracfficMonitoringActivity activity) {
		return activity.cityGroups;
	}

	public static void selectGroup(TracfficMonitoringActivity activity, int groupPosition) {
		activity.locationList.setSelectedGroup(groupPosition);
	}

	/**
	 * The extras must contain "cityname" with a key present in CityCoordinates.cities; otherwise
	 * getExtras or the coords lookup yields null and the indexing below throws. coords[0] becomes
	 * latitude and coords[1] longitude.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_watch_page);

		
		
		String cityName = this.getIntent().getExtras().getString("cityname");
		Double[] coords = (Double[]) CityCoordinates.cities.get(cityName);
		latitude = coords[0].toString();
		longitude = coords[1].toString();

		// The MapView is built in code rather than inflated, so it gets savedInstanceState here.
		// onResume, onPause and onDestroy forward the matching lifecycle calls to it.
		mapView = new MapView(this);
		mapView.onCreate(savedInstanceState);
		
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// The coordinates are kept as strings and parsed back with Double.valueOf, so a malformed
		// string would throw NumberFormatException here.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)), defaultZoom));

		// 设置AMap对象的标记窗口的自定义图层
		aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
		aMap.setOnMarkerClickListener(this);// 设置marker点击时的响应事件
		aMap.setOnInfoWindowClickListener(this);// 设置infoWindow点击时的响应事件
		


		// Resources are looked up by name through helper, which the base class creates in its
		// onCreate, so super.onCreate must run before this point.
		leftTitleText = (TextView) this.findViewById(helper.getResourceId("common_title_left_txt", "id"));
		centerTitleText = (TextView) this.findViewById(helper.getResourceId("common_title_center_txt", "id"));
		rightTitleText = (TextView) this.findViewById(helper.getResourceId("common_title_right_txt", "id"));
		titleLayout = (RelativeLayout) this.findViewById(helper.getResourceId("common_title_rl", "id"));
		
		titleLayout.setBackgroundDrawable(helper.getDrawable(helper.getResourceId("head_bg", "drawable")));
		leftTitleText.setBackgroundDrawable(helper.getDrawable(helper.getResourceId("common_title_head_back_btn", "drawable")));
		rightTitleText.setBackgroundDrawable(helper.getDrawable(helper.getResourceId("common_title_head_btn", "drawable")));
		leftTitleText.setOnClickListener(this);
		rightTitleText.setVisibility(View.GONE);
		centerTitleText.setText(helper.getResourceId("main_layout_5", "string"));
		
		locationList = (ExpandableListView) findViewById(helper.getResourceId("location_list", "id"));
		
		// The default group arrow is removed; updateGroupIcons shows or hides the adapter's own
		// icon views instead.
		locationList.setGroupIndicator(null);
		locationList.setDivider(null);
		locationList.setDividerHeight(0);
		locationList.setOnGroupClickListener(groupClickListener);
		locationList.setOnChildClickListener(childClickListener);
		
		adapter = new MonitorAdapter(this, this);
		locationList.setAdapter(adapter);
		
		//加载数据圆圈
		loadingProgress = (ProgressBar) findViewById(R.id.is_loadding);
		loadingProgress.setVisibility(View.GONE);
		
		
		tabGroup = (RadioGroup) findViewById(helper.getResourceId("group", "id"));
		areaRadio = (RadioButton) findViewById(helper.getResourceId("traffic_area", "id"));
		areaLayout = (RelativeLayout) findViewById(helper.getResourceId("traffic_area_layout", "id"));
		mapRadio = (RadioButton) findViewById(helper.getResourceId("traffic_map", "id"));
		mapLayout = (RelativeLayout) findViewById(helper.getResourceId("traffic_map_layout", "id"));
		searchLayout = (LinearLayout) this.findViewById(helper.getResourceId("traffic_search_layout", "id"));
		searchInput = (EditText) this.findViewById(helper.getResourceId("traffic_search_input", "id"));
		searchButton = (TextView) this.findViewById(helper.getResourceId("traffic_search", "id"));
		
		searchButton.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE); 
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The map lives inside mapLayout, so it is only seen while the map tab makes that layout
		// visible.
		mapLayout.addView(mapView, lp);
		
		// Static flag set on every creation; no method of this class resets it.
		AppState.inTrafficModule = true;
		
		//业务逻辑相关
		ServerSettings.reset();
		
		// ServerSettings is reset and then filled from the user session. onResume repeats this, so
		// the static settings are re-applied each time the screen returns to the foreground.
		ServerSettings.userName = UserSession.getInstance(this).getCityTag();
		ServerSettings.password = UserSession.getInstance(this).getCityPath();
		ServerSettings.serviceUrl = UserSession.getInstance(this).getCityAddress();
		
		 
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.showProgress(TracfficMonitoringActivity.this);
		}
		progressDialog.show();
		
		// Loading runs on its own thread so onCreate returns at once. The dialog shown above stays
		// up until a result, an error or addMarkers dismisses it.
		Thread thread = new Thread(new ActivityLoadRunnable(this));
		thread.start();

	}

	/**
	 * Repeats the map setup from onCreate. The null check keeps an existing AMap; the method then
	 * recentres on latitude/longitude at defaultZoom and rebinds the info window adapter and both
	 * listeners.
	 */
	private void setUpMap() {

		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)), defaultZoom));

		// 设置AMap对象的标记窗口的自定义图层
		aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
		aMap.setOnMarkerClickListener(this);// 设置marker点击时的响应事件
		aMap.setOnInfoWindowClickListener(this);// 设置infoWindow点击时的响应事件
		
	}

	/**
	 * Does the same view binding as onCreate, including creating a new MonitorAdapter and
	 * attaching mapView to mapLayout.
	 */
	private void initViews() {
		leftTitleText = (TextView) this.findViewById(helper.getResourceId("common_title_left_txt", "id"));
		centerTitleText = (TextView) this.findViewById(helper.getResourceId("common_title_center_txt", "id"));
		rightTitleText = (TextView) this.findViewById(helper.getResourceId("common_title_right_txt", "id"));
		titleLayout = (RelativeLayout) this.findViewById(helper.getResourceId("common_title_rl", "id"));
		
		titleLayout.setBackgroundDrawable(helper.getDrawable(helper.getResourceId("head_bg", "drawable")));
		leftTitleText.setBackgroundDrawable(helper.getDrawable(helper.getResourceId("common_title_head_back_btn", "drawable")));
		rightTitleText.setBackgroundDrawable(helper.getDrawable(helper.getResourceId("common_title_head_btn", "drawable")));
		leftTitleText.setOnClickListener(this);
		rightTitleText.setVisibility(View.GONE);
		centerTitleText.setText(helper.getResourceId("main_layout_5", "string"));
		
		locationList = (ExpandableListView) findViewById(helper.getResourceId("location_list", "id"));
		
		locationList.setGroupIndicator(null);
		locationList.setDivider(null);
		locationList.setDividerHeight(0);
		locationList.setOnGroupClickListener(groupClickListener);
		locationList.setOnChildClickListener(childClickListener);
		
		adapter = new MonitorAdapter(this, this);
		locationList.setAdapter(adapter);
		
		loadingProgress = (ProgressBar) findViewById(R.id.is_loadding);
		loadingProgress.setVisibility(View.GONE);
		
		tabGroup = (RadioGroup) findViewById(helper.getResourceId("group", "id"));
		areaRadio = (RadioButton) findViewById(helper.getResourceId("traffic_area", "id"));
		areaLayout = (RelativeLayout) findViewById(helper.getResourceId("traffic_area_layout", "id"));
		mapRadio = (RadioButton) findViewById(helper.getResourceId("traffic_map", "id"));
		mapLayout = (RelativeLayout) findViewById(helper.getResourceId("traffic_map_layout", "id"));
		searchLayout = (LinearLayout) this.findViewById(helper.getResourceId("traffic_search_layout", "id"));
		searchInput = (EditText) this.findViewById(helper.getResourceId("traffic_search_input", "id"));
		searchButton = (TextView) this.findViewById(helper.getResourceId("traffic_search", "id"));
		
		searchButton.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE); 
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mapLayout.addView(mapView, lp);
	}

	@Override
	protected void onDestroy() {
		// The map view is torn down before the activity's own teardown.
		mapView.onDestroy();
		super.onDestroy();

	}

	@Override
	protected void onResume() { 
		
		ServerSettings.reset();
		
		ServerSettings.userName = UserSession.getInstance(this).getCityTag();
		ServerSettings.password = UserSession.getInstance(this).getCityPath();
		ServerSettings.serviceUrl = UserSession.getInstance(this).getCityAddress();
		
		mapView.onResume();
		super.onResume();
	}
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();

	}

	/**
	 * Finds the monitor whose theme equals the marker title. The loop does not break, so when two
	 * monitors share a title the later one wins. With no match, an AppSettings carrying only that
	 * theme is sent to the player.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {

		String title = marker.getTitle();
		AppSettings monitorMedia = new AppSettings();
		monitorMedia.theme = title;
		for (Iterator iterator = monitors.iterator(); iterator.hasNext();) {
			AppSettings monitor = (AppSettings) iterator.next();
			if (monitor.theme.equals(title)) {
				monitorMedia = monitor;
			} 
		}
		Intent monitorMediaIntent = new Intent(); 
		monitorMediaIntent.setClass(this, TrafficMonitorMediaPlayActivity.class);
		monitorMediaIntent.putExtra("monitor_media_play", monitorMedia); 
		startActivity(monitorMediaIntent);
		
	}

	@Override
	public boolean onMarkerClick(Marker marker) { 
		// Returning false leaves the click unconsumed, so the map's default handling, such as
		// showing the info window, still runs.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == leftTitleText)
		{
			onBackPressed();
		} else if (v == searchButton) {
			
			// Blank input only shows a toast. Otherwise the keyboard is hidden and the dialog
			// shown before filtering.
			if(AppUtils2.hasText(searchInput.getText().toString())){ 
				
				AppUtils.hideKeyboard(inputMethodManager, searchInput);
				// 弹出等待查询页面
				if (progressDialog == null) {
					progressDialog = CustomProgressDialog.showProgress(TracfficMonitoringActivity.this);
				}
				progressDialog.show();
				
		        //按输入值进行模糊查询
				String input = searchInput.getText().toString();
				ArrayList filter = new ArrayList(); 
				for (Iterator iterator = this.monitors.iterator(); iterator.hasNext();) {
					AppSettings monitor = (AppSettings) iterator.next();
					// The match is a case-sensitive substring test on logLevel. For example, input
					// "Rd" matches "North Rd" but not "north rd".
					if(monitor.logLevel.contains(input)){
						filter.add(monitor);
					}
				} 
				
				// With matches, filteredMonitors is replaced and code 68 is posted. With none,
				// code 69 is posted and filteredMonitors keeps its previous contents. The dialog
				// is not dismissed in this method.
				if(filter.size() > 0){
					filteredMonitors.clear();
					filteredMonitors.addAll(filter);
					
					android.os.Message message = new android.os.Message();
	            	message.what = 68;
	            	handler.sendMessage(message);
				}
				else {
					android.os.Message message = new android.os.Message();
	            	message.what = 69;
	            	handler.sendMessage(message);
				}
			}
			else 
				AppUtils.showShortToast(this, "请输入查询地点");  
			
		}   
	}

	/**
	 * Same filtering as the search branch of onClick, without hiding the keyboard or showing the
	 * dialog.
	 */
	private void filterMonitors(String input) {
		ArrayList filter = new ArrayList(); 
		for (Iterator iterator = this.monitors.iterator(); iterator.hasNext();) {
			AppSettings monitor = (AppSettings) iterator.next();
			if(monitor.logLevel.contains(input)){
				filter.add(monitor);
			}
		} 
		
		if(filter.size() > 0){
			filteredMonitors.clear();
			filteredMonitors.addAll(filter);
			
			android.os.Message message = new android.os.Message();
			message.what = 68;
			handler.sendMessage(message);
		}
		else {
			android.os.Message message = new android.os.Message();
			message.what = 69;
			handler.sendMessage(message);
		}
	}
 
	/**
	 * The area tab hides the keyboard, the search bar and the map. The map tab shows the dialog,
	 * the map and the search bar, then starts a RequestRunnable. Each switch to the map tab starts
	 * a new request thread.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {

		case R.id.traffic_area:
			AppUtils.hideKeyboard(inputMethodManager, searchInput);
			searchLayout.setVisibility(View.GONE);
			areaLayout.setVisibility(View.VISIBLE);
			mapLayout.setVisibility(View.GONE);

			break;
		case R.id.traffic_map:
			// 弹出等待查询页面
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog
						.showProgress(TracfficMonitoringActivity.this);
			}
			progressDialog.show();
			
			areaLayout.setVisibility(View.GONE);
			mapLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			
			// The request packs latitude into host, longitude into path and searchRadius into port
			// of the Endpoint.
			Endpoint ep = new Endpoint();
			ep.host = this.latitude;
			ep.path = this.longitude;
			ep.port = this.searchRadius;
			Thread t2 = new Thread(new RequestRunnable(this, ep));
			t2.start();
			
			
			break;
		default:
			break;
		}
	}

	/**
	 * When the group is expanded, the view passed as collapsed is shown and the one passed as
	 * expanded is hidden; a collapsed group gets the reverse. The spinner follows the requesting
	 * flag.
	 */
	@Override
	public final void updateGroupIcons(int groupPosition, View collapsed, View expanded, View parent) {
		if (locationList.isGroupExpanded(groupPosition)) {
			collapsed.setVisibility(View.VISIBLE);
			expanded.setVisibility(View.INVISIBLE);
		} else {
			collapsed.setVisibility(View.INVISIBLE);
			expanded.setVisibility(View.VISIBLE);
		}
		
		if (requesting) {
			loadingProgress.setVisibility(View.VISIBLE);
		} else {
			loadingProgress.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onError(int errorCode, String description) {
		
		// Dismissing and clearing the dialog first means the next wait creates a new one.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		Logger2.log("traffic", description);
	}

	@Override
	public final void onRequestStart() {
		
	}

	@Override
	public final void onResult(Object object) {
		
		// The dialog is dismissed for every result type, including types that match no branch
		// below.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		// A Grid replaces the city group list with its cells and posts code 32.
		if (object instanceof Grid) {
			cityGroupResponse = (Grid) object;
			cityGroups = cityGroupResponse.cells;
			Message message = Message.obtain();
			message.what = 32;
			handler.sendMessage(message);
		} else if(object instanceof VersionInfo){
			
			// A VersionInfo result is only logged.
			Logger2.log("traffic", "交通视屏登录成功请求城市分组");
			
			  
		} else if (object instanceof Answer) {

			// An Answer ends the pending request and attaches its answers as the events of the
			// group at selectedGroup, then posts code 33.
			requesting = false;
			trafficResponse = (Answer) object;
			AlarmRecord alarmRecord = (AlarmRecord) cityGroups.get(selectedGroup);
			alarmRecord.events = trafficResponse.answers; 
			Message message = Message.obtain();
			message.what = 33;
			handler.sendMessage(message);
		} else if (object instanceof ItemBatch2) {

			// An ItemBatch2 replaces both monitor lists with the same items, clearing any earlier
			// search, and posts code 67.
			ItemBatch2 monitorResponse = (ItemBatch2) object;
			
			monitors.clear();
			filteredMonitors.clear();
			
			monitors.addAll(monitorResponse.items);
			filteredMonitors.addAll(monitorResponse.items);
			
			Message message = Message.obtain();
			message.what = 67;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Instance counterpart of the static selectGroup.
	 */
	private void selectGroup(int groupPosition) {
		locationList.setSelectedGroup(groupPosition);
	}
	
	/**
	 * Instance counterpart of the static toggleGroup.
	 */
	private void toggleGroup(int groupPosition) {
		if (locationList.isGroupExpanded(groupPosition)) {
			locationList.collapseGroup(groupPosition);
		} else {
			locationList.expandGroup(groupPosition);
		}
	}
	
	/**
	 * Uses the same title lookup as onInfoWindowClick: the last matching theme wins, and with no
	 * match an AppSettings holding only the title is sent.
	 */
	private void playMonitorByTitle(String title) {
		
		AppSettings item = new AppSettings();
		item.theme = title;
		for (Iterator iterator = monitors.iterator(); iterator.hasNext();){
			AppSettings monitor = (AppSettings) iterator.next();
			if(monitor.theme.equals(title)){
				item = monitor;
			}
		}
		
		Intent playIntent = new Intent();
		playIntent.setClass(this, TrafficMonitorMediaPlayActivity.class);
		playIntent.putExtra("monitor_media_play", item); 
		startActivity(playIntent);
		
	}
	
	/**
	 * Starts the player only when NetworkUtil reports a network. Otherwise a long toast shows the
	 * no-network string and nothing opens.
	 */
	public final void openMonitor(AppSettings item) {
		if(NetworkUtil.isNetworkAvailable(this)){
			Intent playIntent = new Intent();
			playIntent.setClass(this, TrafficMonitorMediaPlayActivity.class);
			playIntent.putExtra("monitor_media_play", item); 
			startActivity(playIntent);
		}
		else {
			AppUtils.showLongToast(this, helper.getResourceId("comm_not_net", "string"));
		}
		
	}
	
	/**
	 * Instance counterpart of the static addMarkers: it clears the map only for a non-empty list
	 * and always dismisses the dialog.
	 */
	private final void addMarkers(List markers) {
		if (markers.size() > 0) {
			aMap.clear();
		}
		
		for (Iterator iterator = markers.iterator(); iterator.hasNext();) {
			MarkerOptions markerOption = (MarkerOptions) iterator.next();
			aMap.addMarker(markerOption);
		}
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
	}

}
