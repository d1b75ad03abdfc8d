package unnamed;

import com.ixvelor.android.globaleyes.util.TimePicker.WheelView;

/**
 * 
 * 滚动监听器
 * 
 */
public interface WheelScrollListener {
	
	/**
	 * 开始滚动
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 结束滚动
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
