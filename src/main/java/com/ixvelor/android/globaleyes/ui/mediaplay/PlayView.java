/*
 * A view that fills its background with black and then draws the last bitmap passed to setBitmap
 * at full view width, keeping the bitmap's aspect ratio, from the top-left corner. setBitmap only
 * stores the reference and does not request a redraw.
 */
package com.ixvelor.android.globaleyes.ui.mediaplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class PlayView extends View{
	
	private Bitmap bitmap;
	private Rect dstRect = new Rect();
    private Rect srcRect = new Rect();
    private Paint paint = new Paint();
    
	public PlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(bitmap == null) return;
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = bitmap.getWidth();
		srcRect.bottom = bitmap.getHeight();
		// The height follows from the width times the source aspect ratio, in integer arithmetic:
		// a 640x480 bitmap on a 1080-wide canvas gives 1080*480/640 = 810.
		int newHeight = canvas.getWidth() * srcRect.height() / srcRect
                .width();
		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = canvas.getWidth();
		dstRect.bottom = newHeight;
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
