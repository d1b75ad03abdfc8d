// Stand-in for the AMap map SDK (com.amap.api.maps), written from this app's callers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * A plain map view: a light background with a dot and the title of every marker, placed by the
 * camera position (Web Mercator, 256 dp tiles), and the open info window above its marker. It fills
 * the space its parent offers, as a map does. Taps go to its AMap.
 */
public class MapView extends FrameLayout {

    private final AMap map;
    private final FrameLayout infoWindowFrame;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setClickable(true);
        map = new AMap(this);
        infoWindowFrame = new FrameLayout(context);
        infoWindowFrame.setClickable(true);
        infoWindowFrame.setVisibility(View.GONE);
        infoWindowFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onInfoWindowTap();
            }
        });
        addView(infoWindowFrame, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls only record a flag, and onDestroy also clears the markers; the real
     * MapView starts, pauses and releases its map rendering here.
     */
    public void onCreate(Bundle savedInstanceState) {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
        postInvalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    public boolean isResumed() {
        return resumed;
    }

    /** The info window view open on the map, or null. */
    public View getInfoWindowView() {
        return infoWindowFrame.getVisibility() == View.VISIBLE && infoWindowFrame.getChildCount() > 0
                ? infoWindowFrame.getChildAt(0) : null;
    }

    /** Where a position lies in this view, in pixels. */
    public PointF toScreenLocation(LatLng position) {
        CameraPosition camera = map.getCameraPosition();
        double world = 256 * density * Math.pow(2, camera.zoom);
        double dx = (worldX(position.longitude) - worldX(camera.target.longitude)) * world;
        double dy = (worldY(position.latitude) - worldY(camera.target.latitude)) * world;
        return new PointF((float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy));
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    boolean isOnScreen(LatLng position) {
        PointF p = toScreenLocation(position);
        return p.x >= 0 && p.y >= 0 && p.x <= getWidth() && p.y <= getHeight();
    }

    /** The topmost marker within reach of a tap at (x, y), or null. */
    Marker markerAt(float x, float y, List<Marker> markers) {
        float reach = 20 * density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            PointF p = toScreenLocation(marker.getPosition());
            if (Math.abs(p.x - x) <= reach && Math.abs(p.y - y) <= reach) {
                return marker;
            }
        }
        return null;
    }

    void showInfoWindow(final View content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoWindowFrame.removeAllViews();
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                infoWindowFrame.addView(content);
                infoWindowFrame.setVisibility(View.VISIBLE);
                requestLayout();
                invalidate();
            }
        });
    }

    void hideInfoWindow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoWindowFrame.removeAllViews();
                infoWindowFrame.setVisibility(View.GONE);
            }
        });
    }

    private void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == getContext().getMainLooper()) {
            action.run();
        } else {
            post(action);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Marker marker = map.getInfoWindowMarker();
        if (marker == null || marker.getPosition() == null || infoWindowFrame.getVisibility() != View.VISIBLE) {
            infoWindowFrame.layout(0, 0, 0, 0);
            return;
        }
        PointF p = toScreenLocation(marker.getPosition());
        int w = infoWindowFrame.getMeasuredWidth();
        int h = infoWindowFrame.getMeasuredHeight();
        int x = Math.round(p.x) - w / 2;
        int y = Math.round(p.y - 12 * density) - h;
        infoWindowFrame.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a plain background and a dot with a title for each marker are drawn, and the marker
        // icon is ignored; the real MapView draws map tiles and each marker's icon.
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE0));
        paint.setTextSize(12 * density);
        for (Marker marker : map.snapshot()) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF p = toScreenLocation(marker.getPosition());
            paint.setColor(Color.rgb(0x1E, 0x6F, 0xD9));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(marker.getTitle(), p.x + 8 * density, p.y + 4 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            return true;
        case MotionEvent.ACTION_UP:
            map.onTap(event.getX(), event.getY());
            performClick();
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
