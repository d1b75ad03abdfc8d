package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PasswordEncoder;
import unnamed.UserSession;

/**
 * The traffic cameras of a city (the seed's Hangzhou: groups 西湖景区 and 主城区道路, four cameras),
 * opened by its intent as the city list opens it: the city's traffic account in the session, the
 * city's name in "cityname". A phone of today's size, so the whole city part of the map is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class TrafficMonitoringTest {

	/**
	 * Marker titles and play URLs carry these camera ids, not the names shown in the list.
	 */
	private static final String BROKEN_BRIDGE = "33010000000010000101";
	private static final String SU_CAUSEWAY = "33010000000010000201";

	private AppDriver openCity() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		UserSession session = UserSession.getInstance(app.top());
		// Set as the city list sets them: the tag, the traffic account's password in encoded form,
		// and the test server as the city's address.
		session.setCityTag("05710000002");
		session.setCityPath(PasswordEncoder.encode("hz8888"));
		session.setCityAddress(AppDriver.server().serviceUrl());
		app.top().startActivity(new Intent(app.top(), TracfficMonitoringActivity.class).putExtra("cityname", "杭州"));
		app.settle();
		assertTrue(app.top() instanceof TracfficMonitoringActivity);
		return app;
	}

	@Test
	public void cityGroupsOpenACameraThatPlaysAndSwitchesFromItsMap() {
		AppDriver app = openCity();
		TracfficMonitoringActivity city = (TracfficMonitoringActivity) app.top();
		CameraPosition centre = city.aMap.getCameraPosition();
		// The map opens centred on the city at 30.28, 120.15 before any camera is chosen.
		assertEquals(30.28, centre.target.latitude, 1e-9);
		assertEquals(120.15, centre.target.longitude, 1e-9);
		app.waitFor(() -> app.screen().contains("主城区道路"));
		assertTrue(app.screen(), app.screen().contains("西湖景区"));

		tapRow(app, "西湖景区");
		app.waitFor(() -> app.screen().contains("苏堤南口"));
		assertTrue(app.screen(), app.screen().contains("断桥"));
		// Opening a group lists only its own cameras; 武林广场 is in the other group.
		assertFalse(app.screen(), app.screen().contains("武林广场"));

		tapRow(app, "断桥");
		app.waitFor(() -> app.top() instanceof TrafficMonitorMediaPlayActivity);
		TrafficMonitorMediaPlayActivity player = (TrafficMonitorMediaPlayActivity) app.top();
		// The first snapshot must arrive before the loading layer is expected to be hidden.
		app.waitFor(() -> TrafficMonitorMediaPlayActivity.getSnapshotBitmap(player) != null);
		assertEquals(View.GONE, app.view("progress_layout").getVisibility());
		assertEquals("断桥", app.text("common_title_center_txt"));

		app.tap("traffic_location");
		MapView map = (MapView) app.view("traffic_map");
		assertEquals(View.VISIBLE, map.getVisibility());
		// All four markers fit on screen only at the phone size set for this class.
		app.waitFor(() -> map.getMap().getMapScreenMarkers().size() == 4);
		List<String> titles = new ArrayList<>();
		for (Marker marker : map.getMap().getMapScreenMarkers()) {
			titles.add(marker.getTitle());
		}
		// The camera that is playing has no marker with its id; the others, such as 苏堤南口, do.
		assertFalse(titles.toString(), titles.contains(BROKEN_BRIDGE));
		assertTrue(titles.toString(), titles.contains(SU_CAUSEWAY));

		tapMarker(app, map, SU_CAUSEWAY);
		// Tapping a marker opens its info window. Clicking the window's parent switches the player
		// to that camera.
		assertEquals("苏堤南口", ((TextView) map.getInfoWindowView().findViewById(R.id.title)).getText().toString());
		((View) map.getInfoWindowView().getParent()).performClick();
		app.settle();
		assertEquals("苏堤南口", app.text("common_title_center_txt"));
		assertEquals(SU_CAUSEWAY, TrafficMonitorMediaPlayActivity.getCurrentMonitor(player).theme);
		// The new play URL must end with the camera id, so the player really changed streams.
		assertTrue(TrafficMonitorMediaPlayActivity.getVideoUrl(player).playUrl.endsWith("/" + SU_CAUSEWAY));
	}

	@Test
	public void mapTabShowsMarkersAndSearchFindsAPlace() {
		AppDriver app = openCity();
		TracfficMonitoringActivity city = (TracfficMonitoringActivity) app.top();
		app.waitFor(() -> app.screen().contains("主城区道路"));

		app.tap("traffic_map");
		// The map tab shows all four cameras before any search.
		app.waitFor(() -> city.aMap.getMapScreenMarkers().size() == 4);
		assertEquals(View.VISIBLE, app.view("traffic_search_layout").getVisibility());

		app.type("traffic_search_input", "武林");
		app.tap("traffic_search");
		CameraPosition centre = city.aMap.getCameraPosition();
		// "武林" is expected to move the centre to 30.2720, 120.1630 and leave a single marker.
		assertEquals(30.2720, centre.target.latitude, 1e-9);
		assertEquals(120.1630, centre.target.longitude, 1e-9);
		assertEquals(1, city.aMap.getMapScreenMarkers().size());

		app.type("traffic_search_input", "钱塘江大桥");
		app.tap("traffic_search");
		assertEquals("找不到该地点", app.toast());
		// A place that is not found only shows a toast; the map keeps the one marker left by the
		// last search.
		assertEquals(1, city.aMap.getMapScreenMarkers().size());
	}

	/** Taps the row of the camera list that shows the text. */
	private static void tapRow(AppDriver app, String text) {
		// Only rows on screen are searched. Their list position is the first visible position plus
		// the child index, and 0 is passed as the id.
		ExpandableListView list = (ExpandableListView) app.view("location_list");
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = row.findViewById(R.id.name);
			if (name != null && text.contentEquals(name.getText())) {
				list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
				app.settle();
				return;
			}
		}
		throw new AssertionError("no row " + text + " in\n" + app.screen());
	}

	/** Taps the map where the marker with the title is drawn. */
	private static void tapMarker(AppDriver app, MapView map, String title) {
		for (Marker marker : map.getMap().getMapScreenMarkers()) {
			if (title.equals(marker.getTitle())) {
				// The touch has to land where the marker is drawn, so its map position is turned
				// into screen pixels.
				PointF p = map.toScreenLocation(marker.getPosition());
				long now = SystemClock.uptimeMillis();
				// Down and up at one point 50 ms apart count as a tap on the map.
				map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
				map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
				app.settle();
				return;
			}
		}
		throw new AssertionError("no marker " + title);
	}
}
