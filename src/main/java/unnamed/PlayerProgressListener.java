/*
 * Acts only when finishProgress receives a play URL. It stores the VauUrlInfo, writes its playUrl
 * into the video info as filename, sets mode 2 and yuv2rgb_status 0, and starts playback with
 * VideoStart. The int that VideoStart returns is sent to the work handler as the what of an empty
 * message. The other three callbacks do nothing.
 */
package unnamed;

import com.ixvelor.android.globaleyes.TrafficMonitorMediaPlayActivity;

public final class PlayerProgressListener implements ProgressListener {
   final TrafficMonitorMediaPlayActivity activity;

   public PlayerProgressListener(TrafficMonitorMediaPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void createProgress() {
   }

   @Override
   public final void errorProgress(int code, String message) {
   }

   @Override
   public final void finishProgress(Object result) {
      // Results that are not a VauUrlInfo, including null, are ignored, so playback never starts
      // for them.
      if(result != null && result instanceof VauUrlInfo) {
         TrafficMonitorMediaPlayActivity.setVideoUrl(this.activity, (VauUrlInfo)result);
         TrafficMonitorMediaPlayActivity.getVideoInfo(this.activity).filename = TrafficMonitorMediaPlayActivity.getVideoUrl(this.activity).playUrl;
         TrafficMonitorMediaPlayActivity.getVideoInfo(this.activity).mode = 2;
         TrafficMonitorMediaPlayActivity.getVideoInfo(this.activity).yuv2rgb_status = 0;
         Logger2.log("dzp", "---- getUrl");
         int status = this.activity.VideoStart(TrafficMonitorMediaPlayActivity.getVideoInfo(this.activity));
         // The handler on the other end switches on this status, so the value VideoStart returns
         // decides which branch runs.
         TrafficMonitorMediaPlayActivity.getWorkHandler(this.activity).sendEmptyMessage(status);
      }

   }

   @Override
   public final void finishProgress(Object result, int code) {
   }
}
