/*
 * Loads a bigger device batch when the footer is tapped, showing the spinner meanwhile.
 */
package unnamed;

import android.view.View;

final class LoadMoreListener implements View.OnClickListener {
	final DeviceListPage page;
	
	LoadMoreListener (DeviceListPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.loadMoreProgress.setVisibility(View.VISIBLE);
		page.loadMoreText
				.setText(page.activity.changeTheme
						.getString(page.activity.changeTheme
								.getResourceId("load_more_now", "string")));
		Bounds bounds = new Bounds();
		// Asks for ten more than are held, e.g. 10 devices gives min 20.
		bounds.min = page.devices.size() + 10;
		bounds.max = 1;
		page.activity.getMpListUIAction
				.loadList(bounds, page);
	}
}
