/*
 * Opens live playback for a device when its row is clicked. The view's tag must be an AppSettings.
 * Playback opens only if the tag's vibrate flag is set and a network is available. Otherwise the
 * user sees a toast, for no network or for a device that is offline.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvelor.android.globaleyes.MonitorMediaPlayActivity;
import com.ixvelor.android.globaleyes.R;

public final class MonitorPlayClickListener implements View.OnClickListener {
	private Context context;
	private static MonitorPlayClickListener instance;
	
	public MonitorPlayClickListener(Context paramContext) {
		this.context = paramContext;
	}
	
	private static MonitorPlayClickListener getInstance(Context paramContext){
		if(instance==null){
			instance = new MonitorPlayClickListener(paramContext);
		}
		return instance;
	}
	
	public final void onClick(View paramView) {
		// Clicks on views with any other tag are ignored.
		if((paramView.getTag() instanceof AppSettings)){
			AppSettings media = (AppSettings)paramView.getTag();
			if(media.vibrate){
				if(NetworkUtil.isNetworkAvailable(this.context)){
					Intent localIntent = new Intent();
					localIntent.setClass(this.context,MonitorMediaPlayActivity.class);
					// putExtra accepts this object only because AppSettings is Serializable or
					// Parcelable; the player reads it back under MONITOR_MEDIA_PLAY.
					localIntent.putExtra(BaseMonitorPlayActivity.MONITOR_MEDIA_PLAY, media);
					this.context.startActivity(localIntent);
				}else{
					AppUtils.showLongToast(this.context, R.string.comm_not_net);
				}
			}else{
				// The toast reads "this device is not online".
				AppUtils.showLongToast(this.context, "该设备不在线");
			}
			
			
		}
	}
}
