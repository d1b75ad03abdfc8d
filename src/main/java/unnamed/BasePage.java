/*
 * Base class for pages: it keeps the host activity, its Context and the page's root View, and
 * gives default answers to the PageEvent calls. By default a page is disposable, stays in history
 * and does not consume back presses. Subclasses are expected to fill in the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public abstract class BasePage implements PageEvent {
    protected BaseBusinessActivity activity;
    protected View view;
    protected Context context;

    public BasePage(HostActivity activity) {
        setActivity(activity);
    }

    @Override
    public void dispose() {
        // Only the view reference is dropped; activity and context stay set, so setActivity need
        // not be called again.
        this.view = null;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public boolean isDisposable() {
        return true;
    }

    @Override
    public boolean isHistoryInclude() {
        return true;
    }

    public BasePage setActivity(HostActivity activity) {
        // The cast throws ClassCastException unless the host is a BaseBusinessActivity; the same
        // object is also stored as the Context.
        this.activity = (BaseBusinessActivity) activity;
        this.context = activity;
        return this;
    }
}
