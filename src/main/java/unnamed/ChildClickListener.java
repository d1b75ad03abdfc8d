/*
 * Handles a tap on a child row of the expandable list by fetching that child from the activity's
 * adapter by group and child position, casting it to AppSettings and opening the monitor for it.
 * It returns true, so the list treats the click as consumed.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.ixvelor.android.globaleyes.TracfficMonitoringActivity;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
   final TracfficMonitoringActivity activity;

   public ChildClickListener(TracfficMonitoringActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
      AppSettings child = (AppSettings)TracfficMonitoringActivity.getAdapter(this.activity).getChild(groupPosition, childPosition);
      this.activity.openMonitor(child);
      return true;
   }
}
