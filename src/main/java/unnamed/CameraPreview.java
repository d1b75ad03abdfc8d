/*
 * Camera preview container that hosts one ZBarSurfaceView, picks a camera preview size that fits
 * its own measured size, and centres the surface at that size's aspect ratio. setCamera supplies
 * the supported sizes and triggers layout, onMeasure chooses previewSize, and onLayout positions
 * the child. As the surface holder's callback, it attaches the display when the surface is created
 * and applies previewSize and starts preview and autofocus when the surface changes. It stops
 * focus and preview when the surface is destroyed. A camera must be set before these events for
 * them to have any effect.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.ixvelor.android.globaleyes.zbar.scanner.ZBarSurfaceView;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class CameraPreview extends ViewGroup implements SurfaceHolder.Callback
{
    /**
     * Null until setCamera receives a non-null camera; while it is null, onMeasure leaves
     * previewSize untouched.
     */
    List supportedPreviewSizes;
    /**
     * Chosen in onMeasure and read by onLayout and surfaceChanged; it stays null until a measure
     * pass runs with supported sizes known.
     */
    Camera.Size previewSize;
    ZBarSurfaceView surfaceView;
    Camera camera;
    private final String tag = "CameraPreview";
    SurfaceHolder holder;
    Camera.PreviewCallback previewCallback;
    Camera.AutoFocusCallback autoFocusCallback;

    public CameraPreview(Context context,
    		Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        surfaceView = new ZBarSurfaceView(context);
        addView(surfaceView);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Older Android versions require the push-buffer type for a camera preview surface; newer
        // versions ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // 优先在宽高比相近的尺寸中选高度最接近的，没有则只按高度选
    private static Camera.Size getOptimalSize(List list, int width, int height)
    {
        // A null list returns null here; an empty list also returns null, because neither loop
        // picks a size.
        if(list == null)
            return null;
        double aspectTolerance = 0.10000000000000001D;
        // Example: a 960x540 view gives a ratio of 1.778, so a 1280x720 size (1.778) passes the
        // tolerance and a 640x480 size (1.333) is skipped.
        double targetRatio = (double)width / (double)height;
        Camera.Size previewSize = null;
        double minDiff = 1.7976931348623157E+308D;
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            Camera.Size size = (Camera.Size)iterator.next();
            if(Math.abs((double)size.width / (double)size.height - targetRatio) > aspectTolerance)
                continue;
            // The strict less-than keeps the earliest of several sizes that are equally close in
            // height.
            if(Math.abs((double)size.height - (double)height) < minDiff)
            {
                minDiff = Math.abs((double)size.height - (double)height);
                previewSize = size;
            }
        }

        // This fallback is reached when no size is within tolerance, for example a portrait
        // 540x960 view (0.5625) against landscape sizes. Then 1280x720 (height off by 240) beats
        // 640x480 (off by 480).
        if(previewSize == null)
        {
            minDiff = 1.7976931348623157E+308D;
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                Camera.Size size = (Camera.Size)iterator.next();
                if(Math.abs((double)size.height - (double)height) < minDiff)
                {
                    minDiff = Math.abs((double)size.height - (double)height);
                    previewSize = size;
                }
            }

        }
        return previewSize;
    }

    public final void hide()
    {
        surfaceView.setVisibility(View.INVISIBLE);
    }

    public final void setCamera(Camera camera)
    {
        this.camera = camera;
        if(this.camera != null)
        {
            supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
            // Schedules a measure pass so that onMeasure can choose previewSize from the new list.
            requestLayout();
        }
    }

    public final void show()
    {
        surfaceView.setVisibility(View.VISIBLE);
    }

    protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Only the first child, the surface view, is placed, and only when the bounds changed.
        if(changed && getChildCount() > 0)
        {
            View view = getChildAt(0);
            int width = right - left;
            int height = bottom - top;
            int previewWidth = width;
            int previewHeight = height;
            // Without a chosen size, the view's own ratio is used, so the child fills the view
            // exactly.
            if(previewSize != null)
            {
                previewWidth = previewSize.width;
                previewHeight = previewSize.height;
            }
            // Cross-multiplied ratio test: it is true when the view is wider than the preview. In
            // that case the child takes the full height and is centred horizontally; otherwise it
            // takes the full width and is centred vertically.
            if(width * previewHeight > previewWidth * height)
            {
                int scaledChildWidth = previewWidth * height / previewHeight;
                view.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
            } else
            {
                // Example: a 1080x1920 view with a 1280x720 preview gives 720*1080/1280 = 607
                // (integer division), so the child spans 656 to 1263 vertically.
                int scaledChildHeight = previewHeight * width / previewWidth;
                view.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            }
        }
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // previewSize is recomputed on every measure pass from the resolved width and height.
        if(supportedPreviewSizes != null)
            previewSize = getOptimalSize(supportedPreviewSizes, width, height);
    }

    public final void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height)
    {
        if(surfaceholder.getSurface() == null)
            return;
        if(camera == null)
        {
            return;
        } else
        {
            Camera.Parameters parameters = camera.getParameters();
            // Relies on previewSize already having been chosen by onMeasure.
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // Relayout so that onLayout centres the child at this size.
            requestLayout();
            camera.setParameters(parameters);
            // Once preview starts, frames are delivered to the previewCallback passed to the
            // constructor.
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // Autofocus comes after startPreview because the camera allows it only while preview
            // is running.
            camera.autoFocus(autoFocusCallback);
            return;
        }
    }

    public final void surfaceCreated(SurfaceHolder surfaceHolder) {

		try {
			// With no camera, nothing is attached, and surfaceChanged will also return early.
			if (camera != null)
				camera.setPreviewDisplay(surfaceHolder);
			return;

		} catch (IOException ioexception) {

		// The failure is only logged and is not rethrown to the caller.
		Log.e(tag, "IOException caused by setPreviewDisplay()", ioexception);
		}

	}

    public final void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        if(camera != null)
        {
            // Focus is cancelled before preview stops; the camera itself is not released here.
            camera.cancelAutoFocus();
            camera.stopPreview();
        }
    }
}
