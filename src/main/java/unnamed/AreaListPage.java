/*
 * Displays a list of areas handed in at construction and returns the user's choice to the hosting
 * activity. createView inflates the layout once, creates the adapter and then calls initTitle,
 * which binds the list to the adapter and wires the title and item click listeners. Tapping an
 * entry posts message 56 with that entry's url and position to the activity's updateUIHandler,
 * then leaves through the back action. The left title runs the same back action without sending a
 * message.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

/**
 * 区域列表页面class
 */
public final class AreaListPage extends TitledPage implements View.OnClickListener, AdapterView.OnItemClickListener {

    AreaAdapter adapter;

    /**
     * Stays null when the private constructor is used; otherwise it is the list given to the
     * adapter in initTitle.
     */
    ArrayList areas = null;

    private TextView hintView;

    private ProgressBar loadingBar;

    ListView areaList;//区域列表组件

    private RelativeLayout footer;

    private AreaListPage(BaseBusinessActivity activity) {
        super(activity);
    }

    public AreaListPage(BaseBusinessActivity activity, ArrayList result) {
        super(activity);
        this.areas = result;
    }

    @Override
    public final int enter(PageEvent event) {
        return 0;
    }

    @Override
    public final View createView(Activity context, int position) {
        // Inflating only while view is null makes repeat calls return the same view without
        // rebuilding the adapter.
        if (this.view == null) {
            this.view = this.activity.changeTheme.inflateLayout(this.activity, "area_list_page");
            // The adapter must exist before initTitle runs, because initTitle passes it the areas
            // and sets it on the list.
            this.adapter = new AreaAdapter(this.activity);
            this.initTitle();
        }
        return this.view;
    }

    @Override
    public final View createView(Object o, int position) {
        return this.createView((Activity) o, position);
    }

    @Override
    public final void initTitle() {
        super.initTitle();
        this.centerTitleText.setText("区域列表");

        // Reads from this.view, so this only works after createView has inflated the layout.
        this.areaList = (ListView) this.view.findViewById(this.activity.changeTheme.getResourceId("area_listView", "id"));
        this.adapter.setDevices(this.areas);
        this.areaList.setAdapter(this.adapter);

        // GONE, so the right title takes no space.
        this.rightTitleText.setVisibility(View.GONE);

        this.leftTitleText.setOnClickListener(this);
        this.areaList.setOnItemClickListener(this);
    }

    @Override
    public final void handleMessage(int msgType, Bundle param) {
        switch (msgType) {
            //列表更新已到最新
            case 24:
                AppUtils.showShortToast(this.activity, "无更新");
                this.areaList.removeFooterView(footer);
                break;
            default:
                break;
        }
    }

    @Override
    public final int leave(PageEvent event) {
        return 0;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.leftTitleText) {
            this.activity.onBackPressed();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Message msg = Message.obtain();
        msg.what = 56;
        Bundle bundle = new Bundle();
        bundle.putString("devicename", this.adapter.getDevice(position).url);
        bundle.putInt("deviceposition", position);
        msg.setData(bundle);
        this.activity.updateUIHandler.sendMessage(msg);
        this.activity.onBackPressed();
    }
}
