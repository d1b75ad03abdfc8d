/*
 * Feeds an AdapterView with IconEntry tiles, each showing an icon and a title in a themed
 * main_layout_item layout. The entries are fixed by the constructor, and there is no setter.
 * getView inflates or recycles a tile, keeps its views in a MainLayoutViewHolder as the tile's
 * tag, then binds the entry at that position.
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
 * 类说明:创建列表的适配器
 */
public final class MainLayoutAdapter extends BaseAdapter {
	/**
	 * Entry bound by the latest getView call.
	 */
	IconEntry selectedItem;

	Context context;

	ArrayList items = null;

	public MainLayoutAdapter(final Context context, final ArrayList items) {
		super();
		this.context = context;
		this.items = items;
	}

	public final IconEntry getEntry(final int position) {
		return items == null ? null : (IconEntry) items.get(position);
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
		MainLayoutViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new MainLayoutViewHolder(this);
			view = ((BaseBusinessActivity) context).changeTheme.inflateLayout(context, "main_layout_item");
			// The rounded transparent background is applied only when a tile is first inflated;
			// recycled tiles already carry it.
			view.setBackgroundDrawable(((BaseBusinessActivity) context).changeTheme.getDrawable(((BaseBusinessActivity) context).changeTheme.getResourceId("common_transparent_filleted_corner_bg", "drawable")));

			holder.iconView = (ImageView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("main_layout_icon", "id"));
			holder.nameView = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("main_layout_name", "id"));

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MainLayoutViewHolder) view.getTag();
		}

		selectedItem = getEntry(position);

		// Each element must be a non-null IconEntry; its icon and title overwrite whatever a
		// recycled tile showed before.
		holder.iconView.setImageDrawable(selectedItem.icon);
		holder.nameView.setText(selectedItem.title);

		return view;
	}
}
