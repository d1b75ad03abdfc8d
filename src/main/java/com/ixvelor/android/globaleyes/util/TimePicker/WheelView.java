package com.ixvelor.android.globaleyes.util.TimePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlingGestureListener;
import unnamed.ScrollHandler;
import unnamed.WheelAdapter;
import unnamed.WheelScrollListener;

/**
 * Wheel picker (layout time_picker_dialog): a column of the adapter's items with the current one
 * in the middle band. A drag moves the items (FlingGestureListener), a fling runs on the scroller
 * (ScrollHandler), and on release the wheel settles on the nearest item and tells its scroll
 * listeners that scrolling finished.
 */
public class WheelView extends View {

	/** Settling time after a release, ms. */
	private static final int SCROLLING_DURATION = 400;
	/** Offsets this small count as settled. */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/** ScrollHandler messages: 0 runs the scroller then settles, 1 runs it then finishes. */
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;
	/**
	 * Rows used to measure the height; onDraw paints one more row at each edge so items slide in
	 * during a scroll.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final float TEXT_SIZE_DP = 20f;

	private WheelAdapter adapter;
	private int currentItem;
	private int itemHeight;
	private String label;
	/**
	 * Can be written directly, but only setCyclic also redraws.
	 */
	public boolean isCyclic;

	private boolean isScrollingPerformed;
	/**
	 * Pixel shift of the items from rest. After each doScroll it stays strictly between
	 * -itemHeight and itemHeight, and it is 0 when settled.
	 */
	private int scrollingOffset;
	/**
	 * Last scroller y used for deltas; justify resets it to 0 before starting a new scroll.
	 */
	private int lastScrollY;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	private Handler animationHandler;
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	private Paint itemPaint;
	private Paint valuePaint;
	private Paint centerPaint;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
		// With long press on, a finger held still before dragging would stop the detector's scroll
		// events.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		animationHandler = new ScrollHandler(this);
		// E.g. density 2.0 gives 40 px text and, below, 80 px rows.
		float textSize = TEXT_SIZE_DP * context.getResources().getDisplayMetrics().density;
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		valuePaint = new Paint(itemPaint);
		valuePaint.setColor(Color.BLACK);
		centerPaint = new Paint();
		centerPaint.setColor(0x3000A0E0);
		itemHeight = (int) (textSize * 2);
	}

	/**
	 * Keeps the current index; an index past the new adapter's end shows no item until it is set
	 * again.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Drops any partial scroll so the new items start at rest.
		scrollingOffset = 0;
		// The width depends on the adapter's getMaxLength, so the view is measured again.
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the items wraps round on a cyclic wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Adds count until the index is not negative, then takes the remainder. E.g. -7 with 5
			// items gives -2, then 3; 12 gives 2.
			while (index < 0) {
				index += count;
			}
			index %= count;
		}
		// Passing the same index keeps any offset in progress and skips the redraw.
		if (index != currentItem) {
			scrollingOffset = 0;
			currentItem = index;
			invalidate();
		}
	}

	public void addScrollListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	// ------------------------------------------------ used by FlingGestureListener and ScrollHandler

	public static boolean isScrollingPerformed(WheelView wheel) {
		return wheel.isScrollingPerformed;
	}

	public static Scroller getScroller(WheelView wheel) {
		return wheel.scroller;
	}

	public static Handler animationHandler(WheelView wheel) {
		return wheel.animationHandler;
	}

	public static WheelAdapter adapter(WheelView wheel) {
		return wheel.adapter;
	}

	public static int currentItem(WheelView wheel) {
		return wheel.currentItem;
	}

	public static int itemHeight(WheelView wheel) {
		return wheel.itemHeight;
	}

	public static int scrollingOffset(WheelView wheel) {
		return wheel.scrollingOffset;
	}

	public static int lastScrollY(WheelView wheel) {
		return wheel.lastScrollY;
	}

	public static void setLastScrollY(WheelView wheel, int y) {
		wheel.lastScrollY = y;
	}

	public static void clearMessages(WheelView wheel) {
		wheel.animationHandler.removeMessages(MESSAGE_SCROLL);
		wheel.animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	public static void setNextMessage(WheelView wheel, int message) {
		clearMessages(wheel);
		wheel.animationHandler.sendEmptyMessage(message);
	}

	public static void startScrolling(WheelView wheel) {
		if (!wheel.isScrollingPerformed) {
			wheel.isScrollingPerformed = true;
			// Walks a copy, so a listener may add listeners while being called.
			for (WheelScrollListener listener : new ArrayList<WheelScrollListener>(wheel.scrollingListeners)) {
				listener.onScrollingStarted(wheel);
			}
		}
	}

	/**
	 * Moves the items by delta pixels (down is positive); each whole item height passed changes
	 * the current item by one.
	 */
	public static void doScroll(WheelView wheel, int delta) {
		if (wheel.adapter == null || wheel.adapter.getItemsCount() == 0) {
			return;
		}
		int count = wheel.adapter.getItemsCount();
		wheel.scrollingOffset += delta;
		// Integer division truncates toward zero. With height 80, offset 130 passes 1 item and
		// leaves 50; -130 passes -1 and leaves -50.
		int passed = wheel.scrollingOffset / wheel.itemHeight;
		int pos = wheel.currentItem - passed;
		if (wheel.isCyclic) {
			while (pos < 0) {
				pos += count;
			}
			pos %= count;
		} else if (pos < 0) {
			// Clamped at the first item: only the items above count as passed, and the rest of the
			// offset is capped below.
			passed = wheel.currentItem;
			pos = 0;
		} else if (pos >= count) {
			// passed is negative here: minus the number of items between the current one and the
			// last.
			passed = wheel.currentItem - count + 1;
			pos = count - 1;
		}
		int offset = wheel.scrollingOffset;
		wheel.currentItem = pos;
		wheel.scrollingOffset = offset - passed * wheel.itemHeight;
		if (!wheel.isCyclic) {
			// a non-cyclic wheel does not move more than half an item past its ends
			if (pos == 0 && wheel.scrollingOffset > wheel.itemHeight / 2) {
				wheel.scrollingOffset = wheel.itemHeight / 2;
			} else if (pos == count - 1 && wheel.scrollingOffset < -wheel.itemHeight / 2) {
				wheel.scrollingOffset = -wheel.itemHeight / 2;
			}
		}
		wheel.invalidate();
	}

	/**
	 * Settles on the nearest item: scrolls the rest of the way, or finishes at once when already
	 * there.
	 */
	public static void justify(WheelView wheel) {
		if (wheel.adapter == null) {
			return;
		}
		wheel.lastScrollY = 0;
		int offset = wheel.scrollingOffset;
		int height = wheel.itemHeight;
		// A positive offset leads toward the previous item, a negative one toward the next;
		// canMove says whether that neighbour exists.
		boolean canMove = offset > 0 ? wheel.currentItem > 0 : wheel.currentItem < wheel.adapter.getItemsCount() - 1;
		// More than half an item away, the target becomes the neighbour, one pixel past its
		// boundary. E.g. offset 50 with height 80 becomes -31, while 30 stays 30.
		if ((wheel.isCyclic || canMove) && Math.abs(offset) > height / 2) {
			if (offset < 0) {
				offset += height + MIN_DELTA_FOR_SCROLLING;
			} else {
				offset -= height + MIN_DELTA_FOR_SCROLLING;
			}
		}
		// Within 1 px counts as settled, so there is no animation and finishScrolling zeroes the
		// offset.
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			wheel.scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(wheel, MESSAGE_JUSTIFY);
		} else {
			wheel.finishScrolling();
		}
	}

	public void finishScrolling() {
		// Zeroed even when no scroll start was reported, so a settled wheel always draws at rest.
		scrollingOffset = 0;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (WheelScrollListener listener : new ArrayList<WheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	// ------------------------------------------------ view

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// Every touch is consumed, even with no adapter, so none pass to views beneath.
			return true;
		}
		// When the detector does not consume the release (no fling), the wheel settles here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify(this);
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Room for maxLength digit widths, plus the label, plus one item height; 2 digits without
		// an adapter.
		int maxLength = adapter == null ? 2 : Math.max(adapter.getMaxLength(), 1);
		int width = (int) (valuePaint.measureText("0") * maxLength
				+ (label == null ? 0 : valuePaint.measureText(label))) + itemHeight;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(VISIBLE_ITEMS * itemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getHeight() / 2;
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, centerPaint);
		if (adapter == null) {
			return;
		}
		// VISIBLE_ITEMS 5 gives half 3, so rows -3..3 are drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = textOf(currentItem + i);
			if (text == null) {
				continue;
			}
			// The current value is drawn dark only at rest; during a scroll every row is grey.
			Paint paint = i == 0 && scrollingOffset == 0 ? valuePaint : itemPaint;
			if (i == 0 && label != null) {
				text = text + label;
			}
			// Subtracting (descent + ascent) / 2 centres the glyphs vertically on the row line.
			float y = center + i * itemHeight + scrollingOffset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}

	/**
	 * Uses the same wrapping as setCurrentItem. Rows past the ends of a non-cyclic wheel give
	 * null, and onDraw leaves them blank.
	 */
	private String textOf(int index) {
		int count = adapter.getItemsCount();
		if (count == 0) {
			return null;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			while (index < 0) {
				index += count;
			}
			index %= count;
		}
		return adapter.getItem(index);
	}
}
