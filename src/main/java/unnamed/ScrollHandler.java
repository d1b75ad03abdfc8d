/*
 * Runs the scroll animation one message at a time: each message steps the scroller, scrolls the
 * wheel by the change in Y, and reposts itself until the scroller finishes; then what 0 justifies
 * the wheel and any other value ends the scroll.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ixvelor.android.globaleyes.util.TimePicker.WheelView;

/**
 * 该类是 WheelView 控件的滚动处理器
 */
public final class ScrollHandler extends Handler {
	final WheelView wheelView;

	public ScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	// 这个方法一般用来处理消息队列分发，查看消息中携带数据并处理
	public final void handleMessage(Message msg) {
		// 判断的是关于滚动的处理
		WheelView.getScroller(wheelView).computeScrollOffset();
		int currY = WheelView.getScroller(wheelView).getCurrY();
		// Last minus current, e.g. a last Y of 200 and a current Y of 180 scroll the wheel by 20.
		int delta = WheelView.lastScrollY(wheelView) - currY;
		WheelView.setLastScrollY(wheelView, currY);
		if (delta != 0) {
			WheelView.doScroll(wheelView, delta);
		}

		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - WheelView.getScroller(wheelView).getFinalY()) <= 0) {
			currY = WheelView.getScroller(wheelView).getFinalY();
			WheelView.getScroller(wheelView).forceFinished(true);
		}
		if (!WheelView.getScroller(wheelView).isFinished()) {
			// Reposting the same what keeps the justify-or-finish choice for the end.
			WheelView.animationHandler(wheelView).sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			WheelView.justify(wheelView);
		} else {
			wheelView.finishScrolling();
		}
	}

}
