/*
 * Handles messages for the traffic monitoring screen by updating its list, map and progress
 * dialog. Codes 32 and 33 close the dialog and refresh the group list, with 32 first loading the
 * activity's city groups into the adapter. Codes 67 and 68 rebuild markerList from
 * filteredMonitors and add the markers, and 68 first centres the camera on the first monitor. Code
 * 69 shows a toast and closes the dialog; 70 centres the camera on the activity's stored
 * coordinates. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ixvelor.android.globaleyes.R;
import com.ixvelor.android.globaleyes.TracfficMonitoringActivity;

import java.util.Iterator;

public final class TrafficMapHandler extends Handler {
   final TracfficMonitoringActivity activity;

   public TrafficMapHandler(TracfficMonitoringActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      case 32:
         // Each case dismisses the dialog and then nulls the field, so whichever message arrives
         // later sees null and does not dismiss it again.
         if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
         }

         // setGroups replaces the adapter's groups with the activity's city groups, and
         // notifyDataSetChanged then redraws the list with them.
         TracfficMonitoringActivity.getAdapter(this.activity).setGroups(TracfficMonitoringActivity.getCityGroups(this.activity));
         TracfficMonitoringActivity.getAdapter(this.activity).notifyDataSetChanged();
         break;
      case 33:
         if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
         }

         TracfficMonitoringActivity.getAdapter(this.activity).notifyDataSetChanged();
         break;
      case 67:
         // With nothing to show, only the dialog is closed and markerList keeps its old contents.
         // On the non-empty path, this case leaves the dialog alone.
         if(this.activity.filteredMonitors != null && this.activity.filteredMonitors.size() > 0) {
            // Cleared first so that repeated messages do not add duplicate marker options.
            this.activity.markerList.clear();
            Iterator iterator = this.activity.filteredMonitors.iterator();

            while(iterator.hasNext()) {
               AppSettings monitor = (AppSettings)iterator.next();
               MarkerOptions options = new MarkerOptions();
               // ringtone is the latitude, language the longitude and theme the marker title, the
               // same mapping PlayerHandler uses.
               options.position(new LatLng(Double.parseDouble(monitor.ringtone), Double.parseDouble(monitor.language)));
               options.title(monitor.theme);
               options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_video_marke));
               this.activity.markerList.add(options);
            }

            TracfficMonitoringActivity.addMarkers(this.activity, this.activity.markerList);
         } else {
            if(this.activity.progressDialog != null) {
               this.activity.progressDialog.dismiss();
               this.activity.progressDialog = null;
            }
         }
         break;
      case 68:
         if(this.activity.filteredMonitors != null && this.activity.filteredMonitors.size() > 0) {
            // Centres on the first filtered monitor at zoom level 13 before the markers are built.
            // If its coordinates fail to parse, the exception is thrown before markerList is
            // cleared.
            this.activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(((AppSettings)this.activity.filteredMonitors.get(0)).ringtone), Double.parseDouble(((AppSettings)this.activity.filteredMonitors.get(0)).language)), 13.0F));
            this.activity.markerList.clear();
            Iterator iterator = this.activity.filteredMonitors.iterator();

            while(iterator.hasNext()) {
               AppSettings monitor = (AppSettings)iterator.next();
               MarkerOptions options = new MarkerOptions();
               options.position(new LatLng(Double.parseDouble(monitor.ringtone), Double.parseDouble(monitor.language)));
               options.title(monitor.theme);
               options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_video_marke));
               this.activity.markerList.add(options);
            }

            TracfficMonitoringActivity.addMarkers(this.activity, this.activity.markerList);
         } else {
            if(this.activity.progressDialog != null) {
               this.activity.progressDialog.dismiss();
               this.activity.progressDialog = null;
            }
         }
         break;
      case 69:
         // Shows a fixed short toast, then closes the dialog like the other cases.
         AppUtils.showShortToast(this.activity, "找不到该地点");
         if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
         }
         break;
      case 70:
         // latitude and longitude are stored on the activity as text and parsed here. For example,
         // "39.9" and "116.4" become a point shown at zoom level 13.
         this.activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(this.activity.latitude), Double.parseDouble(this.activity.longitude)), 13.0F));
         if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
         }
         break;
      default:
      }
   }
}
