/*
 * Holds the two text views of one city row so getView skips repeated lookups.
 */
package unnamed;

import android.widget.TextView;

final class CityViewHolder
{

    CityViewHolder(CityListAdapter citylistadapter)
    {
        adapter = citylistadapter;
    }

    TextView alphaText;
    TextView cityName;
    final CityListAdapter adapter;
}
