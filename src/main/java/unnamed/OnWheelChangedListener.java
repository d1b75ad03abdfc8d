package unnamed;

import com.ixvelor.android.globaleyes.util.TimePicker.WheelView;

/**
 * 
 * 当WheelView的选择数据发生改变的监听器接口
 * 
 */
public interface OnWheelChangedListener {
	
    /**
     * WheelView的选择数据发生改变后被调用
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue 被选中的数据信息
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
