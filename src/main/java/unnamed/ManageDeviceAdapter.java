/*
 * Lists Article records as device-management rows, each with a name from the link field and an
 * icon showing one of two themed states. setItems supplies the list. setAlarmMode picks which
 * field drives the icon: title while showStatus is true, coverUrl when it is false. Each bind tags
 * the icon with an IndexedItem holding the record and its position. One shared
 * DeviceOperateClickListener, built from the context, receives every icon click.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

/**
 * 类说明:设备管理列表适配器
 */
public final class ManageDeviceAdapter extends BaseAdapter {
	Article selectedDevice;
	Context context;
	ArrayList devices = null;
	/**
	 * True by default, so the icon follows title until setAlarmMode(false) is called.
	 */
	public boolean showStatus = true;
	DeviceClickListener itemListener;
	/**
	 * Single listener instance shared by all rows; the IndexedItem tag tells it which row was
	 * clicked.
	 */
	DeviceOperateClickListener clickHandler;

	public ManageDeviceAdapter(final Context context) {
		super();
		this.context = context;
		clickHandler = new DeviceOperateClickListener(context);
	}

	private Article getDevice(final int position) {
		return devices == null ? null : (Article) devices.get(position);
	}

	public final void setItems(final ArrayList devices) {
		this.devices = devices;
	}

	public final void setAlarmMode(final boolean showStatus) {
		this.showStatus = showStatus;
	}

	@Override
	public final int getCount() {
		return devices == null ? 0 : devices.size();
	}

	@Override
	public final Object getItem(final int position) {
		return getDevice(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		ManageDeviceViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new ManageDeviceViewHolder(this);
			view = ((BaseBusinessActivity) this.context).changeTheme.inflateLayout(context, "manage_device_item");

			holder.iconView = (ImageView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("right_img", "id"));
			holder.nameView = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("device_name", "id"));

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ManageDeviceViewHolder) view.getTag();
		}

		selectedDevice = getDevice(position);
		holder.iconView.setVisibility(View.VISIBLE);
		// title must be non-null; exactly "1" gives ic_bufang, and any other value, such as "0",
		// gives ic_chefang.
		if (selectedDevice.title.equals("1")) {
			holder.iconView.setImageDrawable(((BaseBusinessActivity) this.context).changeTheme.getDrawable(((BaseBusinessActivity) this.context).changeTheme.getResourceId("ic_bufang", "drawable")));
		} else {
			holder.iconView.setImageDrawable(((BaseBusinessActivity) this.context).changeTheme.getDrawable(((BaseBusinessActivity) this.context).changeTheme.getResourceId("ic_chefang", "drawable")));
		}
		holder.nameView.setText(selectedDevice.link);
		// 设置标号，以方便之后对右侧按钮设置信息
		IndexedItem indexedItem = new IndexedItem();
		// A fresh IndexedItem on each bind keeps the tag current when a recycled row moves to
		// another position.
		indexedItem.item = selectedDevice;
		indexedItem.index = position;
		holder.iconView.setTag(indexedItem);
		holder.iconView.setOnClickListener(clickHandler);
		holder.iconView.setVisibility(View.VISIBLE);

		if (!showStatus) {
			// With showStatus false, coverUrl replaces the icon chosen from title, using the same
			// rule: "1" gives ic_bufang, anything else gives ic_chefang.
			if (selectedDevice.coverUrl.equals("1")) {
				holder.iconView.setImageDrawable(((BaseBusinessActivity) this.context).changeTheme.getDrawable(((BaseBusinessActivity) this.context).changeTheme.getResourceId("ic_bufang", "drawable")));
			} else {
				holder.iconView.setImageDrawable(((BaseBusinessActivity) this.context).changeTheme.getDrawable(((BaseBusinessActivity) this.context).changeTheme.getResourceId("ic_chefang", "drawable")));
			}
		}

		return view;
	}

}
