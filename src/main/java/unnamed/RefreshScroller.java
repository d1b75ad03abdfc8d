/*
 * Animates the PullToRefresh offset by posting itself to the view on each step. Each step feeds
 * the Scroller's movement into moveOffset and updates the views until the scroll finishes.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

import com.ixvelor.android.globaleyes.PullToRefresh;

public final class RefreshScroller implements Runnable {
    private Scroller scroller;
    private int lastScrollX;

    final PullToRefresh refresh;

    public RefreshScroller(final PullToRefresh pullToRefresh) {
        refresh = pullToRefresh;
        Context context = refresh.getContext();
        scroller = new Scroller(context);
    }

    private void stopScroll() {
        refresh.removeCallbacks(this);
    }

    public final void startScroll(int dist, int duration) {
        // A distance of zero becomes -1, so the scroller still moves one unit.
        dist = ((dist == 0) ? dist - 1 : dist);
        refresh.removeCallbacks(this);
        lastScrollX = 0;
        // X runs from 0 to -dist, and each step moves by lastScrollX minus currX. For dist 120, a
        // step at currX -30 moves 30, and the steps add up to 120.
        scroller.startScroll(0, 0, -dist, 0, duration);
        PullToRefresh.setDragging(refresh, true);
        refresh.post(this);
    }

    @Override
    public final void run() {
        boolean shouldDragging;
        // Dragging stays on at the end unless the offset, read before this step's move, is exactly
        // 120 or -120.
        if (Math.abs(PullToRefresh.getPullOffset(refresh)) != 120) shouldDragging = true;
        else shouldDragging = false;
        int lastX, currX;
        Scroller scroller2 = scroller;
        boolean computeScrollOffset = scroller2.computeScrollOffset();
        currX = scroller2.getCurrX();
        lastX = lastScrollX - currX;
        refresh.moveOffset(lastX, shouldDragging);
        PullToRefresh.updateViews(refresh);
        if (computeScrollOffset) {
            lastScrollX = currX;
            refresh.post(this);
        } else {
            PullToRefresh.setDragging(refresh, shouldDragging);
            refresh.removeCallbacks(this);
        }
    }
}
