/*
 * Feeds HelpPage's static helpImages list to a ViewPager, one page per drawable. Each page
 * inflates the themed pre_acceptance_item layout, puts the drawable into its image view and adds
 * the page to the container, returning the page view itself as the key. destroyItem and
 * isViewFromObject rely on that: because the key is the view, removal and matching work by
 * identity.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class HelpPagerAdapter extends PagerAdapter
{
  final HelpPage page;

  HelpPagerAdapter(HelpPage paramHelpPage)
  {
    this.page = paramHelpPage;
  }

  private View createItemView(ViewGroup paramViewGroup, int paramInt)
  {
    Drawable localDrawable = (Drawable)HelpPage.helpImages.get(paramInt);
    View localView = this.page.activity.changeTheme.inflateLayout(this.page.activity, "pre_acceptance_item");
    ((ImageView)localView.findViewById(this.page.activity.changeTheme.getResourceId("pre_acceptance_img_item", "id"))).setImageDrawable(localDrawable);
    // Each image fills the pager.
    paramViewGroup.addView(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return localView;
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)paramObject);
  }

  @Override
  public final int getCount()
  {
    // A null list reports zero pages, so the pager shows nothing instead of failing on size().
    if (HelpPage.helpImages == null)
      return 0;
    return HelpPage.helpImages.size();
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    // The position indexes straight into the static list, so it must stay below getCount(), which
    // the pager keeps to.
    Drawable localDrawable = (Drawable)HelpPage.helpImages.get(paramInt);
    View localView = this.page.activity.changeTheme.inflateLayout(this.page.activity, "pre_acceptance_item");
    ((ImageView)localView.findViewById(this.page.activity.changeTheme.getResourceId("pre_acceptance_img_item", "id"))).setImageDrawable(localDrawable);
    // The two -1 values are MATCH_PARENT for width and height, so each page fills the pager.
    paramViewGroup.addView(localView, -1, -1);
    return localView;
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }
}
