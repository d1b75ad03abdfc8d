/*
 * List adapter for monitored devices, one AppSettings per row. Each bind first shows an offline
 * icon. When the item's vibrate flag is set, it shows an online icon instead, replaced by a stored
 * thumbnail if one decodes, plus a play image. Two click listeners are created once in the
 * constructor and shared by all rows. Each clickable view is tagged with its row's item on every
 * bind, so the same listeners can tell rows apart, reused views included. The context must be a
 * BaseBusinessActivity because rows are inflated and resolved through its theme helper.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

public final class MonitoringAdapter extends BaseAdapter
{
    public MonitoringAdapter(Context paramContext)
    {
        this.items = null;
        this.context = paramContext;
        this.pictureClickListener = new MonitorPlayClickListener(
                this.context);
        this.textClickListener = new MonitorPlayTagClickListener(
                this.context);
    }

    /**
     * Returns null while no list is set; an index outside the list throws from ArrayList.get.
     */
    private AppSettings getItemAt(int paramInt)
    {
        return (this.items == null ? null : (AppSettings) this.items
                .get(paramInt));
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
        return paramInt;
    }

    public final View getView(int paramInt, View paramView,
            ViewGroup paramViewGroup)
    {
        MonitoringViewHolder localMonitoringViewHolder;
        if (paramView == null)
        {
            localMonitoringViewHolder = new MonitoringViewHolder(this);
            // Layout and ids are resolved by name through the theme helper, so each name must
            // resolve to an existing resource.
            paramView = ((BaseBusinessActivity) this.context).changeTheme
                    .inflateLayout(this.context, "mobile_monitoring_item");
            localMonitoringViewHolder.pictureLayout = ((RelativeLayout) paramView
                    .findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("monitoring_picture_layout_rl", "id")));
            localMonitoringViewHolder.textLayout = ((RelativeLayout) paramView
                    .findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("monitoring_text_layout", "id")));
            localMonitoringViewHolder.defaultImage = ((ImageView) paramView
                    .findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("monitoring_default_img", "id")));
            localMonitoringViewHolder.rightImage = ((ImageView) paramView
                    .findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("media_source_right_img", "id")));
            localMonitoringViewHolder.playImage = ((ImageView) paramView
                    .findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("monitoring_play_img", "id")));
            localMonitoringViewHolder.nameText = ((TextView) paramView
                    .findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("monitoring_name_txt", "id")));
            paramView.setTag(localMonitoringViewHolder);
        } else
        {
            localMonitoringViewHolder = (MonitoringViewHolder) paramView
                    .getTag();
        }
        this.currentItem = getItemAt(paramInt);
        // The thumbnail file path is the user's thumbnail directory followed directly by the
        // item's theme string, with no separator added here.
        String str = UserSession.getInstance(this.context).getThumbnailDir()
                + this.currentItem.theme;
        // The file is decoded for every row, but the bitmap is used only when vibrate is set; a
        // null bitmap keeps the online icon.
        Bitmap bitmap = AppUtils.decodeSampledFile(str);

        // The offline drawable is set first so a reused row never keeps the previous row's online
        // icon or thumbnail.
        localMonitoringViewHolder.defaultImage
        .setImageDrawable(((BaseBusinessActivity) this.context).changeTheme
                .getDrawable(((BaseBusinessActivity) this.context).changeTheme
                        .getResourceId("list_device_offline", "drawable")));
        if (this.currentItem.vibrate)
        {
        	localMonitoringViewHolder.playImage.setVisibility(View.VISIBLE);
        	localMonitoringViewHolder.defaultImage
                    .setImageDrawable(((BaseBusinessActivity) this.context).changeTheme
                            .getDrawable(((BaseBusinessActivity) this.context).changeTheme
                                    .getResourceId("list_device_online", "drawable")));
        	
            if (bitmap != null)
            {
            	localMonitoringViewHolder.defaultImage.setImageBitmap(bitmap);
            }
        }
        else
        {
        	localMonitoringViewHolder.playImage.setVisibility(View.GONE);
        }
        localMonitoringViewHolder.nameText.setText(this.currentItem.logLevel);
        localMonitoringViewHolder.pictureLayout.setTag(this.currentItem);
        // The picture area uses pictureClickListener, while the name, right image and text area
        // all share textClickListener.
        localMonitoringViewHolder.pictureLayout.setOnClickListener(this.pictureClickListener);
        localMonitoringViewHolder.nameText.setTag(this.currentItem);
        localMonitoringViewHolder.nameText.setOnClickListener(this.textClickListener);
        localMonitoringViewHolder.rightImage.setTag(this.currentItem);
        localMonitoringViewHolder.rightImage.setOnClickListener(this.textClickListener);
        localMonitoringViewHolder.textLayout.setTag(this.currentItem);
        localMonitoringViewHolder.textLayout.setOnClickListener(this.textClickListener);
        return paramView;
    }

    Context context;
    /**
     * Holds only the last bound row's item and is overwritten by each getView call.
     */
    AppSettings currentItem;
    ArrayList items;
    MonitorPlayClickListener pictureClickListener;
    MonitorPlayTagClickListener textClickListener;
}
