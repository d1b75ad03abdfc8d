package unnamed;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class MediaHandler extends Handler {
	final AlarmListPage page;

	MediaHandler(AlarmListPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		// imageBytes is set on this thread just before each message, so it belongs to this
		// message's picture. Play opens once two pictures have loaded, or at once for a single
		// picture. A null image reports a timeout or a network error.
		case 1:
			Bundle bundle = message.getData();
			int mediaSize = bundle.getInt("media_size");
			MediaItem mi = new MediaItem();
			mi.isRemote = false;
			mi.isLocal = true;
			mi.fileName = page.fileName;
			mi.index = bundle.getInt("media_count");
			mi.path = bundle.getString("path");

			if (page.imageBytes != null) {
				mi.thumbnail = BitmapFactory.decodeByteArray(page.imageBytes,
						0, page.imageBytes.length);
				page.loadedItems.add(mi);
				if (page.loadedItems.size() == 2 || mediaSize == 1) {
					MediaItem albumItem = new MediaItem();
					albumItem.fileName = page.fileName;
					PlayPage playPage = new PlayPage(
							page.activity);
					playPage.setMediaList(albumItem, page.loadedItems,
							page.mediaPath, page.fileName, false, true, false);
					if (page.progressDialog != null) {
						page.progressDialog.dismiss();
						page.progressDialog = null;
					}
					page.activity.changePage(
							playPage, 0);
				}
			} else {
				if (page.progressDialog != null) {
					page.progressDialog.dismiss();
					page.progressDialog = null;
				}
				// Per batch, the timeout toast shows only for the first picture. The flag is
				// cleared on later ones.
				if (AlarmListPage.timedOut) {
					if(mi.index == 1) {
						AppUtils.showShortToast(page.activity, "连接超时，请检查网络后重试");
					} else {
						AlarmListPage.timedOut = false;
					}
				} else {
					AppUtils.showShortToast(page.activity, "网络异常，请检查网络后重试");
				}
			}
			break;

		case 2:
			if (page.progressDialog != null) {
				page.progressDialog.dismiss();
				page.progressDialog = null;
			}
			AppUtils.showShortToast(page.activity, "链接失败");
			break;
		}
		return;
	}
}
