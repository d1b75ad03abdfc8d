/*
 * Caches the name view of one DeviceNameAdapter row so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.TextView;

final class DeviceNameViewHolder {
	public TextView nameView;
	final DeviceNameAdapter adapter;

	DeviceNameViewHolder(final DeviceNameAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
