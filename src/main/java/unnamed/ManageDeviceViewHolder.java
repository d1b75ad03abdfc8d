/*
 * Holds the state icon and name views of one ManageDeviceAdapter row, kept in the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ManageDeviceViewHolder {
	public ImageView iconView;
	public TextView nameView;
	final ManageDeviceAdapter adapter;

	ManageDeviceViewHolder(final ManageDeviceAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
