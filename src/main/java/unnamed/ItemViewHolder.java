/*
 * Caches the name view of one ItemListAdapter row for recycled rows.
 */
package unnamed;

import android.widget.TextView;

final class ItemViewHolder {
	public TextView nameView;
	final ItemListAdapter adapter;

	ItemViewHolder(final ItemListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
