/*
 * Hides the bar's tip text by making it INVISIBLE, but only when the tip exists and is VISIBLE;
 * INVISIBLE is the exact state ShowOverlayRunnable checks before showing it.
 */
package unnamed;

import android.view.View;

import com.ixvelor.android.globaleyes.QuickAlphabeticBar;

public final class HideOverlayRunnable implements Runnable {
    final QuickAlphabeticBar bar;

    public HideOverlayRunnable(final QuickAlphabeticBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        if (QuickAlphabeticBar.getTipText(bar) != null && QuickAlphabeticBar.getTipText(bar).getVisibility() == View.VISIBLE) {
            QuickAlphabeticBar.getTipText(bar).setVisibility(View.INVISIBLE);
        }

    }
}
