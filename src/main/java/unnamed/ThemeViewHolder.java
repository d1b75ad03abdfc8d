/*
 * Caches the icon and name views of one theme row for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ThemeViewHolder
{

    ThemeViewHolder(ThemeAdapter themeadapter)
    {
        adapter = themeadapter;
    }

    final ThemeAdapter adapter;
    public ImageView icon;
    public TextView nameText;
}
