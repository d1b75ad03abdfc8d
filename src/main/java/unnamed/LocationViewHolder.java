/*
 * Caches the name text, two icon views and progress bar of one MonitorAdapter row; child rows
 * leave progressBar unset.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class LocationViewHolder {

	TextView nameView;

	ImageView leftIconView;

	ImageView rightIconView;

	ProgressBar progressBar;

	LocationViewHolder(MonitorAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	final MonitorAdapter adapter;
}
