/*
 * Shows a swipeable help screen. On createView it inflates the help layout once, refills the
 * shared static helpImages list with the drawables help_1 to help_4 from the activity's current
 * theme, builds a HelpPagerAdapter that reads that list, and attaches it to the view pager in
 * initTitle. Because the adapter reads the static list directly, the list has to be filled before
 * the adapter is set. A tap on the left title text goes back through the activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class HelpPage extends TitledPage implements View.OnClickListener
{
  ViewPager pager;
  HelpPagerAdapter adapter;
  /**
   * Shared by every HelpPage instance and read directly by HelpPagerAdapter; each createView
   * clears and refills it, so afterwards it holds exactly four drawables.
   */
  public static ArrayList helpImages = new ArrayList();

  public HelpPage(BaseBusinessActivity paramBaseBusinessActivity)
  {
    super(paramBaseBusinessActivity);
  }

  private void loadHelpImages()
  {
    if (helpImages.size() != 0)
    {
      helpImages.clear();
    }
    for (int i = 1; ; i++)
    {
      if (i > 4)
      {
        Logger2.log("hss", "helpSize==============" + helpImages.size());
        return;
      }
      helpImages.add(HelpPage.this.activity.changeTheme.getDrawable(HelpPage.this.activity.changeTheme.getResourceId("help_" + i, "drawable")));
    }
  }

  @Override
  public final int enter(PageEvent paramPageEvent)
  {
    return 0;
  }

  @Override
  public final void handleMessage(int paramInt, Bundle paramBundle)
  {
  }

  @Override
  protected final void initTitle()
  {
    // initTitle has to run after the adapter is created, since setAdapter takes whatever
    // this.adapter holds at that moment.
    this.pager = ((ViewPager)this.view.findViewById(R.id.settings_page_help_img));
    this.pager.setAdapter(this.adapter);
  }

  @Override
  public final void onClick(View paramView)
  {
    // Only the left title text is handled here; any other clicked view is ignored.
    if (paramView == this.leftTitleText)
      this.activity.onBackPressed();
  }

  @Override
  public final View createView(Activity paramActivity, int paramInt)
  {
    if (this.view == null)
      this.view = LayoutInflater.from(this.activity).inflate(R.layout.settings_page_help, null);
    // Clearing first keeps the list at four entries when createView runs again, instead of growing
    // to 8, 12 and so on.
    if (helpImages.size() != 0)
    {
      helpImages.clear();
    }
    // load the four themed help images help_1 .. help_4
    for (int i = 1; ; i++)
    {
      // The loop ends only through this branch, once i reaches 5 after four images have been
      // added; only then are the adapter and pager set up and the view returned.
      if (i > 4)
      {
        Logger2.log("hss", "helpSize==============" + helpImages.size());
        this.adapter = new HelpPagerAdapter(this);
        initTitle();
        return this.view;
      }
      helpImages.add(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("help_" + i, "drawable")));
    }
  }

  @Override
  public final View createView(Object paramObject, int paramInt)
  {
    return createView((Activity)paramObject, paramInt);
  }
}
