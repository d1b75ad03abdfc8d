/*
 * Handles clicks on media sets taken from each view's tag. A video click builds selectedItem from
 * the set's first video and starts OnlineMediaPlayActivity at once. An image click shows the
 * shared progress dialog and starts background picture loading through page.loadMediaList;
 * MediaHandler later dismisses the dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.OnlineMediaPlayActivity;

final class MediaItemClickListener implements ItemClickListener2 {
	final AlarmListPage page;
 
	MediaItemClickListener(AlarmListPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onVideoClick(View view) {
		page.autoLoad = false;
		MediaSet ms = (MediaSet) view.getTag();
		String urls[] = new String[ms.videos.size()];
		for (int i = 0; i < ms.videos.size(); i++) {
			urls[i] = ms.videos.get(i);
		}
		
		page.selectedItem = new MediaItem();
		// The set must hold at least one video, or get(0) throws.
		page.selectedItem.path = ms.videos.get(0);
		page.selectedItem.fileName = page.fileName;
		String mpName = null;
		// mediaPath wins only when it has text; otherwise the constructor's defaultName is sent as
		// mpName.
		if(page.mediaPath != null && AppUtils2.hasText(page.mediaPath)) {
			mpName = page.mediaPath;
		} else {
			mpName = page.defaultName;
		}

		Intent intent = new Intent();
		intent.setClass(page.activity, OnlineMediaPlayActivity.class);
		intent.putExtra("mpName", mpName);
		intent.putExtra("local_media_play_filename", page.selectedItem.fileName);
		intent.putExtra("local_media_play_path", page.selectedItem.path);
		page.activity.startActivity(intent);
	}

	@Override
	public final void onImageClick(View view) {
		// The existing dialog is reused; the catch covers only the synchronous part of
		// loadMediaList, not failures inside the loader thread.
		if(page.progressDialog == null) {
			page.progressDialog = CustomProgressDialog.showProgress(page.context);
		}
		page.progressDialog.show();
		page.autoLoad = true;
		MediaSet ms = (MediaSet) view.getTag();
		try {
			page.loadMediaList(ms);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
