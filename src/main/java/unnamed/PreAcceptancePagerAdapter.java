/*
 * Pager adapter that shows one image page for each drawable in the list it takes from
 * PreAcceptancePage.drawables when constructed. Each page view is created on demand, added to the
 * pager and returned as its own key. So isViewFromObject compares by identity, and destroyItem
 * removes that same view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class PreAcceptancePagerAdapter extends PagerAdapter
{
    public PreAcceptancePagerAdapter(Context paramContext)
    {
        this.context = paramContext;
        // The list is shared by reference, so getCount follows later changes to it, though the
        // pager must be notified to see them.
        this.drawables = PreAcceptancePage.drawables;
        
    }

    private View createPage(ViewGroup viewPager, int index) {
    	Drawable localDrawable = (Drawable)this.drawables.get(index);
        View childView = LayoutInflater.from(this.context).inflate(R.layout.pre_acceptance_item, null);
        ImageView localImageView = (ImageView)childView.findViewById(R.id.pre_acceptance_img_item);
        localImageView.setImageDrawable(localDrawable);
        // Both -1 values are MATCH_PARENT, so the page fills the pager in width and height.
        viewPager.addView(childView, -1, -1);
		return childView;
	}
	private void setDrawables(ArrayList paramArrayList)
    {
        this.drawables = paramArrayList;
    }
    public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
            Object paramObject)
    {
        paramViewGroup.removeView((View) paramObject);
    }

    public final int getCount()
    {
        if (this.drawables == null)
            return 0;
        else
            return this.drawables.size();
    }

    public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
    {
    	View localObject = createPage(paramViewGroup, paramInt);
        return localObject;
    }

    public final boolean isViewFromObject(View paramView, Object paramObject)
    {
        return paramView == paramObject;
    }

    public ArrayList drawables;
    Context context;
}
