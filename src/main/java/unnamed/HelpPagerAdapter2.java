/*
 * Pages through HelpPage2.helpImages. Each instantiated item inflates the themed
 * pre_acceptance_item layout, shows the drawable at that position and adds itself to the
 * container. The item view is also the key object, which is why isViewFromObject compares by
 * identity and destroyItem removes it directly. getCount returns 0 when the list is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.R;

final class HelpPagerAdapter2 extends PagerAdapter {
    final HelpPage2 page;

    HelpPagerAdapter2(HelpPage2 page) {
        super();
        this.page = page;
    }

    private View createItemView(ViewGroup vg, int position) {
        Drawable drawable = (Drawable) HelpPage2.helpImages.get(position);
        View view = page.activity.changeTheme.inflateLayout(page.activity, "pre_acceptance_item");
        ImageView imageView = (ImageView) view.findViewById(page.activity.changeTheme.getResourceId("pre_acceptance_img_item",
                "id"));
        // The page's shared reference is overwritten on every item creation. Because ViewPager
        // also builds neighbouring pages, it points to the newest item's text, not necessarily the
        // visible one.
        page.enterLoginText = (TextView) view.findViewById(R.id.enter_login_txt);
        // The listener keeps this item's position, so only the text on the item at index 3 opens
        // MainPage.
        page.enterLoginText.setOnClickListener(new HelpEnterClickListener(this, position));
        imageView.setImageDrawable(drawable);
        vg.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public int getCount() {
        return HelpPage2.helpImages == null ? 0 : HelpPage2.helpImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int position) {
        return createItemView(vg, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Matches the object returned by instantiateItem, which is the item view itself.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup vg, int position, Object object) {
        vg.removeView((View) object);
    }
}
