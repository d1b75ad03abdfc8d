package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

/**
 * Looks cameras up in the local camera cache (usermapinfo) by their id and hands the result to
 * the listener on the caller's thread.
 */
public final class DataLoader {

	final BaseBusinessActivity activity;

	public DataLoader(BaseBusinessActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cached camera record of one id (logLevel = its name, null when it is not cached).
	 */
	public final void load(String mpId, ProgressListener listener) {
		listener.createProgress();
		listener.finishProgress(BaseTask.userMapDao.queryUserMapInfo(mpId));
	}

	/**
	 * The names of the items' cameras, one per item in the same order (null for an item that is
	 * not a camera folder or whose camera is not cached).
	 */
	public final void load(ArrayList items, ProgressListener listener) {
		listener.createProgress();
		ArrayList names = new ArrayList();
		for (Object o : items) {
			MediaItem item = (MediaItem) o;
			names.add(item.isRemote ? BaseTask.userMapDao.queryUserMapInfo(item.key).logLevel : null);
		}
		listener.finishProgress(names);
	}

}
