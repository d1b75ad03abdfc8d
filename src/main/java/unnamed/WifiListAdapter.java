/*
 * List adapter for scanned Wi-Fi networks. Each row shows the SSID from scheme and a signal icon
 * chosen by parsing path as a number. It also shows a connection line built from host and the
 * security code in port. setItems must be given a list of ServerConfig before rows are drawn, and
 * a null list shows no rows. Rows reuse a WifiItemHolder stored as the view's tag to skip repeated
 * lookups.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class WifiListAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	/**
	 * Overwritten on every getView call; it only means the row most recently bound.
	 */
	ServerConfig currentItem;

	public WifiListAdapter(Context context) {
		this.context = context;
	}

	private ServerConfig itemAt(int position) {
		// Elements are cast on access, so any element that is not a ServerConfig throws
		// ClassCastException here.
		return (ServerConfig) items.get(position);
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(int position) {
		return itemAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		WifiItemHolder holder;

		// A new row is inflated and its four views are looked up once; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new WifiItemHolder(this);
			convertView = ((BaseBusinessActivity) context).changeTheme.inflateLayout(context,"wifi_config_item");
			holder.ssidText = (TextView) convertView.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("wifi_config_ssid_txt", "id"));
			holder.usedText = (TextView) convertView.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("wifi_config_isuserd_txt", "id"));
			holder.signalImage = (ImageView) convertView.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("wifi_config_signal_img", "id"));
			holder.moreImage = (ImageView) convertView.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("wifi_config_right_more", "id"));
			convertView.setTag(holder);
		} else
			holder = (WifiItemHolder) convertView.getTag();

		this.currentItem = itemAt(position);
		holder.ssidText.setText(currentItem.scheme);

		String safe = "";

		// Integer.valueOf throws NumberFormatException if path is not a decimal number.
		int rt = Integer.valueOf(currentItem.path).intValue();
		
		// First row uses the top background and last row the bottom one. A one-item list gets the
		// top background, because the first check wins.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.settings_page_up_bg);
		} else if (position == items.size() - 1) {
			convertView.setBackgroundResource(R.drawable.settings_page_down_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.settings_page_middle_bg);
		}		

		// Security codes 1 to 5 map to labels; code "5" is shown as "other". Any other code leaves
		// the label empty.
		if (currentItem.port.equals("1")) {
			safe = "WEP";
		} else if (currentItem.port.equals("2")) {
			safe = "WPA-PSK";
		} else if (currentItem.port.equals("3")) {
			safe = "WPA-PSK/WPA2-PSK";
		} else if (currentItem.port.equals("4")) {
			safe = "WPA2-PSK";
		} else if (currentItem.port.equals("5")) {
			safe = "其他";
		}
			
		// Signal buckets: 0 to 25 gives icon 1, 26 to 50 icon 2, 51 to 75 icon 3. Above 75, and
		// any negative value, gives icon 4; for example, 60 selects wifi_signal_3.
		if(0<=rt&&rt<=25){
		 	holder.signalImage.setImageResource(R.drawable.wifi_signal_1);
		}else if(25<rt&&rt<=50){
			holder.signalImage.setImageResource(R.drawable.wifi_signal_2);
		}else if(50<rt&&rt<=75){
			holder.signalImage.setImageResource(R.drawable.wifi_signal_3);
		}else{
			holder.signalImage.setImageResource(R.drawable.wifi_signal_4);
		}
		// A host of "1" shows "connected" and tints the SSID blue.
		if (currentItem.host.equals("1")) {
			holder.usedText.setText("已连接");
			holder.ssidText.setTextColor(Color.rgb(0x63, 0x9B, 0xCB));
		} else {
			// For other hosts the text reads "via <label> connection", e.g. "via WPA2-PSK
			// connection" for port "4".
			holder.usedText.setText("通过" + safe + "连接");
			// An open network, port "0", shows "none" and switches to the no-lock icon set, using
			// the same signal buckets.
			if (currentItem.port.equals("0")) {
				holder.usedText.setText("无");
				if(0<=rt&&rt<=25){
				 	holder.signalImage.setImageResource(R.drawable.wifi_signa_no_1);
				}else if(25<rt&&rt<=50){
					holder.signalImage.setImageResource(R.drawable.wifi_signa_no_2);
				}else if(50<rt&&rt<=75){
					holder.signalImage.setImageResource(R.drawable.wifi_signa_no_3);
				}else{
					holder.signalImage.setImageResource(R.drawable.wifi_signa_no_4);
				}
			}
		}
		return convertView;
	}


}
