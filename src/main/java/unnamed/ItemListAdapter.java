/*
 * Shows one ListView row per ContactInfo, with its address, in a themed device_list_item layout.
 * setItems supplies the list. getView inflates or recycles a row, keeps its text view in an
 * ItemViewHolder stored as the row tag, then binds the entry at that position.
 */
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
public final class ItemListAdapter extends BaseAdapter {
	/**
	 * Entry bound by the latest getView call, not a user selection.
	 */
	ContactInfo selectedItem;

	Context context;

	ArrayList items = null;

	public ItemListAdapter(final Context context) {
		super();
		this.context = context;
	}

	public final ContactInfo getEntry(final int position) {
		return items == null ? null : (ContactInfo) items.get(position);
	}

	public final void setItems(final ArrayList items) {
		this.items = items;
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
		ItemViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			view = ((BaseBusinessActivity) context).changeTheme.inflateLayout(context, "device_list_item");

			holder.nameView = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("device_name_txt", "id"));

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
		}

		selectedItem = getEntry(position);
		holder.nameView.setText(selectedItem.address);

		// Tagging the name view with its ContactInfo lets click handlers read the row's entry;
		// each element must be a non-null ContactInfo or binding fails.
		holder.nameView.setTag(selectedItem);
		
		return view;
	}
}
