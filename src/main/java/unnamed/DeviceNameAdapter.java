package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

/**
 * 类说明:创建列表的适配器
 */
public final class DeviceNameAdapter extends BaseAdapter {
	/**
	 * AppSettings most recently bound by getView, not a user selection.
	 */
	AppSettings selectedDevice;

	Context context;

	ArrayList devices = null;

	public DeviceNameAdapter(final Context context) {
		super();
		this.context = context;
	}

	/**
	 * Returns null only when no list is set; an out-of-range position throws.
	 */
	public final AppSettings getDevice(final int position) {
		return devices == null ? null : (AppSettings) devices.get(position);
	}

	/**
	 * Keeps the list by reference and does not call notifyDataSetChanged.
	 */
	public final void setData(final ArrayList devices) {
		this.devices = devices;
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
		DeviceNameViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new DeviceNameViewHolder(this);
			view = ((BaseBusinessActivity) context).changeTheme.inflateLayout(context, "device_list_item");

			holder.nameView = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("device_name_txt", "id"));

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DeviceNameViewHolder) view.getTag();
		}

		// Elements must be non-null AppSettings objects; another type fails the cast in getDevice.
		selectedDevice = getDevice(position);
		holder.nameView.setText(selectedDevice.logLevel);
		
		// The tag lets listeners read the row's AppSettings from the name view.
		holder.nameView.setTag(selectedDevice);

		return view;
	}
}
