package unnamed;

import android.view.View;

final class LoadMoreClickListener2 implements View.OnClickListener{
	
	final ManageDevicePage page;

	LoadMoreClickListener2(ManageDevicePage manageDevicePage) {
		this.page=manageDevicePage;
	}
	@Override
	public final void onClick(View v) {
		
		// This passes a resource id, so setText(int) looks it up as a string resource.
		page.loadMoreText.setText(page.activity.changeTheme.getResourceId("load_more", "string"));

		// Asks for ten more than the count already listed, since each reply replaces the list.
		page.alarmRequest = new Size();
		page.alarmRequest.width = page.alarmList.size() + 10;
		page.alarmRequest.height = 1;
		page.activity.getAlarmInListUIAction.execute(page.alarmRequest, page);
	}

}
