/*
 * Handles a tap on a group header by recording the position as the selected group and then
 * toggling and selecting it. When the tap starts on a collapsed group, it also asks the activity
 * for that group's city list by the group's id and flags a request as in flight.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.ixvelor.android.globaleyes.TracfficMonitoringActivity;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
   final TracfficMonitoringActivity activity;

   public GroupClickListener(TracfficMonitoringActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
      AlarmRecord group = (AlarmRecord)TracfficMonitoringActivity.getAdapter(this.activity).getGroup(groupPosition);
      TracfficMonitoringActivity.setSelectedGroupIndex(this.activity, groupPosition);
      // Read before toggleGroup below, so this is the expansion state from before the tap. Only a
      // tap that starts on a collapsed group loads cities. A tap that starts on an expanded group
      // sends no request.
      if(!TracfficMonitoringActivity.getLocationList(this.activity).isGroupExpanded(groupPosition)) {
         this.activity.requestCityGroups(group.id);
         TracfficMonitoringActivity.setRequesting(this.activity, true);
      }

      TracfficMonitoringActivity.toggleGroup(this.activity, groupPosition);
      TracfficMonitoringActivity.selectGroup(this.activity, groupPosition);
      // Returning true tells ExpandableListView that the click is handled, so its own expand or
      // collapse does not also run on top of toggleGroup.
      return true;
   }
}
