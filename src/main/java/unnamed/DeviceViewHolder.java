/*
 * Caches the name view of one AreaAdapter row for reuse when the row is recycled.
 */
package unnamed;

import android.widget.TextView;

final class DeviceViewHolder {
	public TextView nameView;
	final AreaAdapter adapter;

	DeviceViewHolder(final AreaAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
