/*
 * Shows the enter button only while the pager sits on the last business item and hides it on other
 * positions. With 3 items, for example, position 2 shows it and positions 0 and 1 hide it. The
 * last index comes from page.businessList, not from the adapter's count.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 业务介绍页面滑动监听器
 *
 * @see ViewPager.OnPageChangeListener
 */
final class PreAcceptanceScrollListener implements ViewPager.OnPageChangeListener {
    final PreAcceptancePage page;

    PreAcceptanceScrollListener(PreAcceptancePage page) {
        super();
        this.page = page;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == page.businessList.size()-1) {
            page.enterButton.setVisibility(View.VISIBLE);
        } else {
            page.enterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
