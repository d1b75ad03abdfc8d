/*
 * Binds MediaSet alarm records to themed alarm_list_item rows. Each row shows the record's cover
 * text as the time, its picture count, and a type label chosen from its numeric title. getView
 * inflates or recycles a row, caches six views in an AlarmViewHolder, and tags the image, video,
 * type and time views with the row's MediaSet. The adapter itself listens for clicks on the image
 * and video views and forwards each one to the ItemClickListener2 given by setClickListener.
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
public final class ListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Record bound by the latest getView call; it follows rendering order, not user choice.
	 */
	MediaSet selectedAlarm;

	Context context;

	ArrayList alarms = null;

	private ItemClickListener2 clickListener;
	

	public ListAdapter(final Context context) {
		super();
		this.context = context;
	}

	private ListAdapter(final Context context, final ArrayList alarms) {
		super();
		this.context = context;
		this.alarms = alarms;
	}

	private MediaSet getAlarm(final int position) {
		return alarms == null ? null : (MediaSet) alarms.get(position);
	}

	public final void setAlarms(final ArrayList alarms) {
		this.alarms = alarms;
	}

	public final void setClickListener(ItemClickListener2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final int getCount() {
		return alarms == null ? 0 : alarms.size();
	}

	@Override
	public final Object getItem(final int position) {
		return getAlarm(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		AlarmViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new AlarmViewHolder(this);

			view = ((BaseBusinessActivity) context).changeTheme.inflateLayout(context, "alarm_list_item");

			holder.timeView = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("alarm_time_txt", "id"));
			holder.typeView = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("alarm_type_txt", "id"));
			holder.typeIconView = (ImageView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("alarm_type_iamge", "id"));
			holder.imageView = (ImageView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("alarm_image", "id"));
			holder.videoView = (ImageView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("alarm_video", "id"));
			holder.countView = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("image_count", "id"));

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AlarmViewHolder) view.getTag();
		}

		selectedAlarm = getAlarm(position);

		// Listeners are reattached on every bind; the clicked view's tag, set below, tells the
		// handler which record the view belongs to.
		holder.imageView.setOnClickListener(this);
		holder.videoView.setOnClickListener(this);

		holder.countView.setText(selectedAlarm.pictures.size() + "");

		String alarmTypeStr;
		// Hidden first on each bind so that a recycled row which once showed the icon for code
		// 100021 does not keep it for another type.
		holder.typeIconView.setVisibility(View.GONE);

		// The title must parse as an integer or Integer.valueOf throws NumberFormatException; for
		// example "100021" selects the 红外告警 label and shows the icon, while "5" falls through to
		// 其他.
		switch (Integer.valueOf(selectedAlarm.title)) {
		case 100013:
			alarmTypeStr = "报警输入";
			break;
		case 100021:
			alarmTypeStr = "红外告警";
			holder.typeIconView.setVisibility(View.VISIBLE);
			break;
		case 100023:
			alarmTypeStr = "门磁告警";
			break;
		default:
			alarmTypeStr = "其他";
			break;
		}

		holder.typeView.setText(alarmTypeStr);
		holder.imageView.setTag(selectedAlarm);
		holder.typeView.setTag(selectedAlarm);
		holder.timeView.setText(selectedAlarm.cover);
		holder.timeView.setTag(selectedAlarm);
		holder.videoView.setTag(selectedAlarm);

		return view;
	}

	/* 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Both branches call clickListener directly, so setClickListener must have run before any
		// row is clicked; the view passed on carries its MediaSet as its tag.
		switch (v.getId()) {
		case R.id.alarm_video:
			clickListener.onVideoClick(v);
			break;
		case R.id.alarm_image:
			clickListener.onImageClick(v);
			break;

		default:
			break;
		}
		
	}

}
