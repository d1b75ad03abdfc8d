/*
 * Backs an expandable list whose groups are AlarmRecord entries and whose children are the
 * AppSettings entries in each group's events list. Group and child rows share the
 * location_list_item layout and the LocationViewHolder type kept in the row tag. Group rows show
 * the record's name and hand their two icons and progress bar to the ResultListener to set their
 * state. Child rows show logLevel with both icons hidden. The list starts empty, and setGroups
 * replaces it by reference.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

/**
 * 类说明:地点管理的适配器
 */
public final class MonitorAdapter extends BaseExpandableListAdapter {
	Context context;

	/**
	 * Must stay non-null, because every count and lookup method reads it directly.
	 */
	ArrayList groups = new ArrayList();

	ResultListener iconUpdater;

	public MonitorAdapter(final Context context, final ResultListener iconUpdater) {
		super();
		this.context = context;
		this.iconUpdater = iconUpdater;
	}

	public final void setGroups(final ArrayList groups) {
		this.groups = groups;
	}
	
	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {
		return ((AlarmRecord) groups.get(groupPosition)).events.get(childPosition);
	}

	/**
	 * All IDs are 0 and hasStableIds returns false, so the list tracks rows only by position.
	 */
	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		return 0;
	}

	@Override
	public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView,
			final ViewGroup parent) {
		LocationViewHolder childHolder;
		View view;
		if (convertView == null) {
			view = RelativeLayout.inflate(this.context, R.layout.location_list_item, null);
			childHolder = new LocationViewHolder(this);
			childHolder.nameView = (TextView) view.findViewById(R.id.name);
			childHolder.leftIconView = (ImageView) view.findViewById(R.id.left_img);
			childHolder.rightIconView = (ImageView) view.findViewById(R.id.right_img);

			view.setTag(childHolder);
		} else {
			view = convertView;
			childHolder = (LocationViewHolder) view.getTag();
		}

		// Icons are hidden on every bind with INVISIBLE, which keeps their layout space; child
		// rows never show them.
		childHolder.leftIconView.setVisibility(View.INVISIBLE);
		childHolder.rightIconView.setVisibility(View.INVISIBLE);

		// Each events element must be an AppSettings, or this cast throws ClassCastException.
		AppSettings child = (AppSettings) getChild(groupPosition, childPosition);

		childHolder.nameView.setText(child.logLevel);

		return view;
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		return ((AlarmRecord) groups.get(groupPosition)).events.size();
	}

	@Override
	public final Object getGroup(final int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		return 0;
	}

	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {

		LocationViewHolder groupHolder;
		View view;
		if (convertView == null) {
			view = RelativeLayout.inflate(this.context, R.layout.location_list_item, null);
			groupHolder = new LocationViewHolder(this);
			groupHolder.nameView = (TextView) view.findViewById(R.id.name);
			groupHolder.leftIconView = (ImageView) view.findViewById(R.id.left_img);
			groupHolder.rightIconView = (ImageView) view.findViewById(R.id.right_img);

			groupHolder.progressBar = (ProgressBar) view.findViewById(android.R.attr.theme);

			view.setTag(groupHolder);
		} else {
			view = convertView;
			groupHolder = (LocationViewHolder) view.getTag();
		}

		// Called on every bind, so the listener must set the icons and progress bar for this
		// position each time rather than rely on a recycled row's earlier state.
		iconUpdater.updateGroupIcons(groupPosition, groupHolder.leftIconView, groupHolder.rightIconView, groupHolder.progressBar);

		AlarmRecord group = (AlarmRecord) getGroup(groupPosition);
		groupHolder.nameView.setText(group.name);

		return view;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		// Returning true lets child rows be clicked and selected.
		return true;
	}


}
