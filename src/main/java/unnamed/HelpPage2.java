/*
 * Shows a swipeable help screen. createView inflates the layout, refills the static helpImages
 * list with the themed drawables help_1 to help_4, builds a HelpPagerAdapter2 over that list, and
 * then initTitle attaches the adapter and this page as the ViewPager's page listener. The adapter
 * reads helpImages directly and assigns enterLoginText each time it creates an item view.
 * onPageScrolled reveals that text once the pager reaches the last image. enter does nothing and
 * returns 0.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

/**
 * 帮助页面
 *
 * @see TitledPage
 * @see ViewPager.OnPageChangeListener
 */
public final class HelpPage2 extends TitledPage implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    HelpPagerAdapter2 adapter;
    TextView enterLoginText;
    /**
     * Shared by every instance. The adapter's getCount and item views read it directly, so it must
     * be filled before the adapter is attached.
     */
    public static ArrayList helpImages = new ArrayList();

    private HelpPage2(BaseBusinessActivity activity) {
        super(activity);
    }

    private void loadHelpImages() {
        // Cleared before reloading so that repeated calls keep exactly four entries instead of
        // appending another four.
        if (helpImages.size() != 0) {
            helpImages.clear();
        }
        for (int i = 1; i <= 4; i++) {
            Drawable helpImg = activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("help_" + i, "drawable"));
            helpImages.add(helpImg);
        }
    }

    @Override
    public final int enter(PageEvent event) {
        return 0;
    }

    @Override
    public final View createView(Activity context, int containerId) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.settings_page_help, null);
        }
        // Refilled on every createView, including when the cached view is reused, so the drawables
        // follow the current theme.
        if (helpImages.size() != 0) {
            helpImages.clear();
        }
        for (int i = 1; i <= 4; i++) {
            Drawable helpImg = activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("help_" + i, "drawable"));
            helpImages.add(helpImg);
        }
        // The adapter is created after the list is filled and before initTitle attaches it, so the
        // pager's first count is 4.
        adapter = new HelpPagerAdapter2(this);
        initTitle();
        return view;
    }

    @Override
    public final View createView(Object context, int containerId) {
        return createView((Activity) context, containerId);
    }

    @Override
    protected final void initTitle() {
        viewPager = (ViewPager) view.findViewById(R.id.settings_page_help_img);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void handleMessage(int what, Bundle data) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With four images this fires at position 3. enterLoginText is whichever item's text the
        // adapter assigned most recently.
        if (position == helpImages.size()-1) {
            enterLoginText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
