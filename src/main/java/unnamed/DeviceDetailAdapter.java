/*
 * Lists IconEntry menu rows for one device, each with an icon and a title, and tints most titles
 * when the device's vibrate flag is false. The entries are fixed in the constructor, while the
 * device comes later through setDevice. setDevice must run before the first getView because the
 * tint check reads it. Rows are inflated or recycled, and their views are cached in a
 * DeviceDetailViewHolder stored as the row tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

/**
 * 类说明:创建列表的适配器
 */
public final class DeviceDetailAdapter extends BaseAdapter {
	IconEntry selectedItem;

	Context context;

	ArrayList items = null;

	/**
	 * AppSettings whose vibrate flag decides the tint; null until setDevice is called.
	 */
	AppSettings device;

	public DeviceDetailAdapter(final Context context, final ArrayList items) {
		super();
		this.context = context;
		this.items = items;
	}

	public final IconEntry getEntry(final int position) {
		return items == null ? null : (IconEntry) items.get(position);
	}


	public final void setDevice(final AppSettings device) {
		this.device = device;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return getEntry(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		DeviceDetailViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new DeviceDetailViewHolder(this);
			view = ((BaseBusinessActivity) context).changeTheme.inflateLayout(context, "device_detail_layout_item");

			holder.iconView = (ImageView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("main_layout_icon", "id"));
			holder.nameView = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("main_layout_name", "id"));

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DeviceDetailViewHolder) view.getTag();
		}

		selectedItem = getEntry(position);

		holder.iconView.setImageDrawable(selectedItem.icon);
		holder.nameView.setText(selectedItem.title);
		// 设备离线时，除第0和第3项外的条目显示为离线颜色
		if (!device.vibrate && position != 0 && position != 3) {
			// Example: with vibrate false, rows 1, 2 and 4 of a five-entry list take
			// device_offline_txt_color, while rows 0 and 3 keep the layout's color.
			holder.nameView.setTextColor(context.getResources().getColor(R.color.device_offline_txt_color));
		}

		return view;
	}
}
