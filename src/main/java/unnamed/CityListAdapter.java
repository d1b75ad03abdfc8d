/*
 * List adapter that shows one row per entry of a raw list, where each entry is a FileItem and its
 * type string is the text shown. The list comes in through setCities and is kept by reference, so
 * later changes to it appear once the list view refreshes. Rows are inflated through the
 * activity's theme helper, which resolves layout and view ids by name. Each row keeps its two text
 * views in a CityViewHolder tag so a reused row skips the lookups.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class CityListAdapter extends BaseAdapter
{

    public CityListAdapter(Context paramContext)
    {
        context = paramContext;
    }

    private static String firstLetter(String s)
    {
        if (s == null)
            return "#";
        if (s.trim().length() == 0)
            return "#";
        char c = s.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(String.valueOf(c)).matches())
            return String.valueOf(c).toUpperCase();
        else
            return "#";
    }

    public final void setCities(ArrayList arraylist)
    {
        cities = arraylist;
    }

    public final int getCount()
    {
        if (cities == null)
            return 0;
        else
            return cities.size();
    }

    /**
     * Returns null only while no list is set; with a list, an index outside it throws from
     * ArrayList.get.
     */
    public final Object getItem(int i)
    {
        return cities != null ? (FileItem)cities.get(i) : null;
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
        {
            CityViewHolder cityviewholder1 = new CityViewHolder(this);
            // The context must be a BaseBusinessActivity, since the cast fails for any other
            // context.
            view = ((BaseBusinessActivity)context).changeTheme.inflateLayout(context, "traffic_city_list_item");
            cityviewholder1.alphaText = (TextView)view.findViewById(((BaseBusinessActivity)context).changeTheme.getResourceId("alpha", "id"));
            cityviewholder1.cityName = (TextView)view.findViewById(((BaseBusinessActivity)context).changeTheme.getResourceId("city_name", "id"));
            view.setTag(cityviewholder1);
        }
        CityViewHolder cityviewholder = (CityViewHolder)view.getTag();
        String s = ((FileItem)cities.get(i)).type;
        cityviewholder.alphaText.setVisibility(View.GONE);
        // Every '#' in the type is removed, not only a leading one: "#a#b" shows as "ab".
        String s1 = s.replace("#", "");
        cityviewholder.cityName.setText(s1);
        return view;
    }

    private ArrayList cities;
    private Context context;
}
