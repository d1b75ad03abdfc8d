/*
 * Serves the app's main menu: a grid of six themed icons, each opening another page. It can also
 * show a software-update dialog and open the traffic view. createView builds the menu entries and
 * views once and may show the update dialog from the static versionInfo, which setUpdateInfo must
 * have filled before. getView attaches the grid adapter, and onItemClick picks the next page from
 * each entry's menu type. A city-list request returns through finishProgress, which posts message
 * 31 so that handleMessage either opens the traffic activity directly or opens the city list page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.BaseMediaPlay;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;
import com.ixvelor.android.globaleyes.TracfficMonitoringActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 跳转的主页面，也跳转到菜单页面、媒源页面、私人空间、设置页面和点击城市列表页面进入交通监控页面
 */
public final class MainPage extends TitledPage implements AdapterView.OnItemClickListener, ProgressListener {
    /**
     * Shared through a static field so the update dialog and UpdateDialogClickListener read the
     * same version data; createView reads newVersionFlag and necessary from it.
     */
    static VersionInfo versionInfo;
    GridView gridView;
    MainLayoutAdapter menuAdapter;
    /**
     * Filled by finishProgress from the Series result and read in handleMessage case 31 after the
     * handler message arrives.
     */
    ArrayList cityList;
    CustomProgressDialog progressDialog;
    Series cityListData;
    AutoUpdateDialog updateDialog;
    String apkFileName;
    private FileCopyTask fileCopyTask;
    private SendTask sendTask;
    LinearLayout backgroundLayout;
    ImageView logoView;

    /**
     * menuTitleIds, menuIconIds and menuTypes are parallel arrays: index i of each describes the
     * same grid cell. createView loops over the length of menuTitleIds, so the other two arrays
     * must be at least as long.
     */
    private int[] menuTitleIds = {
            this.activity.changeTheme.getResourceId("main_layout_1", "string"),
            this.activity.changeTheme.getResourceId("main_layout_2", "string"),
            this.activity.changeTheme.getResourceId("main_layout_3", "string"),
            this.activity.changeTheme.getResourceId("main_layout_4", "string"),
            this.activity.changeTheme.getResourceId("main_layout_8", "string"),
            this.activity.changeTheme.getResourceId("main_layout_7", "string") };

    private int[] menuIconIds = {
            this.activity.changeTheme.getResourceId("main_mobile_watch", "drawable"),
            this.activity.changeTheme.getResourceId("main_alarm", "drawable"),
            this.activity.changeTheme.getResourceId("main_device_manager", "drawable"),
            this.activity.changeTheme.getResourceId("main_media_source", "drawable"),
            this.activity.changeTheme.getResourceId("main_persional_manager", "drawable"),
            this.activity.changeTheme.getResourceId("main_setting", "drawable") };

    /**
     * These are menu type codes, not grid indexes; onItemClick switches on them (1 mobile watch, 2
     * alarm query, 3 device manager, 4 media source, 7 personal space, 8 settings).
     */
    private int[] menuTypes = { 1, 2, 3, 4, 7, 8 };

    public MainPage(BaseBusinessActivity activity) {
        super(activity);
    }

    public static void setUpdateInfo(VersionInfo versionInfo) {
    	MainPage.versionInfo = versionInfo;
    	
    }
    
    /*
     * ********************************************************* override method *********************************************************
     */
    @Override
    public int enter(PageEvent event) {
        // After a settings change, the flag is cleared first, then ServerSettings is reset and
        // refilled with the account, password and address stored in the user session.
        if(AppState.settingsChanged){       	
        	AppState.settingsChanged = false;
			ServerSettings.reset();
			
			ServerSettings.userName = UserSession.getInstance(activity).getAccount();
			ServerSettings.password = UserSession.getInstance(activity).getPassword();
			ServerSettings.serviceUrl = UserSession.getInstance(activity).getAddress();
        }
        // Makes sure the per-user folders exist under the storage and cache roots, named after the
        // current user name.
        AppUtils.ensureDirectory(UserSession.storageRoot + File.separator + ServerSettings.userName);
        AppUtils.ensureDirectory(UserSession.cacheRoot + File.separator + ServerSettings.userName);

        activity.mediaTag = 1;

        return 0;
    }

    @Override
    public View createView(Activity activity, int dialogId) {
    	
        // The view and menu entries are built only on the first call; later calls return the same
        // view without rebuilding the grid data.
        if (view == null) {
            sendTask = new SendTask(this.activity);
            view = this.activity.changeTheme.inflateLayout(this.activity, "main_page");

            // 准备界面数据
            ArrayList entries = new ArrayList();
            // Each IconEntry keeps its menu type in position, so the type stays with the entry
            // whatever cell it lands in.
            int n = menuTitleIds.length;
            for (int i = 0; i < n; i++) {
                IconEntry entry = new IconEntry();
                entry.title = this.activity.changeTheme.getString(menuTitleIds[i]);
                entry.icon = this.activity.changeTheme.getDrawable(menuIconIds[i]);
                entry.position = menuTypes[i];
                entries.add(entry);
            }
            
            //设置背景，皮肤换肤
            backgroundLayout = (LinearLayout) view.findViewById(this.activity.changeTheme.getResourceId("main_page_bg", "id"));
            Drawable background_draw = this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("main_page_bg", "drawable"));
            backgroundLayout.setBackgroundDrawable(background_draw);
            
            logoView = (ImageView) view.findViewById(this.activity.changeTheme.getResourceId("main_logo", "id"));
            Drawable logo_draw = this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("main_logo", "drawable"));
            logoView.setImageDrawable(logo_draw);
            
            //软件更新对话框
            if (versionInfo.newVersionFlag == 1) {//有新版本
                // A required update keeps forceUpdate at its default of true; an optional one
                // clears it before the dialog is shown.
                if (versionInfo.necessary == 1) {//强制更新
                    showUpdateDialog();
                } else {//自由更新
                    forceUpdate = false;
                    showUpdateDialog();
                }
            }
            
            fileCopyTask = new FileCopyTask(this.activity);
            menuAdapter = new MainLayoutAdapter(this.activity, entries);
            initTitle();
        }
        new BaseMediaPlay();
     
        return view;
        
    }

    @Override
    public void initTitle() {
    	gridView = (GridView) view.findViewById(activity.changeTheme.getResourceId("main_grid_view", "id"));
    }

    /**
     * Read by showUpdateDialog, UpdateDialogKeyListener and UpdateDialogClickListener to tell a
     * forced update from an optional one.
     */
    boolean forceUpdate = true;

    /**
     * Taken from UserSession.downloadRoot when the page object is created; the click listener
     * joins apkFileName onto it to get the download file path.
     */
    String downloadDir = UserSession.downloadRoot;
    /**
     * 显示版本更新对话框
     */
    private void showUpdateDialog() {
        // The boolean passed to AutoUpdateDialog follows forceUpdate, so the dialog is built for
        // either the forced or the optional case.
        if (forceUpdate) {
            updateDialog = new AutoUpdateDialog(activity, true, R.style.no_title_dialog);
        } else {
            updateDialog = new AutoUpdateDialog(activity, false, R.style.no_title_dialog);
        }
        // 拦截返回键，强制更新时退出程序
        updateDialog.setOnKeyListener(new UpdateDialogKeyListener(this));
        // The description is decoded as UTF-8 and rendered from HTML, then joined with the
        // download URL into the dialog message.
        String html = EncodingUtils.decode(versionInfo.description, "UTF-8");
        String updateInfo = "新版本说明：" + Html.fromHtml(html) + "下载地址" + versionInfo.url;
        updateDialog.setMessage(updateInfo);
        updateDialog.setCancelable(true);
        updateDialog.setListener(new UpdateDialogClickListener(this));
        updateDialog.show();
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        // The width is set after show() to 90% of the screen width; for a 1080-pixel screen, 1080
        // * 0.9 = 972 pixels.
        params.width = (int) (ScreenMetrics.screenWidth * 0.9);
        updateDialog.getWindow().setAttributes(params);
    }

    @Override
    public void handleMessage(int what, Bundle data) {
        switch (what) {
        case 30:
            // Message 30 toggles the progress dialog. It is created only when none exists, and
            // after dismiss it is set to null so the next show creates a new one.
            boolean progress = data.getBoolean("progress");
            if (progress) {
                if (progressDialog == null) {
                    progressDialog = CustomProgressDialog.showProgress(context);
                }
                progressDialog.show();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            break;
        case 31:
            // Message 31 is posted by finishProgress once the city list has arrived; a step of 0
            // takes the success path, and any other value shows a failure toast.
            if (cityListData.step == 0) {
                if (cityList.size() == 1) {
                    // 只有一个城市直接到交通监控页面
                    FileItem city = (FileItem) cityList.get(0);
                    UserSession.getInstance(activity).setCityTag(city.date);
                    UserSession.getInstance(activity).setCityPath(city.path);
                    // The city address is the size string cut at its last '?'; for example
                    // "host:8080?a=1" gives "host:8080".
                    UserSession.getInstance(activity).setCityAddress(city.size.substring(0, city.size.lastIndexOf("?")));
                    Intent intent = new Intent();
                    intent.putExtra("cityname", city.type);
                    intent.setClass(activity, TracfficMonitoringActivity.class);
                    activity.startActivity(intent);
                } else {
                    // With zero or several cities, the list is handed to CityListPage and the user
                    // chooses there.
                    CityListPage page = new CityListPage(activity);
                    page.setCities(cityList);
                    activity.changePage(page, 0);
                }
            } else {
                AppUtils.showShortToast(activity, "获取城市列表失败");
            }
            break;
        }
    }

    @Override
    public void finishProgress(Object data) {
        // The progress-off message is sent before message 31, so the handler hides the dialog
        // before it acts on the city list. The ServerSettings credentials are then saved back into
        // the user session.
        AppUtils.sendProgressMessage(activity, false);
        Logger2.log("dzp", "看完交通视屏后再次登录成功");
		UserSession.getInstance(activity).saveAccount(ServerSettings.userName);
		UserSession.getInstance(activity).savePassword(ServerSettings.password);
		UserSession.getInstance(activity).saveAddress(ServerSettings.serviceUrl);
		
        // Only a Series result is taken as the city list; the UI work is handed to updateUIHandler
        // instead of being done in this callback.
        if (data != null && data instanceof Series) {
            cityListData = (Series) data;
            cityList = cityListData.values;
            Message msg = Message.obtain();
            msg.what = 31;
            activity.updateUIHandler.sendMessage(msg);
        }
    }

    @Override
    public void createProgress() {
        AppUtils.sendProgressMessage(activity, true);
    }

    @Override
    public void errorProgress(int error, String description) {
        AppUtils.sendProgressMessage(activity, false);
    }

    @Override
    public void finishProgress(Object data, int flag) {
        AppUtils.sendProgressMessage(activity, false);
    }

    @Override
    public View getView() {
        // Needs createView to have run first, because gridView is looked up in initTitle; the
        // adapter and click listener are attached again on each call.
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener(this);
        return view;
    }

    /**
     * 3秒内连续按两次返回键才退出，否则提示
     */
    @Override
    public boolean handleBack() {
        // Returning true keeps the app open and shows a hint; returning false lets the back action
        // go ahead. When saveOnExit is set, the exit flag is saved on every press.
        long now = System.currentTimeMillis();
        if (AppState.saveOnExit) {
            UserSession.getInstance(activity).setExitFlag(true);
        }
        // A lastBackPressTime of zero means no earlier press has been recorded, so this press only
        // shows the hint and starts the timing window.
        if (AppState.lastBackPressTime == 0L) {
            AppUtils.showShortToast(activity, activity.changeTheme.getString(activity.changeTheme.getResourceId("repressed_to_background", "string")));
            AppState.lastBackPressTime = now;
        } else {
            // Example: a first press at t=10000 ms and a second at t=12500 ms give a gap of 2500 ≤
            // 3000, so the method returns false. A second press at t=14000 ms instead shows the
            // hint again and restarts the window at 14000.
            if (now - AppState.lastBackPressTime <= 3000L) {
                AppState.saveOnExit = false;
                return false;
            }
            AppUtils.showShortToast(activity, activity.changeTheme.getString(activity.changeTheme.getResourceId("repressed_to_background", "string")));
            AppState.lastBackPressTime = now;
        }
        return true;
    }

    @Override
    public int leave(PageEvent event) {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch uses the entry's menu type, not the clicked grid index.
        IconEntry entry = menuAdapter.getEntry(position);
        switch (entry.position) {
        case 1:// 手机侦测
            MobileMonitoringPage page1 = new MobileMonitoringPage(activity);
            activity.changePage(page1, 0);
            break;
        case 2:// 报警查询
            AlarmQueryPage page2 = new AlarmQueryPage(activity);
            activity.changePage(page2, 0);
            break;
        case 3:// 设备管理
            ManageDevicePage page3 = new ManageDevicePage(activity);
            activity.changePage(page3, 0);
            break;
        case 4:// 多媒源
            MediaSourcePage page4 = new MediaSourcePage(activity);
            activity.changePage(page4, 0);
            break;
        case 5:// 交通监控
            // The city list is fetched asynchronously with this page as listener; the result comes
            // back through finishProgress and message 31.
            activity.getCityListUIAction.startAction(0, this);
            break;
        case 6:
            PreAcceptancePage page6 = new PreAcceptancePage(activity);
            activity.changePage(page6, 0);
            break;
        case 7:// 个人空间
            PersonalManagerPage page7 = new PersonalManagerPage(activity);
            activity.changePage(page7, 0);
            break;
        case 8:// 设置
            SettingsPage page8 = new SettingsPage(activity);
            activity.changePage(page8, 0);
            break;
        }
    }
}
