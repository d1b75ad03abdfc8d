/*
 * A SurfaceView that draws decoded video frames directly onto its surface. Each constructor
 * registers the view as its holder's callback. drawFrame locks the canvas, fits the frame to the
 * canvas width, caps it to the screen's long and short sides, paints it over black and posts it.
 * After release the holder is null, so drawFrame and setKeepScreenOn do nothing, and
 * surfaceDestroyed marks the view paused.
 */
package com.ixvelor.android.globaleyes.ui.playvedio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.math.BigDecimal;

import unnamed.ScreenMetrics;

public class VideoViewSurface extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private boolean paused = false;
	private boolean full = false;

	public VideoViewSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		holder = getHolder();
		holder.addCallback(this);
		this.setFocusable(true);
	}

	public VideoViewSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		this.setFocusable(true);
	}

	public VideoViewSurface(Context context) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);
		this.setFocusable(true);
	}

	public void release() {
		if (holder != null) {
			holder.removeCallback(this);
			holder = null;
		}
	}

	private Paint p = new Paint();
	private Rect dst = new Rect();
	private Rect src = new Rect();
	private boolean ready = false;
	/**
	 * Returns b/a rounded half-up to two decimals: a = 1920 and b = 1080 give 0.5625, which rounds
	 * to 0.56.
	 */
	private static float roundedRatio(float a, float b) {
		BigDecimal bg;
		bg = new BigDecimal(b / a);
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Returns the smaller of the two origin/new ratios: 1920x1080 against 960x720 gives min(2.0,
	 * 1.5) = 1.5.
	 */
	public static float fitScale(int origin_width, int origin_height,
			int new_width, int new_height) {
		float scale1 = origin_width / (float) new_width;
		float scale2 = origin_height / (float) new_height;
		return scale1 < scale2 ? scale1 : scale2;
	}

	private boolean isPaused() {
		return paused;
	}

	/**
	 * These initialisers read ScreenMetrics when the view is constructed, so those values must be
	 * set before that; the longer side bounds the width and the shorter side bounds the height,
	 * whatever the orientation.
	 */
	int maxWidth = Math.max(ScreenMetrics.screenHeight, ScreenMetrics.screenWidth);
	int maxHeight = Math.min(ScreenMetrics.screenHeight, ScreenMetrics.screenWidth);

	public final void drawFrame(Bitmap videoFrame, int height, int width,
			int rotation) {
		if (videoFrame == null || holder == null) {
			return;
		}
		// The current dst is passed as the dirty region; lockCanvas returns null when the surface
		// isn't available, and the frame is then skipped.
		Canvas canvas = holder.lockCanvas(dst);
		if (canvas == null) {
			return;
		}
		src.left = 0;
		src.top = 0;
		src.right = videoFrame.getWidth();
		src.bottom = videoFrame.getHeight();
		// The same width fit as PlayView: a 640x360 frame on a 1280-wide canvas gives 720. The
		// width and height are then capped separately, so a cap on one side can change the aspect
		// ratio.
		int newHeight = canvas.getWidth() * src.height() / src.width();
		dst.left = 0;
		dst.top = 0;
		dst.right = canvas.getWidth() > maxWidth ? maxWidth : canvas.getWidth();
		dst.bottom = newHeight > maxHeight ? maxHeight : newHeight;

		p.setAntiAlias(true);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		p.setFilterBitmap(true);
		p.setDither(true);
		canvas.drawColor(Color.BLACK);
		// Adds bitmap filtering to every draw on this canvas, which smooths the scaled frame.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(videoFrame, src, dst, p);
		if (canvas != null) {
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void setIsFull(boolean b) {
		full = b;
	}

	public void setIsPause(boolean b) {
		paused = b;
	}

	@Override
	public void setKeepScreenOn(boolean keepScreenOn) {
		// Once release has nulled the holder, requests to keep the screen on are ignored.
		if (holder != null) {
			super.setKeepScreenOn(keepScreenOn);
		}
	}

	/**
	 * Only w and h are used; the new rect becomes the dirty region of the next lockCanvas before
	 * drawFrame overwrites its bounds.
	 */
	public void setPlayerSize(int w, int h, int left, int top) {
		dst = new Rect(0, 0, w, h);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		paused = true;
	}
}
