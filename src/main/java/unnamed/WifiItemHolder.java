/*
 * Holds one Wi-Fi row's views, cached as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class WifiItemHolder {
	public TextView ssidText;
	public TextView usedText;
	public ImageView signalImage;
	public ImageView moreImage;

	final WifiListAdapter adapter;
	WifiItemHolder(WifiListAdapter paramAdapter) {
		adapter = paramAdapter;
	}
	
}
