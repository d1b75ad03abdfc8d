/*
 * Shows a list of cities and, when one is tapped, stores its fields in the user session and opens
 * TracfficMonitoringActivity with the item's type as the "cityname" extra. The owner hands the
 * list in through setCities. createView builds the list view and its adapter. Each call to enter
 * pushes the current list into the adapter and refreshes it. When AppState.needsReload is set,
 * enter also copies the session's user name, encrypted password and service URL into
 * ServerSettings, then clears the flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.QuickAlphabeticBar;
import com.ixvelor.android.globaleyes.R;
import com.ixvelor.android.globaleyes.TracfficMonitoringActivity;

import java.util.ArrayList;

public final class CityListPage extends TitledPage implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

    ListView listView;
    ArrayList cities;
    QuickAlphabeticBar alphabeticBar;
    CityListAdapter adapter;

    public CityListPage(BaseBusinessActivity activity) {
        super(activity);
    }

    @Override
    public final int enter(PageEvent event) {
        super.enter(event);
        // Clearing the flag first means later entries skip the copy until something sets the flag
        // again.
        if (AppState.needsReload) {
            AppState.needsReload = false;
            ServerSettings.userName = UserSession.getInstance(activity).getUserName();
            ServerSettings.encryptedPassword = UserSession.getInstance(activity).getEncryptedPassword();
            ServerSettings.serviceUrl = UserSession.getInstance(activity).getServiceUrl();
        }
        // The list is applied again on every entry because initTitle only captured the list
        // reference present when the view was built, and setCities may have replaced it since.
        adapter.setCities(cities);
        adapter.notifyDataSetChanged();
        return 0;
    }

    @Override
    public final View createView(Activity activity, int index) {
        super.createView(activity, index);
        view = LayoutInflater.from(this.activity).inflate(R.layout.traffic_city_list_page, null);
        initTitle();
        return view;
    }

    @Override
    public final View createView(Object obj, int i) {
        return createView((Activity) obj, i);
    }

    @Override
    protected final void initTitle() {
        super.initTitle();
        centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("traffic_city_choice", "string")));
        // This page has no right title action.
        rightTitleText.setVisibility(View.GONE);
        // Views are found through changeTheme resource names, so the inflated layout must contain
        // these ids or the casts and later calls fail.
        listView = (ListView) view.findViewById(activity.changeTheme.getResourceId("traffic_city_list_view", "id"));
        alphabeticBar = (QuickAlphabeticBar) view.findViewById(activity.changeTheme.getResourceId("fast_scroller", "id"));
        adapter = new CityListAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        leftTitleText.setOnClickListener(this);
        // cities may still be null here if setCities has not been called yet; enter applies the
        // list again.
        adapter.setCities(cities);
    }

    @Override
    public final void handleMessage(int what, Bundle bundle) {
        super.handleMessage(what, bundle);
    }

    public final void setCities(ArrayList cities) {
        this.cities = cities;
    }

    @Override
    public final void onClick(View view) {
        if (view == leftTitleText) {
            activity.onBackPressed();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FileItem item = (FileItem) adapter.getItem(position);
        UserSession.getInstance(activity).setCityTag(item.date);
        UserSession.getInstance(activity).setCityPath(item.path);
        // Keeps everything before the last '?' in item.size. For example, "a/b?c?d" becomes
        // "a/b?c". A value with no '?' makes lastIndexOf return -1, and substring then throws.
        UserSession.getInstance(activity).setCityAddress(item.size.substring(0, item.size.lastIndexOf("?")));
        Intent intent = new Intent();
        intent.putExtra("cityname", item.type);
        intent.setClass(activity, TracfficMonitoringActivity.class);
        activity.startActivity(intent);
    }
}
