package unnamed;

import android.content.Context;
import android.view.View;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * An AppSettings tag opens the device menu for that device.
 */
public final class MonitorPlayTagClickListener implements	View.OnClickListener {
	private Context context;
	private static MonitorPlayTagClickListener instance;
	
	public MonitorPlayTagClickListener(Context paramContext) {
		this.context = paramContext;
	}
	
	/**
	 * This caches only the first context passed in; later calls ignore their argument.
	 */
	private static MonitorPlayTagClickListener getInstance(Context paramContext){
		if(instance==null){
			instance = new MonitorPlayTagClickListener(paramContext);
		}
		return instance;
	}
	
	public final void onClick(View paramView) {
		if((paramView.getTag() instanceof AppSettings)){
			AppSettings media = (AppSettings)paramView.getTag();
			// The device menu is titled with the device name and has its own play button.
			((BaseBusinessActivity) this.context).modifyDeviceName = media.logLevel;
			DeviceMenuPage page = new DeviceMenuPage((BaseBusinessActivity) this.context);
			page.setDevice(media);
			((BaseBusinessActivity) this.context).changePage(page, 0);
		}
	}
}
