// Stand-in for the AMap map SDK (com.amap.api.maps), written from this app's callers.
package com.amap.api.maps;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a MapView: keeps the markers, the camera position, the listeners and the open info
 * window. A tap on the MapView reaches {@link #onTap}: a tap on a marker goes to the marker click
 * listener and, unless that listener returns true, opens the marker's info window; a tap on the
 * open info window goes to the info window click listener.
 */
public class AMap {

    /** Builds the view of a marker's info window. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        synchronized (markers) {
            markers.add(marker);
        }
        view.postInvalidate();
        return marker;
    }

    /** Removes every marker and closes the info window. */
    public final void clear() {
        synchronized (markers) {
            markers.clear();
        }
        hideInfoWindow();
        view.postInvalidate();
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        view.requestLayout();
        view.postInvalidate();
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The markers whose position lies inside the map's view (all of them before it is laid out). */
    public final List<Marker> getMapScreenMarkers() {
        List<Marker> result = new ArrayList<Marker>();
        for (Marker marker : snapshot()) {
            if (view.getWidth() == 0 || view.getHeight() == 0 || view.isOnScreen(marker.getPosition())) {
                result.add(marker);
            }
        }
        return result;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** Opens the info window of a marker (called by Marker.showInfoWindow). */
    public final void showInfoWindow(Marker marker) {
        View content = null;
        if (infoWindowAdapter != null) {
            content = infoWindowAdapter.getInfoWindow(marker);
            if (content == null) {
                content = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (content == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            content = text;
        }
        infoWindowMarker = marker;
        view.showInfoWindow(content);
    }

    public final void hideInfoWindow() {
        infoWindowMarker = null;
        view.hideInfoWindow();
    }

    public final Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** A tap on the open info window. */
    final void onInfoWindowTap() {
        Marker marker = infoWindowMarker;
        if (marker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** A tap on the map at view coordinates (x, y), outside the info window. */
    final boolean onTap(float x, float y) {
        Marker hit = view.markerAt(x, y, snapshot());
        if (hit == null) {
            hideInfoWindow();
            return false;
        }
        if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
            hit.showInfoWindow();
        }
        return true;
    }

    final List<Marker> snapshot() {
        synchronized (markers) {
            return new ArrayList<Marker>(markers);
        }
    }
}
