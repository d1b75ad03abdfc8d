/*
 * List adapter for themes, one AppInfo per row. Each row shows the item's author field as the name
 * and a fixed logo chosen by row position. Rows are inflated from the generated layout resource
 * with a plain inflater, not through a theme helper. Each row keeps its two views in a
 * ThemeViewHolder tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class ThemeAdapter extends BaseAdapter
{
    public ThemeAdapter(Context paramContext)
    {
        this.items = new ArrayList();
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
    }

    /**
     * Returns null while no list is set; an index outside the list throws.
     */
    public final AppInfo getItemAt(int paramInt)
    {
        return (this.items == null ? null
                : (AppInfo) this.items.get(paramInt));
    }

    public final void setItems(ArrayList paramArrayList)
    {
        this.items = paramArrayList;
    }

    public final int getCount()
    {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    public final Object getItem(int paramInt)
    {
        return getItemAt(paramInt);
    }

    public final long getItemId(int paramInt)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public final View getView(int paramInt, View paramView,
            ViewGroup paramViewGroup)
    {
        ThemeViewHolder localThemeViewHolder;
        if (paramView == null)
        {
            paramView = this.inflater.inflate(R.layout.theme_item, null);
            localThemeViewHolder = new ThemeViewHolder(this);
            localThemeViewHolder.icon = ((ImageView) paramView
                    .findViewById(R.id.theme_item_icon));
            localThemeViewHolder.nameText = ((TextView) paramView
                    .findViewById(R.id.theme_item_name));
            paramView.setTag(localThemeViewHolder);
        } else
        {
            localThemeViewHolder = (ThemeViewHolder) paramView
                    .getTag();
        }
        // currentItem holds only the row bound last.
        this.currentItem = getItemAt(paramInt);
        localThemeViewHolder.nameText
                .setText(this.currentItem.author);
        // Only the first two rows get a fixed drawable; later rows leave the icon as it is.
        if (paramInt == 0)
            localThemeViewHolder.icon.setImageResource(R.drawable.logo);
        else if (paramInt == 1)
            localThemeViewHolder.icon
                    .setImageResource(R.drawable.surfingeyes_logo);
        return paramView;
    }

    private AppInfo currentItem;
    private Context context;
    private ArrayList items;
    private LayoutInflater inflater;
}
