package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the sub-folders of a directory that hold ".jpg" pictures or ".mov" videos, sorted by
 * name. Each folder is named after its device id (the key, resolved to a name by DataLoader) and
 * counts its pictures and videos; the newest picture, or the newest video thumbnail, becomes the
 * folder icon in AppState.cache under key + "icon". The list goes to finishProgress(list, size).
 */
public final class FolderTidyTask extends BaseTask3 {

	public static final int TASK_CODE = -131101;

	final FolderTidyLauncher owner;
	final String directory;
	final ProgressListener callback;

	public FolderTidyTask(FolderTidyLauncher owner, String directory, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.directory = directory;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ArrayList<MediaItem> folders = new ArrayList<MediaItem>();
		File[] dirs = new File(this.directory).listFiles();
		if (dirs != null) {
			Arrays.sort(dirs);
			for (File dir : dirs) {
				File[] files = dir.isDirectory() ? dir.listFiles() : null;
				if (files == null) {
					continue;
				}
				Arrays.sort(files);
				MediaItem folder = new MediaItem();
				String picture = null;
				String videoThumb = null;
				for (File file : files) {
					String extension = AppUtils.getMediaExtension(file.getName());
					if (".jpg".equals(extension)) {
						folder.imageCount++;
						picture = file.getAbsolutePath();
					} else if (".mov".equals(extension)) {
						folder.videoCount++;
						String thumb = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("."));
						if (new File(thumb).exists()) {
							videoThumb = thumb;
						}
					}
				}
				String icon = picture != null ? picture : videoThumb;
				if (folder.imageCount == 0 && folder.videoCount == 0) {
					continue;
				}
				folder.isRemote = true;
				folder.key = dir.getName();
				folder.label = dir.getName();
				folder.path = dir.getAbsolutePath();
				folder.scanPath = dir.getAbsolutePath();
				if (icon != null) {
					AppState.cache.put(folder.key + "icon", icon);
				}
				folders.add(folder);
			}
		}
		// handed over on the main thread: the page refills the list its adapter shows
		new Handler(Looper.getMainLooper()).post(() -> this.callback.finishProgress(folders, folders.size()));
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
