/*
 * Turns touch gestures into wheel scrolling: a press during a scroll stops the scroller and clears
 * pending messages, a drag scrolls the wheel directly, and a fling starts the scroller and posts
 * message 0 to start the animation loop.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixvelor.android.globaleyes.util.TimePicker.WheelView;

/**
 * WheelView的手势监听器实现
 */
public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheelView;

	/**
	 * Constructor
	 * @param wheelView the wheel view
	 */
	public FlingGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		if (WheelView.isScrollingPerformed(wheelView)) {
			// 正在滚动时按下则停止滚动
			WheelView.getScroller(wheelView).forceFinished(true);
			WheelView.clearMessages(wheelView);
			return true;
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The fling starts from the absolute offset, e.g. item 3 with height 40 and offset -5
		// gives 115.
		WheelView.setLastScrollY(wheelView, WheelView.currentItem(wheelView) * WheelView.itemHeight(wheelView)
				+ WheelView.scrollingOffset(wheelView));

		// 计算最大最小
		int maxY = wheelView.isCyclic ? Integer.MAX_VALUE : WheelView.adapter(wheelView)
				.getItemsCount() * WheelView.itemHeight(wheelView);
		// A non-cyclic wheel of 10 items of height 40 flings within 0..400; a cyclic one is
		// unbounded both ways.
		int minY = wheelView.isCyclic ? -maxY : 0;

		WheelView.getScroller(wheelView).fling(0, WheelView.lastScrollY(wheelView), 0,
				(int) -velocityY / 2, 0, 0, minY, maxY);
		WheelView.setNextMessage(wheelView, 0);

		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		WheelView.startScrolling(wheelView);

		// distanceY is the previous minus the current position, so it is negated to follow the
		// finger.
		WheelView.doScroll(wheelView, (int) -distanceY);
		return true;

	}
}
