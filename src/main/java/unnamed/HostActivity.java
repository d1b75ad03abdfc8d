package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Activity that shows one page at a time. changePage shows a new page and, with anim 0, keeps the
 * current one in the history that back returns to; with -1 the current page is dropped.
 */
public abstract class HostActivity extends Activity {
	public PageEvent curPage;
	public final LinkedList<PageEvent> history = new LinkedList<PageEvent>();
	public TaskScheduler mAService;

	public void changePage(PageEvent page, int anim) {
		PageEvent previous = curPage;
		if (previous != null) {
			previous.leave(page);
			// A page kept in history is never disposed. A dropped page is disposed only if it
			// allows it.
			if (anim == 0 && previous.isHistoryInclude()) {
				history.push(previous);
			} else if (previous.isDisposable()) {
				previous.dispose();
			}
		}
		show(page, previous);
	}

	/** Default back: returns to the page before the current one, or leaves the activity. */
	public void onBackPressed0() {
		if (history.isEmpty()) {
			super.onBackPressed();
			return;
		}
		PageEvent previous = curPage;
		PageEvent page = history.pop();
		if (previous != null) {
			previous.leave(page);
			if (previous.isDisposable()) {
				previous.dispose();
			}
		}
		show(page, previous);
	}

	private void show(PageEvent page, PageEvent from) {
		curPage = page;
		page.createView(this, 0);
		View view = page.getView();
		// A view reused from an earlier visit may still sit in its old parent, and a view with a
		// parent cannot be added again.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		setContentView(view);
		page.enter(from);
	}
}
