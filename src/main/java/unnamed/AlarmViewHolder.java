/*
 * Caches the six views of one alarm row so ListAdapter can bind a recycled row without repeating
 * findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class AlarmViewHolder {
	public TextView timeView;
	public TextView typeView;
	public TextView countView;

	public ImageView imageView;
	public ImageView videoView;
	public ImageView typeIconView;

	AlarmViewHolder(ListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	final ListAdapter adapter;
}
