/*
 * When run, hands the stored Endpoint to the activity's service manager through
 * runEndpointRequest. A RequestCallback routes start, error and result back to the same activity.
 */
package unnamed;

import com.ixvelor.android.globaleyes.TrafficBaseActivity;

public final class RequestRunnable implements Runnable {
   final Endpoint request;
   final TrafficBaseActivity activity;

   public RequestRunnable(TrafficBaseActivity activity, Endpoint request) {
      this.activity = activity;
      this.request = request;
   }

   @Override
   public final void run() {
      TrafficBaseActivity.getServiceManager(this.activity).runEndpointRequest(new RequestCallback(this), this.request);
   }
}
