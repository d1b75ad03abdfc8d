/*
 * List adapter for media sources, each a MediaItem, with a per-row delete action that appears only
 * in edit mode. Remote items take their display name from itemNames, a list filled by the
 * MediaListCallback that reload passes to the data loader, so itemNames must line up index by
 * index with items. A delete click opens an ExitDialog whose DeleteConfirmListener2 reads and
 * changes this adapter's package fields: items, itemNames, context and progressDialog. The context
 * must be the main activity, since onClick and the delete listener both cast it to
 * MainFrontActivity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.MainFrontActivity;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class MediaSourceAdapter extends BaseAdapter implements View.OnClickListener
{
    /**
     * Display names for remote items, kept at the same index as their item in items; a null entry
     * falls back to the item key.
     */
    public ArrayList itemNames;
    ArrayList items = new ArrayList();
    public boolean editMode = false;
    Context context;
    DataLoader dataLoader;
    /**
     * Holds only the item of the row bound last; every getView call overwrites it.
     */
    MediaItem currentItem;
    CustomProgressDialog progressDialog;

    public MediaSourceAdapter(Context paramContext)
    {
        this.context = paramContext;
        this.dataLoader = new DataLoader((BaseBusinessActivity)paramContext);
    }

    private void setEditMode(boolean paramBoolean)
    {
        this.editMode = paramBoolean;
    }

    /**
     * Returns null when items is null; an index outside the list throws from ArrayList.get.
     */
    public final MediaItem getMediaItem(int paramInt)
    {
        return ((MediaItem)(items == null ? null : items.get(paramInt)));
    }

    public final void reload()
    {
        // The loader gets the items list and reports through MediaListCallback, which replaces
        // itemNames and triggers a refresh.
        this.dataLoader.load(this.items, new MediaListCallback(this));
    }

    public final void setItems(ArrayList paramArrayList)
    {
        this.items = paramArrayList;
    }

    public final int getCount()
    {
        if (this.items == null)
            return 0;
        else
            return this.items.size();
    }

    public final Object getItem(int paramInt)
    {
        return getMediaItem(paramInt);
    }

    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        MediaViewHolder localMediaViewHolder;
        if (paramView == null)
        {
        	localMediaViewHolder = new MediaViewHolder(this);
            paramView = ((BaseBusinessActivity)this.context).changeTheme.inflateLayout(this.context, "media_resource_item");
            localMediaViewHolder.defaultImage = ((ImageView)paramView.findViewById(((BaseBusinessActivity)this.context).changeTheme.getResourceId("media_source_default_img", "id")));
            localMediaViewHolder.playImage = ((ImageView)paramView.findViewById(((BaseBusinessActivity)this.context).changeTheme.getResourceId("media_source_play_img", "id")));
            localMediaViewHolder.nameText = ((TextView)paramView.findViewById(((BaseBusinessActivity)this.context).changeTheme.getResourceId("media_source_name_txt", "id")));
            localMediaViewHolder.deleteText = ((TextView)paramView.findViewById(((BaseBusinessActivity)this.context).changeTheme.getResourceId("media_source_delete_txt", "id")));
            localMediaViewHolder.countText = ((TextView)paramView.findViewById(((BaseBusinessActivity)this.context).changeTheme.getResourceId("media_count_txt", "id")));
            localMediaViewHolder.deleteText.setText(((BaseBusinessActivity)this.context).changeTheme.getString(((BaseBusinessActivity)this.context).changeTheme.getResourceId("media_source_delete", "string")));
            localMediaViewHolder.rightImage = ((ImageView)paramView.findViewById(((BaseBusinessActivity)this.context).changeTheme.getResourceId("media_source_right_img", "id")));
            paramView.setTag(localMediaViewHolder);
        }
        else
        {
            localMediaViewHolder = (MediaViewHolder) paramView.getTag();
        }
        this.currentItem = getMediaItem(paramInt);
        // A zero image count shows only the video count, so an item with no media of either kind
        // reads as zero videos. A zero video count shows only images. Otherwise both counts are
        // shown, videos first.
        if (this.currentItem.imageCount == 0)
        	localMediaViewHolder.countText.setText(this.currentItem.videoCount + "个视频 ");
        else if (this.currentItem.videoCount == 0)
        	localMediaViewHolder.countText.setText(this.currentItem.imageCount + "张图片");
        else
        	localMediaViewHolder.countText.setText(this.currentItem.videoCount + "个视频  " + this.currentItem.imageCount + "张图片");
        if (currentItem.isRemote)
        {
            // itemNames is read at the same position, so it must be at least as long as items
            // whenever a remote item is shown.
            if (this.itemNames.get(paramInt) == null)
                localMediaViewHolder.nameText.setText(currentItem.key);
            else
            	localMediaViewHolder.nameText.setText((CharSequence)this.itemNames.get(paramInt));
            // The icon is looked up in the shared cache under the item key followed by "icon", and
            // the cached value is decoded as a file.
            if (AppState.cache.containsKey(this.currentItem.key + "icon"))
                try
                {
                    localMediaViewHolder.defaultImage.setImageBitmap(AppUtils.decodeSampledFile(AppState.cache.get(this.currentItem.key + "icon")));
                }
                catch (OutOfMemoryError localOutOfMemoryError)
                {
                    localOutOfMemoryError.printStackTrace();
                }
        }
        else
        {            
        	localMediaViewHolder.defaultImage.setImageBitmap(currentItem.thumbnail);
        	localMediaViewHolder.nameText.setText(currentItem.label);
            if (this.currentItem.hidePlay)
            	localMediaViewHolder.playImage.setVisibility(View.GONE);
            else
            	localMediaViewHolder.playImage.setVisibility(View.VISIBLE);
        }
        // Edit mode shows the delete text and hides the right image; the delete text is tagged
        // with the item so onClick knows what to delete.
        if (this.editMode)
        {
        	localMediaViewHolder.defaultImage.setFocusable(true);
        	localMediaViewHolder.nameText.setFocusable(true);
        	localMediaViewHolder.playImage.setFocusable(true);
        	localMediaViewHolder.deleteText.setVisibility(View.VISIBLE);
        	localMediaViewHolder.rightImage.setVisibility(View.GONE);
        	localMediaViewHolder.deleteText.setTag(this.currentItem);
        	localMediaViewHolder.deleteText.setOnClickListener(this);
        }
        else
        {
        	localMediaViewHolder.defaultImage.setFocusable(false);
        	localMediaViewHolder.nameText.setFocusable(false);
        	localMediaViewHolder.playImage.setFocusable(false);
        	localMediaViewHolder.deleteText.setVisibility(View.GONE);
        	localMediaViewHolder.rightImage.setVisibility(View.VISIBLE);
        }
        return paramView;
    }

    public final void onClick(View paramView)
    {
        // The id is compared with the generated R constant, while rows resolve it by name through
        // the theme helper, so both must give the same id.
        if (paramView.getId() == R.id.media_source_delete_txt)
        {
            MediaItem localMediaItem = (MediaItem)paramView.getTag();
            ExitDialog localExitDialog = new ExitDialog((MainFrontActivity)this.context, "是否删除这个媒体资源", R.style.no_title_dialog);
            localExitDialog.setListener(new DeleteConfirmListener2(this, localMediaItem, localExitDialog));
            localExitDialog.show();
            WindowManager.LayoutParams localLayoutParams = localExitDialog.getWindow().getAttributes();
            // The width is applied after show and is 80 percent of the screen: a screen width of
            // 1080 gives 864.
            localLayoutParams.width = ((int)(0.8D * ScreenMetrics.screenWidth));
            localExitDialog.getWindow().setAttributes(localLayoutParams);
        }
    }
}
