/*
 * Grid adapter that shows media items as fixed-size thumbnails sized from the screen width. Each
 * cell has a play icon for items not marked hidePlay and an optional check icon. The public
 * showChecks flag turns check icons on for every row, and each item's selected flag picks the
 * checked or unchecked background; after changing either, views must be rebound to show it. The
 * thumbnail view and the check icon carry their item as a tag. Click handling on this adapter
 * itself does nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class ThumbnailAdapter extends BaseAdapter
    implements View.OnClickListener
{

    public ThumbnailAdapter(Context paramContext)
    {
        items = new ArrayList();
        currentHolder = null;
        context = paramContext;
    }

    private MediaItem getItemAt(int paramInt)
    {
        return (items == null ? null
                : (MediaItem) items.get(paramInt));
    }

    public final void setItems(ArrayList paramArrayList)
    {
        items = paramArrayList;
    }

    public final int getCount()
    {
        if (items == null)
            return 0;
        else
            return items.size();
    }

    public final Object getItem(int paramInt)
    {
        return getItemAt(paramInt);
    }

    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    public final void onClick(View paramView)
    {
    }

    public final View getView(int paramInt, View paramView,
            ViewGroup paramViewGroup)
    {
        if (paramView == null)
        {
            currentHolder = new ThumbnailViewHolder(
                    this);
            paramView = ((BaseBusinessActivity) context).changeTheme.inflateLayout(
                    context, "thumbnail_item");
            currentHolder.thumbnail = ((ImageView) paramView
                    .findViewById(((BaseBusinessActivity) context).changeTheme
                            .getResourceId("thumbnai_item_image", "id")));
            currentHolder.playIcon = ((ImageView) paramView
                    .findViewById(((BaseBusinessActivity) context).changeTheme
                            .getResourceId("thumbnai_item_video_play_img", "id")));
            currentHolder.checkIcon = ((ImageView) paramView
                    .findViewById(((BaseBusinessActivity) context).changeTheme
                            .getResourceId("thumbnail_item_check_img", "id")));
            paramView.setTag(currentHolder);
        } else
        {
            currentHolder = (ThumbnailViewHolder) paramView
                    .getTag();
        }
        MediaItem mediaitem = getItemAt(paramInt);
        // Each cell is 30 percent of the screen width wide and 22.5 percent high, a 4:3 shape: a
        // screen width of 1080 gives 324 by 243.
        paramView.setLayoutParams(new AbsListView.LayoutParams(
                (int) (0.3D * (double) ScreenMetrics.screenWidth),
                (int) (0.225D * (double) ScreenMetrics.screenWidth)));
        Bitmap bitmap;
        // Both branches build the same thumbnail; hidePlay only decides whether the play icon
        // shows.
        if (mediaitem.hidePlay)
        {
            currentHolder.playIcon.setVisibility(View.GONE);
            // extractThumbnail scales and center-crops the source bitmap to the cell size.
            bitmap = ThumbnailUtils.extractThumbnail(mediaitem.thumbnail,
                    (int) (0.3D * (double) ScreenMetrics.screenWidth),
                    (int) (0.225D * (double) ScreenMetrics.screenWidth));
        } else
        {
            currentHolder.playIcon.setVisibility(View.VISIBLE);
            bitmap = ThumbnailUtils.extractThumbnail(mediaitem.thumbnail,
                    (int) (0.3D * (double) ScreenMetrics.screenWidth),
                    (int) (0.225D * (double) ScreenMetrics.screenWidth));
        }
        if (showChecks)
            currentHolder.checkIcon.setVisibility(View.VISIBLE);
        else
            currentHolder.checkIcon.setVisibility(View.GONE);
        currentHolder.thumbnail.setImageBitmap(bitmap);
        currentHolder.thumbnail.setTag(mediaitem);
        currentHolder.checkIcon.setTag(mediaitem);
        // The selected flag sets the check icon's background even while the icon is hidden, so it
        // is already right when showChecks turns on.
        if (mediaitem.selected)
            currentHolder.checkIcon
                    .setBackgroundResource(R.drawable.thumbnailchecked);
        else
            currentHolder.checkIcon
                    .setBackgroundResource(R.drawable.thumbnail_uncheck);
        return paramView;
    }

    private static ArrayList sharedItems = new ArrayList();
    ArrayList items;
    Context context;
    /**
     * Always ends up as the holder of the row bound last, since getView overwrites it on every
     * call.
     */
    ThumbnailViewHolder currentHolder;
    public boolean showChecks;

}
