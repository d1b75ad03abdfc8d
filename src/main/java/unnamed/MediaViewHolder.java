/*
 * Caches the six views of one media source row so MediaSourceAdapter.getView binds them without
 * repeated id lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class MediaViewHolder
{
    MediaViewHolder(MediaSourceAdapter mediasourceadapter)
    {
        adapter = mediasourceadapter;
    }

    final MediaSourceAdapter adapter;
    public ImageView defaultImage;
    public ImageView playImage;
    public TextView nameText;
    public TextView countText;
    public TextView deleteText;
    public ImageView rightImage;
}
