/*
 * Receives the monitor list for the player screen. When the result is an ItemBatch2, it replaces
 * the contents of the activity's monitorList with the batch items. It then posts message 68 with
 * the stored location and media point id, so the 68 branch of the player handler can rebuild
 * markers around that point. Errors are only logged, and the other callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.ixvelor.android.globaleyes.TrafficMonitorMediaPlayActivity;

public final class VideoListCallback implements ProgressListener {
   final TrafficMonitorMediaPlayActivity activity;
   final LatLng location;
   final String mediaPointId;

   public VideoListCallback(TrafficMonitorMediaPlayActivity activity, LatLng location, String mediaPointId) {
      this.activity = activity;
      this.location = location;
      this.mediaPointId = mediaPointId;
   }

   @Override
   public final void createProgress() {
   }

   @Override
   public final void errorProgress(int code, String message) {
      Logger2.log("zzh", "get list error=========" + message);
   }

   @Override
   public final void finishProgress(Object result) {
      // Results that are not an ItemBatch2, including null, are ignored.
      if(result != null && result instanceof ItemBatch2) {
         ItemBatch2 batch = (ItemBatch2)result;
         // When monitorList is null, nothing is copied and no 68 message is sent.
         if(this.activity.monitorList != null) {
            // Clearing and refilling keeps the same list object, so code holding a reference to
            // monitorList sees the new items.
            this.activity.monitorList.clear();
            this.activity.monitorList.addAll(batch.items);
            Logger2.log("zzh", "get list's size======== " + this.activity.monitorList.size());
            Message message = new Message();
            Bundle bundle = new Bundle();
            // The keys lat, lon and mpid must match the ones the 68 handler reads. If they are
            // renamed on one side only, Bundle.getDouble returns 0.0 and getString returns null
            // for the missing keys.
            bundle.putDouble("lat", this.location.latitude);
            bundle.putDouble("lon", this.location.longitude);
            bundle.putString("mpid", this.mediaPointId);
            message.setData(bundle);
            message.what = 68;
            this.activity.uiHandler.sendMessage(message);
         }
      }

   }

   @Override
   public final void finishProgress(Object result, int code) {
   }
}
