/*
 * Holds the icon and title views of one MainLayoutAdapter tile, stored in the tile's tag for
 * reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class MainLayoutViewHolder {
	public TextView nameView;

	public ImageView iconView;

	MainLayoutViewHolder(final MainLayoutAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	final MainLayoutAdapter adapter;
}
