/*
 * Lists the video quality options handed in by the quality page and reports the pick back. Tapping
 * a row posts message 80 with the option's address text and its position, then goes back. The
 * quality page uses that position to index the same list.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

public final class QualityChoosePage extends TitledPage implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ItemListAdapter adapter;
	/**
	 * Must be set through setQualities before createView, since initTitle hands it to the adapter
	 * only once.
	 */
	ArrayList qualities = null;
	ListView listView;

	public QualityChoosePage(BaseBusinessActivity activity) {
		super(activity);
	}

	@Override
	public int enter(PageEvent event) {
		return 0;
	}

	@Override
	public View createView(Activity activity, int width) {
		// The view and adapter are built once, so later list changes are not shown.
		if (view == null) {
			view = this.activity.changeTheme.inflateLayout(
					this.activity, "device_quality_choose_list_page");

			adapter = new ItemListAdapter(this.activity);

			initTitle();
		}
		return view;
	}

	@Override
	public View createView(Object activity, int width) {
		return createView((Activity) activity, width);
	}

	@Override
	public void initTitle() {
		super.initTitle();
		centerTitleText.setText("清晰度");

		listView = (ListView) view
				.findViewById(this.activity.changeTheme
						.getResourceId("device_quality_choose_listView", "id"));
		listView.setAdapter(adapter);
		adapter.setItems(qualities);
		rightTitleText.setVisibility(View.GONE);
		leftTitleText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	public void setQualities(ArrayList qualities) {
		this.qualities = qualities;
	}

	@Override
	public int leave(PageEvent event) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v == leftTitleText) {
			this.activity.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message message = Message.obtain();
		message.what = 80;
		Bundle bundle = new Bundle();
		ContactInfo param = adapter.getEntry(position);
		bundle.putString("paramname", param.address);
		// The position is only valid while the quality page's list is unchanged, since it indexes
		// that list.
		bundle.putInt("deviceposition", position);
		message.setData(bundle);
		this.activity.updateUIHandler
				.sendMessage(message);
		this.activity.onBackPressed();
	}
}
