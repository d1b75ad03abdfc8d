package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * A page shown by a HostActivity: the host creates its view, enters and leaves it, hands it the UI
 * messages and the back key, and disposes of it when it is dropped.
 */
public interface PageEvent extends Disposable {
	View createView(Object activity, int flags);

	View getView();

	int enter(PageEvent from);

	int leave(PageEvent to);

	void handleMessage(int what, Bundle data);

	boolean handleBack();

	/**
	 * True keeps the page in history when another page replaces it with anim 0.
	 */
	boolean isHistoryInclude();

	void setStatus(int status);

	View updateView(int code, TaskCallback data);
}
