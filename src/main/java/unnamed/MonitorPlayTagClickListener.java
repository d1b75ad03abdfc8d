package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvelor.android.globaleyes.MonitorMediaPlayActivity;
import com.ixvelor.android.globaleyes.R;

/**
 * Same flow as MonitorPlayClickListener: an AppSettings tag opens playback if the device is online
 * and the network is up.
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
			// vibrate acts as the online flag.
			if(media.vibrate){
				if(NetworkUtil.isNetworkAvailable(this.context)){
					Intent localIntent = new Intent();
					localIntent.setClass(this.context,MonitorMediaPlayActivity.class);
					localIntent.putExtra(BaseMonitorPlayActivity.MONITOR_MEDIA_PLAY, media);
					this.context.startActivity(localIntent);
				}else{
					AppUtils.showLongToast(this.context, R.string.comm_not_net);
				}
			}else{
				AppUtils.showLongToast(this.context, "该设备不在线");
			}
			
		}
	}
}
