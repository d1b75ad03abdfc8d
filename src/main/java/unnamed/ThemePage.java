/*
 * Shows a grid of selectable themes and restarts the app once one is chosen. The first createView
 * builds the list: the app's own package labelled "默认", followed by each installed package whose
 * name starts with a fixed skin prefix. It stores that list in the static themeList and calls
 * initTitle, which binds the grid, the adapter and the click listeners. Tapping an entry saves its
 * package name as the plugin package in UserSession and starts the app's launch intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;
import java.util.List;

public final class ThemePage extends TitledPage implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Static, and replaced whole on each first createView, so any ThemePage instance shows the
     * latest scan.
     */
    public static ArrayList themeList = new ArrayList();
    ThemeAdapter themeAdapter;
    GridView themeGrid;

    public ThemePage(final BaseBusinessActivity context) {
        super(context);
    }

    @Override
    protected final void initTitle() {
        // Needs view and themeAdapter to be set already, which createView ensures by creating both
        // before calling this.
        super.initTitle();
        this.centerTitleText.setText("更换主题");
        this.rightTitleText.setVisibility(View.GONE);
        this.themeGrid = (GridView) this.view.findViewById(this.activity.changeTheme.getResourceId("theme_list", "id"));
        this.leftTitleText.setOnClickListener(this);
        this.themeGrid.setOnItemClickListener(this);
        this.themeGrid.setAdapter(this.themeAdapter);
        this.themeAdapter.setItems(themeList);
        this.themeAdapter.notifyDataSetChanged();
    }

    @Override
    public final View createView(Object source, int flags) {
        // source must be an Activity or the cast throws. flags pass through unchanged.
        return createView((Activity) source, flags);
    }

    @Override
    public final void onClick(final View v) {
        if (v == this.leftTitleText) {
            this.activity.onBackPressed();
        }
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final AppInfo item;
        // A null item for the tapped position shows an error toast and leaves the current theme
        // unchanged.
        if ((item = this.themeAdapter.getItemAt(position)) == null) {
            AppUtils.showShortToast(this.activity, "数据异常~~~");
            return;
        }
        // The title field holds a package name: the app's own for the default entry, a skin
        // package otherwise.
        UserSession.getInstance(this.activity).setPluginPackage(item.title);
        final Intent intent = this.activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(this.activity.getPackageName());
        // Clears activities above the relaunched one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }

    /**
     * Builds the same list that createView stores in themeList, with the default entry always
     * first.
     */
    private ArrayList loadSkinPackages() {
        final PackageManager packageManager = this.activity.getPackageManager();
        final List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(8192);
        final ArrayList list = new ArrayList();
        final AppInfo defaultItem = new AppInfo();
        defaultItem.author = "默认";
        defaultItem.title = this.activity.getPackageName();
        list.add(defaultItem);
        for (final ApplicationInfo applicationInfo : installedApplications) {
            if (applicationInfo.packageName.startsWith("com.hzdracom.skin")) {
                final AppInfo appInfo = new AppInfo();
                appInfo.author = (String) applicationInfo.loadLabel(packageManager);
                appInfo.title = applicationInfo.packageName;
                list.add(appInfo);
            }
        }
        return list;
    }

    @Override
    public final View createView(final Activity activity, final int flags) {
        // All setup happens only on the first call. Later calls return the existing view and keep
        // the earlier themeList.
        if (this.view == null) {
            this.view = this.activity.changeTheme.inflateLayout(this.activity, "theme_main");
            this.themeAdapter = new ThemeAdapter(this.activity);
            final PackageManager packageManager = this.activity.getPackageManager();
            final List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(8192);
            final ArrayList list = new ArrayList();
            final AppInfo appInfo = new AppInfo();
            appInfo.author = "默认";
            appInfo.title = this.activity.getPackageName();
            list.add(appInfo);
            for (ApplicationInfo applicationInfo : installedApplications) {
                if (applicationInfo.packageName.startsWith("com.hzdracom.skin")) {
                    AppInfo appInfo2 = new AppInfo();
                    appInfo2.author = (String) applicationInfo.loadLabel(packageManager);
                    appInfo2.title = applicationInfo.packageName;
                    list.add(appInfo2);
                }
            }
            // With two matching skin packages installed the list has three entries: default first,
            // then the skins in the order PackageManager returned them.
            themeList = list;
            initTitle();
        }
        return this.view;
    }

    @Override
    public final int enter(final PageEvent pageEvent) {
        return super.enter(pageEvent);
    }
}
