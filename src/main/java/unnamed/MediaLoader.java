/*
 * Runs on a background thread and fetches each picture of a MediaSet in order. For each picture it
 * sends message 1 with a 1-based index, the total count and the path. Any exception stops the loop
 * and sends message 2.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

final class MediaLoader implements Runnable {

	MediaLoader(AlarmListPage page, MediaSet set) {
		super();
		this.page = page;
		task = set;
	}

	@Override
	public final void run() {
		try {
			for (int i = 0; i < task.pictures.size(); i++) {
				MediaItem mi = new MediaItem();
				mi.isRemote = false;
				mi.isLocal = true;
				mi.fileName = page.fileName;
				mi.index = i + 1;
				mi.path = task.pictures.get(i);
				Message msg = Message.obtain();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putInt("media_count", i + 1);
				bundle.putInt("media_size", task.pictures.size());
				bundle.putString("path", task.pictures.get(i));
				msg.setData(bundle);
				final byte[] bytes = AlarmListPage
						.fetchBytes(task.pictures.get(i));
				// The post and the sendMessage go to the same handler queue in this order, so
				// imageBytes is already set when MediaHandler handles the message.
				page.uiHandler.post(new Runnable() {
					@Override
					public void run() {
						page.imageBytes = bytes;
					}
				});
				page.uiHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 2;
			page.uiHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	final AlarmListPage page;
	final MediaSet task;

}
