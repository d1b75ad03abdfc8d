/*
 * Handles the player activity's messages, but only while isVideoReady is false. Once it reports
 * true, every message is ignored. Code 68 rebuilds markerList from monitorList, which
 * VideoListCallback fills before posting 68. Code 100 shows the controls and attaches the video
 * surface the first time. Code 103 draws the snapshot and starts the one-second 107 loop once.
 * Code 107 samples displayMode into errorCount and retryCount.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ixvelor.android.globaleyes.R;
import com.ixvelor.android.globaleyes.TrafficMonitorMediaPlayActivity;

import java.util.Iterator;

public final class PlayerHandler extends Handler {
   final TrafficMonitorMediaPlayActivity activity;

   public PlayerHandler(TrafficMonitorMediaPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      // The whole switch sits inside this check. A 107 tick that arrives after the video is ready
      // does nothing, including rescheduling itself.
      if(!TrafficMonitorMediaPlayActivity.isVideoReady(this.activity)) {
         Double latitude = null;
         Double longitude = null;
         String pointId = null;
         Bundle data;
         switch(message.what) {
         case 68:
            data = message.peekData();
            // peekData returns null when no Bundle was attached. VideoListCallback attaches lat,
            // lon and mpid. Without them, the point comes from the current monitor instead.
            if(data != null) {
               latitude = Double.valueOf(data.getDouble("lat"));
               longitude = Double.valueOf(data.getDouble("lon"));
               pointId = data.getString("mpid");
            } else {
               // ringtone and language must hold decimal text such as "30.5", because parseDouble
               // throws on anything else. They are read as latitude and longitude.
               latitude = Double.valueOf(Double.parseDouble(TrafficMonitorMediaPlayActivity.getCurrentMonitor(this.activity).ringtone));
               longitude = Double.valueOf(Double.parseDouble(TrafficMonitorMediaPlayActivity.getCurrentMonitor(this.activity).language));
               pointId = TrafficMonitorMediaPlayActivity.getCurrentMonitor(this.activity).theme;
            }

            // A null or empty list skips both the rebuild and the refresh, so markerList keeps its
            // previous contents.
            if(this.activity.monitorList != null && this.activity.monitorList.size() > 0) {
               // Cleared before refilling so that repeated 68 messages do not pile up duplicate
               // marker options.
               this.activity.markerList.clear();
               Iterator iterator = this.activity.monitorList.iterator();

               while(iterator.hasNext()) {
                  AppSettings monitor = (AppSettings)iterator.next();
                  MarkerOptions options = new MarkerOptions();
                  // Uses the same field mapping as the fallback above: ringtone is the latitude,
                  // language the longitude and theme the marker title.
                  options.position(new LatLng(Double.parseDouble(monitor.ringtone), Double.parseDouble(monitor.language)));
                  options.title(monitor.theme);
                  options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_video_marke));
                  this.activity.markerList.add(options);
               }

               TrafficMonitorMediaPlayActivity.refreshMarkersStatic(this.activity, this.activity.markerList, latitude, longitude, pointId);
            }
            break;
         case 100:
            // Logs the auto-hide flag before the branch below clears it.
            Logger2.log("dzp", "----------mHandler isFirst :" + TrafficMonitorMediaPlayActivity.isMenuAutoHide(this.activity));
            TrafficMonitorMediaPlayActivity.getTopVideoLayout(this.activity).setVisibility(View.VISIBLE);
            // 8 is the value of View.GONE.
            this.activity.hideProgress(8);
            TrafficMonitorMediaPlayActivity.markStopPending(this.activity, true);
            TrafficMonitorMediaPlayActivity.enableMenu(this.activity, true);
            // Acts as one-time setup: the flag is cleared at once, so only the first 100 message
            // changes the orientation and adds the surface. Adding the same view to a second
            // parent would make addView throw.
            if(TrafficMonitorMediaPlayActivity.isMenuAutoHide(this.activity)) {
               TrafficMonitorMediaPlayActivity.disableMenuAutoHide(this.activity, false);
               // The sensor chooses among all four orientations.
               this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
               RelativeLayout.LayoutParams params;
               // The surface is sized to the player's stored width and height and centred in its
               // container.
               params = new RelativeLayout.LayoutParams(TrafficMonitorMediaPlayActivity.getPlayerWidth(this.activity), TrafficMonitorMediaPlayActivity.getPlayerHeight(this.activity));
               params.addRule(RelativeLayout.CENTER_IN_PARENT);
               TrafficMonitorMediaPlayActivity.getVideoContainer(this.activity).addView(TrafficMonitorMediaPlayActivity.getVideoSurface(this.activity), params);
            }
            break;
         case 103:
            if(TrafficMonitorMediaPlayActivity.getSnapshot(this.activity) != null) {
               TrafficMonitorMediaPlayActivity.getVideoView(this.activity).drawFrame(TrafficMonitorMediaPlayActivity.getSnapshotBitmap(this.activity), TrafficMonitorMediaPlayActivity.getVideoWidth(this.activity), TrafficMonitorMediaPlayActivity.getVideoHeight(this.activity), 0);
            }

            // Disabling updates before sending the first 107 means later 103 messages do not start
            // extra tick chains.
            if(TrafficMonitorMediaPlayActivity.isUpdateEnabled(this.activity)) {
               TrafficMonitorMediaPlayActivity.disableUpdates(this.activity, false);
               Message updateMessage = Message.obtain();
               updateMessage.what = 107;
               this.activity.uiHandler.sendMessage(updateMessage);
            }
            break;
         case 107:
            // Recomputes the per-second difference and schedules the next tick.
            this.activity.retryCount = this.activity.displayMode - this.activity.errorCount;
            // errorCount keeps the previous sample. For example, with errorCount at 500 and
            // displayMode at 620, retryCount becomes 120 and errorCount becomes 620 for the next
            // tick.
            this.activity.errorCount = this.activity.displayMode;
            Message tickMessage = Message.obtain();
            tickMessage.what = 107;
            // Sent through activity.uiHandler with a 1000 ms delay, in the same way as the first
            // 107 from case 103.
            this.activity.uiHandler.sendMessageDelayed(tickMessage, 1000L);
         }
      }

   }
}
