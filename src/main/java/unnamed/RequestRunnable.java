package unnamed;

import com.ixvelor.android.globaleyes.TrafficBaseActivity;

/**
 * Runs a request object through the activity's config.
 */
public final class RequestRunnable implements Runnable {
   final TrafficRequest request;
   final TrafficBaseActivity activity;

   public RequestRunnable(TrafficBaseActivity activity, TrafficRequest request) {
      this.activity = activity;
      this.request = request;
   }

   @Override
   public final void run() {
      TrafficBaseActivity.getConfig(this.activity).executeRequest(new RequestCallback(this), this.request);
   }
}
