/*
 * Holds the icon and title views of one DeviceDetailAdapter row, kept in the row's tag for
 * recycling.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceDetailViewHolder {
	public TextView nameView;

	public ImageView iconView;

	DeviceDetailViewHolder(final DeviceDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	final DeviceDetailAdapter adapter;
}
