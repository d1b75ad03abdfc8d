/*
 * When run, passes the stored query string to the activity's service manager through executeQuery.
 * A QueryCallback routes start, error and result back to the same activity.
 */
package unnamed;

import com.ixvelor.android.globaleyes.TrafficBaseActivity;

public final class QueryRunnable implements Runnable {
   final TrafficBaseActivity activity;
   final String query;

   public QueryRunnable(TrafficBaseActivity activity, String query) {
      this.activity = activity;
      this.query = query;
   }

   @Override
   public final void run() {
      TrafficBaseActivity.getServiceManager(this.activity).executeQuery(new QueryCallback(this), this.query);
   }
}
