/*
 * Caches the views of one monitored device row, including the two clickable layouts that
 * MonitoringAdapter tags with the row's item on each bind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MonitoringViewHolder
{

    MonitoringViewHolder(MonitoringAdapter monitoringadapter)
    {
        adapter = monitoringadapter;
    }

    final MonitoringAdapter adapter;
    public ImageView defaultImage;
    public ImageView playImage;
    public ImageView rightImage;
    public TextView nameText;
	public RelativeLayout pictureLayout;
	public RelativeLayout textLayout;
}
