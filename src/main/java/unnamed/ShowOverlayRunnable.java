/*
 * Shows the bar's tip text with the selected letter and redraws the bar, but only when the tip
 * exists and is INVISIBLE.
 */
package unnamed;

import android.view.View;

import com.ixvelor.android.globaleyes.QuickAlphabeticBar;

public final class ShowOverlayRunnable implements Runnable {
    final QuickAlphabeticBar bar;

    public ShowOverlayRunnable(final QuickAlphabeticBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        // A GONE tip is left unchanged, because only INVISIBLE passes this check, and INVISIBLE is
        // the state HideOverlayRunnable sets.
        if (QuickAlphabeticBar.getTipText(bar) != null && QuickAlphabeticBar.getTipText(bar).getVisibility() == View.INVISIBLE) {
            QuickAlphabeticBar.getTipText(bar).setVisibility(View.VISIBLE);
            QuickAlphabeticBar.getTipText(bar).setText(QuickAlphabeticBar.getSelectedLetter(bar));
            bar.invalidate();
        }

    }
}
