package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the ".jpg" pictures and ".mov" videos of one folder as MediaItem entries. Each video is
 * first handed to the listener's errorProgress(0, path), which grabs its thumbnail to the path
 * without extension or deletes an unplayable file; the list then goes to finishProgress(list) and
 * finishProgress(list, size), the files page taking the first and the viewer the second.
 */
public final class MediaScanTask extends BaseTask3 {

	public static final int TASK_CODE = -131099;

	final MediaScanLauncher owner;
	final String path;
	final ProgressListener callback;

	public MediaScanTask(MediaScanLauncher owner, String path, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ArrayList<MediaItem> items = new ArrayList<MediaItem>();
		// listFiles gives null for a missing or unreadable folder, which leaves the list empty but
		// still delivered.
		File[] files = new File(this.path).listFiles();
		if (files != null) {
			for (File file : files) {
				String extension = AppUtils.getMediaExtension(file.getName());
				// Folders and names without a media extension are skipped.
				if (!file.isFile() || extension.length() == 0) {
					continue;
				}
				MediaItem item = new MediaItem();
				item.path = file.getAbsolutePath();
				item.fileName = file.getName();
				item.sortKey = file.getName();
				item.filePath = file.getAbsolutePath();
				if (".jpg".equals(extension)) {
					item.isImage = true;
					item.hidePlay = true;
					item.thumbnail = AppUtils.decodeSampledFile(item.path);
				} else {
					// The listener may delete an unplayable video here, so the file is checked
					// again before it is listed.
					this.callback.errorProgress(0, item.path);
					if (!file.exists()) {
						continue;
					}
					item.isImage = false;
					item.hidePlay = false;
					// The thumbnail path drops the extension, e.g. /x/clip.mov gives /x/clip.
					item.thumbnail = AppUtils.decodeSampledFile(item.path.substring(0, item.path.lastIndexOf(".")));
				}
				items.add(item);
			}
		}
		// handed over on the main thread: the pages refill the lists their adapters show
		new Handler(Looper.getMainLooper()).post(() -> {
			this.callback.finishProgress(items);
			this.callback.finishProgress(items, items.size());
		});
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
