/*
 * Handles taps on the enter text of a help item. Only the item at position 3, the fourth help
 * image, switches the activity to a new MainPage; taps on other positions do nothing.
 */
package unnamed;

import android.view.View;

final class HelpEnterClickListener implements View.OnClickListener {
    final HelpPagerAdapter2 adapter;
    final int position;

    HelpEnterClickListener(HelpPagerAdapter2 adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position == 3) {
            adapter.page.activity.changePage(
                    new MainPage(adapter.page.activity),
                    -1);
        }
    }
}
