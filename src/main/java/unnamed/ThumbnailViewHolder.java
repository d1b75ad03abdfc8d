/*
 * Caches the thumbnail, play icon and check icon of one grid cell for ThumbnailAdapter.
 */
package unnamed;

import android.widget.ImageView;

final class ThumbnailViewHolder
{

    ThumbnailViewHolder(ThumbnailAdapter thumbnailadapter)
    {
        adapter = thumbnailadapter;
    }

    public ImageView thumbnail;
    public ImageView playIcon;
    public ImageView checkIcon;
    final ThumbnailAdapter adapter;
}
