/*
 * A translucent overlay for the scanner screen. On every onDraw it decodes its four images again,
 * draws the frame image centred, draws dark bars with prompt images along the left (98 px) and
 * right (200 px) edges, and draws a scan line that moves 2 px to the right each frame between
 * points 40 px inside the frame. onDraw ends with postInvalidate, so the overlay keeps redrawing
 * while it is shown. scanLineX and firstDraw carry the line's position from one draw to the next.
 */
package com.ixvelor.android.globaleyes.zbar.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.ixvelor.android.globaleyes.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 自定义一个继承与SurfaceView的View来画出scanner栏
 */
public class ZBarSurfaceView extends SurfaceView {
	private Paint paint;
	private int paintColor;
	private Bitmap wordBitmap,lineBitmap,frameBitmap,wordRightBitmap;
	Context context;
	
	private int scanLineX;
	private boolean firstDraw=true;
	
	public ZBarSurfaceView(Context context) {
		super(context);
		this.context=context;
		// The paint uses the same translucent black as the view background, so the side bars match
		// it.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);//消除锯齿
		this.setBackgroundColor(0x60000000);
		paintColor=0x60000000;
	}
	/**
	 * 画放大缩小的图片
	 * @param canvas 画布
	 * @param resBitmap 要画的图片
	 * @param scaledW 目标区域的左边坐标
	 * @param scaledH 目标区域的上边坐标
	 * @param w 区域的宽度
	 * @param h 区域的高度
	 */
	private static void drawScaledBitmap(Canvas canvas, Bitmap resBitmap,
			int scaledW, int scaledH, int w, int h, int left, int top) {
		Rect src = new Rect();
		Rect dst = new Rect();
		src.left = left;
		src.top = top;
		src.right = left + w;
		src.bottom = top + h;
		dst.left = scaledW;
		dst.top = scaledH;
		dst.right = scaledW + w;
		dst.bottom = scaledH + h;
		// The whole bitmap is drawn (null source rect) and scaled into the w by h rectangle at
		// (scaledW, scaledH).
		canvas.drawBitmap(resBitmap, null, dst, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//取得图片
		//左边的提示条
		wordBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.scan_word);
		//scanner线条
		lineBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.scan_line);
		//右边的提示条
		wordRightBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.scan_word_right);
		try {
			// fresh_rect is read as a raw stream; if decoding fails, decodeStream returns null and
			// the frame draw is skipped.
			InputStream is = context.getResources().openRawResource(R.drawable.fresh_rect);
			frameBitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		int linewidth=width/2;

		canvas.translate(0, 0);
		paint.setColor(paintColor);
		if (frameBitmap != null) {
			// Centres the frame on width/2 - 1: a 1280-wide canvas with a 600-wide frame places it
			// at x = 640 - 1 - 300 = 339.
			canvas.drawBitmap(frameBitmap, linewidth - 1 - frameBitmap.getWidth()/2 ,
					(height - frameBitmap.getHeight()) / 2, paint);
		}
		
		canvas.drawRect(0, 0, 98, height, paint);
		if (wordBitmap!=null) {
			canvas.drawBitmap(wordBitmap, 38, height-(20+wordBitmap.getHeight()), paint);
		}
	
		//画右边的
		canvas.drawRect(width - 200, 0, width, height, paint);
		if (wordRightBitmap!=null) {
			canvas.drawBitmap(wordRightBitmap, width - 188,  height-(20+wordRightBitmap.getHeight()), paint);
		}
		
		if(lineBitmap != null){
			if(firstDraw){
				// The line starts 40 px inside the frame's left edge, which is 379 with the
				// numbers above, and then moves 2 px per draw.
				scanLineX = linewidth - 1 - frameBitmap.getWidth()/2 + 40;
				firstDraw=false;
			}else{
				scanLineX+=2;
			}
			canvas.drawBitmap(lineBitmap, scanLineX,  (height - lineBitmap.getHeight())/2, paint);
			// Once the line reaches 40 px inside the right edge (640 - 1 + 300 - 40 = 899), it
			// jumps back to its start, so it sweeps repeatedly from left to right.
			if(frameBitmap != null && scanLineX >= linewidth - 1 + frameBitmap.getWidth()/2 - 40){
				scanLineX = linewidth - 1 - frameBitmap.getWidth()/2 + 40;
			}
		}
		
		//重画，不断更新，左右闪动的效果
		postInvalidate();
	}

}
