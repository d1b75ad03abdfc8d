/*
 * Handles a tap on an alarm list page's load-more control. It shows the spinner and loading text,
 * then asks the activity's alarm-list action for more entries, passing the page along with the
 * request.
 */
package unnamed;

import android.view.View;

/**
 * 点击查看更多按钮事件处理class
 */
final class LoadMoreClickListener implements View.OnClickListener {
    final AlarmListPage page;

    LoadMoreClickListener(AlarmListPage page) {
        this.page = page;
    }

    public final void onClick(View view) {

        // The spinner shows before the request is sent so the wait is visible.
        this.page.loadMoreProgress.setVisibility(View.VISIBLE);//显示进度条
        this.page.loadMoreText.setText(this.page.activity.changeTheme.getResourceId("load_more", "string"));

        Zone zone = new Zone();
        zone.endTime = this.page.albumId;
        zone.name = this.page.fileName;
        zone.startTime = this.page.title;
        // x is the number of items already held plus ten, e.g. 20 loaded gives 30.
        zone.x = this.page.items.size() + 10;
        zone.y = 1;

        this.page.activity.getAlarmListUIAction.requestAlarmList(zone, this.page);
    }
}
