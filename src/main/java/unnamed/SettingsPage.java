/*
 * Builds and runs the settings screen: it inflates the layout once and wires a list of setting
 * rows, a cloud speed seek bar with a floating value bubble, a flow protection toggle and a logout
 * link. Row taps go to SettingsItemClickListener. The version check stores a VersionInfo here, and
 * message 13 opens an update dialog whose listener downloads the APK. Message 29 then installs the
 * APK, and message 30 shows or hides a progress dialog. createView must run before enter, because
 * enter uses views that initTitle finds. The helper listeners read and write this page's
 * package-private fields directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;
import com.ixvelor.android.globaleyes.ui.CustomerItem;

import java.io.File;
import java.util.ArrayList;

public final class SettingsPage extends TitledPage implements View.OnClickListener {

    public static int state;
    /**
     * Shared by all instances. createView empties it and refills it with the theme's four
     * drawables, help_1 to help_4, in that order.
     */
    public static ArrayList helpImages = new ArrayList();

    /**
     * Last flow protection value read from UserSession; enter and onClick re-read it before use.
     */
    boolean flowProtectEnabled;

    /**
     * Set by UpdateCheckCallback before it posts message 13; the update dialog and
     * SettingsPageUpdateListener read it.
     */
    VersionInfo versionInfo;
    /**
     * Set by SettingsPageUpdateListener from the download url, keeping its leading slash, and
     * appended to downloadDir when message 29 installs the file.
     */
    String apkFileName;
    Dialog dialog;
    AutoUpdateDialog updateDialog;
    /**
     * Null while no progress dialog is open; message 30 creates it lazily and clears it again on
     * dismissal.
     */
    CustomProgressDialog progressDialog;
    FileCopyTask fileCopyTask;

    /**
     * Indexed like itemNames; slot 1 is never filled, so initItems has to skip it.
     */
    private CustomerItem[] items = new CustomerItem[9];

    private TextView logoutText;

    /**
     * The bubble above the seek bar; its text is the level from 1 to 7 that CloudSeekBarListener
     * saves.
     */
    TextView cloudValueText;

    TextView accountText;

    private SeekBar cloudSeekBar;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new CloudSeekBarListener(this);
    /**
     * Names from the settings_item_name array; SettingsItemClickListener dispatches by comparing
     * against these entries.
     */
    String[] itemNames;

    private int position = 0;

    /**
     * Copied from UserSession when the page is constructed, so a later change to the static value
     * is not seen here.
     */
    String downloadDir = UserSession.downloadDir;
    private ImageView flowProtectImage;

    /**
     * Pixel widths of the bubble and thumb bitmaps, measured in initTitle and used by
     * updateCloudBubble's margin formula.
     */
    private int popWidth;
    private int thumbWidth;

    ImageView changeThemeImage;

    ImageView image;

    LinearLayout linearLayout;

    LinearLayout linearLayout2;

    public SettingsPage(BaseBusinessActivity baseBusinessActivity) {
        super(baseBusinessActivity);
    }

    // Maps a stored cloud speed level (1-7) to a seek bar position.
    private static int levelToProgress(int level) {
        // Level 4 gives 43, which updateCloudBubble labels "4" again. Level 7 gives 100 rather
        // than 85, so the thumb sits at the end of the bar. A value outside 1 to 7 passes through
        // unchanged: 0 stays 0, and 9 becomes progress 9, which is labelled "1".
        switch (level) {
            case 1:
                level = 0;
                break;
            case 2:
                level = 14;
                break;
            case 3:
                level = 28;
                break;
            case 4:
                level = 43;
                break;
            case 5:
                level = 56;
                break;
            case 6:
                level = 71;
                break;
            case 7:
                level = 100;
        }

        return level;
    }

    private void installApk(String path) {
        // A VIEW intent typed as an Android package archive hands the file to the platform's
        // package installer; handleMessage case 29 repeats these steps inline.
        Intent intent = new Intent("android.intent.action.VIEW");
        Log.d("tom", "setup app path\t-\t-\t-\t" + path);
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        this.activity.startActivity(intent);
    }

    private void loadHelpImages() {
        if (helpImages.size() != 0) {
            helpImages.clear();
        }

        for (int i = 1; i < 5; i++) {
            helpImages.add(this.activity.changeTheme
                    .getDrawable(this.activity.changeTheme.getResourceId("help_"
                            + i, "drawable")));
        }

    }

    // Moves the value bubble above the seek bar thumb and shows the matching level.
    final void updateCloudBubble(int progress) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The usable track is the screen width minus 46 dp, the bubble width and half the thumb
        // width, split into 100 steps and offset by 20 dp. Example: width 1080, density 3,
        // popWidth 60 and thumbWidth 40 give (1080 - 138 - 60 - 20) / 100 = 8.62 per step, so
        // progress 50 lands at 431 + 60 = 491 pixels. thumbWidth / 2 is integer division, and the
        // cast truncates the result.
        params.leftMargin = (int) ((metrics.widthPixels - 46.0F * metrics.density - this.popWidth
                - this.thumbWidth / 2) / 100.0F * progress + metrics.density * 20.0F);
        params.topMargin = ScreenMetrics.dpToPx(5.0F);
        this.cloudValueText.setLayoutParams(params);
        // The bands match levelToProgress, so each stored level's position maps back to the same
        // label, e.g. 43 to "4". A negative progress matches no band and leaves the old text in
        // place.
        if (progress >= 0 && progress < 14) {
            this.cloudValueText.setText("1");
        } else if (progress >= 14 && progress < 28) {
            this.cloudValueText.setText("2");
        } else if (progress >= 28 && progress < 43) {
            this.cloudValueText.setText("3");
        } else if (progress >= 43 && progress < 56) {
            this.cloudValueText.setText("4");
        } else if (progress >= 56 && progress < 71) {
            this.cloudValueText.setText("5");
        } else if (progress >= 71 && progress < 85) {
            this.cloudValueText.setText("6");
        } else if (progress >= 85) {
            this.cloudValueText.setText("7");
            return;
        }

    }

    private void showUpdateDialog() {
        this.updateDialog = new AutoUpdateDialog(this.activity, false,
                R.style.no_title_dialog);
        String message = "\u65b0\u7248\u672c\u8bf4\u660e\uff1a"
                + Html.fromHtml(EncodingUtils.decode(this.versionInfo.description,
                        "UTF-8"))
                + "\u4e0b\u8f7d\u5730\u5740"
                + this.versionInfo.url;
        this.updateDialog.setMessage(message);
        this.updateDialog.setListener(new SettingsPageUpdateListener(this));
        this.updateDialog.show();
        WindowManager.LayoutParams attributes = this.updateDialog.getWindow().getAttributes();
        // The width is 90% of the shorter screen side, so it is 972 pixels on a 1080 by 1920
        // screen in either orientation.
        attributes.width = (int) (Math.min(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight) * 0.9);
        this.updateDialog.getWindow().setAttributes(attributes);
    }

    private void findItems() {
        this.items[0] = ((CustomerItem) this.view
                .findViewById(this.activity.changeTheme
                        .getResourceId("modify_password", "id")));
        this.items[2] = ((CustomerItem) this.view
                .findViewById(this.activity.changeTheme
                        .getResourceId("flow_statistics", "id")));
        this.items[3] = ((CustomerItem) this.view
                .findViewById(this.activity.changeTheme
                        .getResourceId("help", "id")));
        this.items[4] = ((CustomerItem) this.view
                .findViewById(this.activity.changeTheme
                        .getResourceId("help_online", "id")));
        this.items[5] = ((CustomerItem) this.view
                .findViewById(this.activity.changeTheme
                        .getResourceId("share", "id")));
        this.items[6] = ((CustomerItem) this.view
                .findViewById(this.activity.changeTheme
                        .getResourceId("check_new_version", "id")));
        this.items[7] = ((CustomerItem) this.view.findViewById(this.activity.changeTheme
                .getResourceId("about", "id")));
        this.items[8] = ((CustomerItem) this.view
                .findViewById(this.activity.changeTheme
                        .getResourceId("change_theme", "id")));
    }

    private void initItems() {
        // Must run after the rows are found, since it writes into items. An itemNames array longer
        // than 9 entries would index past the items array.
        this.itemNames = this.activity.getResources()
                .getStringArray(R.array.settings_item_name);
        SettingsItemClickListener listener = new SettingsItemClickListener(this);
        int length = this.itemNames.length;

        // Index 1 has no item on this page.
        for (int i = 0; i < length; i++) {
            if (i != 1) {
                this.items[i].setContentText(this.itemNames[i]);
                // The index given here comes back in onItemClick, where it selects the row's name.
                this.items[i].setListener(listener, i);
            }
        }
    }

    final void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this.activity, R.style.no_title_dialog);
        // Both static setters are called before show(); the width is set to 90% of the screen
        // afterwards, because the window exists only once the dialog is shown.
        ShareDialog.setOutsideCancelable(true);
        ShareDialog.setSecondOption(false);
        shareDialog.setShareListener(new ShareDialogListener2(this, shareDialog));
        shareDialog.show();
        WindowManager.LayoutParams attributes = shareDialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenMetrics.screenWidth * 0.9);
        shareDialog.getWindow().setAttributes(attributes);
    }

    @Override
    public final int enter(PageEvent pageEvent) {
        // Re-read on every entry so the icon matches the stored value; flowProtectImage is found
        // in initTitle, so createView must have run first.
        this.flowProtectEnabled = UserSession.getInstance(this.activity).isFlowProtectEnabled();
        if (this.flowProtectEnabled) {
            this.flowProtectImage.setImageResource(R.drawable.ic_open);
        } else {
            this.flowProtectImage.setImageResource(R.drawable.ic_close);
        }
        return 0;
    }

    @Override
    public final View createView(Activity activity, int position) {
        // The view is built only on the first call, and later calls return the cached view, so the
        // seek bar, rows and listeners are wired once per page instance.
        if (this.view == null) {
            this.view = LayoutInflater.from(this.activity).inflate(
                            R.layout.settings_page, null);
            this.fileCopyTask = new FileCopyTask(this.activity);
            // Found before initTitle, which sets its progress.
            this.cloudSeekBar = ((SeekBar) this.view.findViewById(R.id.cloud_seek_bar));
            this.cloudSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
            // Refilled on the first build of each page instance, so the list holds the current
            // theme's drawables.
            if (helpImages.size() != 0) {
                helpImages.clear();
            }

            for (int i = 1; i < 5; i++) {
                helpImages.add(((this.activity)
                        .changeTheme.getDrawable(this.activity.changeTheme
                        .getResourceId("help_" + i, "drawable"))));
            }

            this.initTitle();
            // Rows are looked up by name through changeTheme, so the ids resolve in the active
            // theme's resources; initItems needs all eight found before it runs.
            this.items[0] = ((CustomerItem) this.view
                    .findViewById(this.activity.changeTheme
                            .getResourceId("modify_password", "id")));
            this.items[2] = ((CustomerItem) this.view
                    .findViewById(this.activity.changeTheme
                            .getResourceId("flow_statistics", "id")));
            this.items[3] = ((CustomerItem) this.view
                    .findViewById(this.activity.changeTheme
                            .getResourceId("help", "id")));
            this.items[4] = ((CustomerItem) this.view
                    .findViewById(this.activity.changeTheme
                            .getResourceId("help_online", "id")));
            this.items[5] = ((CustomerItem) this.view
                    .findViewById(this.activity.changeTheme
                            .getResourceId("share", "id")));
            this.items[6] = ((CustomerItem) this.view
                    .findViewById(this.activity.changeTheme
                            .getResourceId("check_new_version", "id")));
            this.items[7] = ((CustomerItem) this.view.findViewById(this.activity.changeTheme
                    .getResourceId("about", "id")));
            this.items[8] = ((CustomerItem) this.view
                    .findViewById(this.activity.changeTheme
                            .getResourceId("change_theme", "id")));
            this.initItems();
        }

        return this.view;
    }

    @Override
    public final View createView(Object activity, int position) {
        // Casts and delegates; an argument that is not an Activity raises ClassCastException.
        return this.createView((Activity) activity, position);
    }

    @Override
    protected final void initTitle() {
        super.initTitle();
        this.accountText = (TextView) this.view.findViewById(this.activity.changeTheme
                .getResourceId("personal_manager_account", "id"));
        // The layout's label text is kept and ServerSettings.userName is appended to it.
        this.accountText.setText(this.accountText.getText().toString() + ServerSettings.userName);
        this.rightTitleText.setVisibility(View.GONE);
        this.centerTitleText.setText("设置");
        this.logoutText = (TextView) this.view.findViewById(R.id.settings_page_logout);
        this.cloudValueText = ((TextView) this.view.findViewById(R.id.cloud_value_text));
        // Both widths come from bitmaps made from the drawables, giving pixel sizes that
        // updateCloudBubble can subtract from the screen width.
        this.popWidth = AppUtils.drawableToBitmap(this.activity.getResources()
                .getDrawable(R.drawable.seekbar_pop)).getWidth();
        this.thumbWidth = AppUtils.drawableToBitmap(this.activity.getResources()
                .getDrawable(R.drawable.setspeed)).getWidth();
        // cloudValueText, popWidth and thumbWidth are set above because a listener callback from
        // setProgress would use them. setProgress does not report an unchanged value; for level 1
        // the progress stays 0 and no callback fires, so the explicit updateCloudBubble call below
        // places the bubble anyway.
        this.cloudSeekBar.setProgress(levelToProgress(Integer
                .valueOf(UserSession.getInstance(this.activity).getCloudSpeed()).intValue()));
        this.updateCloudBubble(levelToProgress(Integer
                .valueOf(UserSession.getInstance(this.activity).getCloudSpeed()).intValue()));
        this.logoutText.setOnClickListener(this);
        this.flowProtectImage = ((ImageView) this.view
                .findViewById(this.activity.changeTheme
                        .getResourceId("flow_statistics_protect_img", "id")));
        this.flowProtectImage.setOnClickListener(this);
        this.leftTitleText.setOnClickListener(this);
        this.image = ((ImageView) this.view.findViewById(R.id.help_online_image));
        this.changeThemeImage = ((ImageView) this.view.findViewById(R.id.change_theme_image));
        this.linearLayout = ((LinearLayout) this.view
                .findViewById(R.id.help_online_layout));
        this.linearLayout2 = ((LinearLayout) this.view
                .findViewById(R.id.change_theme_layout));
    }

    @Override
    public final void handleMessage(int what, Bundle bundle) {
        switch (what) {
            case 13:
                // A "message" of 0 shows only a toast. Any other value builds the update dialog
                // from versionInfo, which UpdateCheckCallback stored before posting this code.
                if (bundle.getInt("message") == 0) {
                    AppUtils.showShortToast(this.activity, "已经是最新版本");
                } else {
                    this.updateDialog = new AutoUpdateDialog(this.activity, false,
                            R.style.no_title_dialog);
                    String message = "新版本说明："
                            + Html.fromHtml(EncodingUtils.decode(this.versionInfo.description,
                                    "UTF-8"))
                            + "下载地址"
                            + this.versionInfo.url;
                    this.updateDialog.setMessage(message);
                    this.updateDialog.setListener(new SettingsPageUpdateListener(this));
                    this.updateDialog.show();
                    WindowManager.LayoutParams attributes = this.updateDialog.getWindow().getAttributes();
                    // 90% of the shorter screen side, e.g. 972 pixels for 1080 by 1920.
                    attributes.width = (int) (Math.min(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight) * 0.9);
                    this.updateDialog.getWindow().setAttributes(attributes);
                }
                break;
            case 29:
                // updateDialog is the dialog whose OK started the download, so it is closed once
                // the file is ready.
                this.updateDialog.cancel();
                AppUtils.showShortToast(this.activity, "下载成功");
                // apkFileName already begins with a slash, so the parts are joined without one; a
                // url ending in /app.apk gives downloadDir + "/app.apk".
                String path = this.downloadDir + this.apkFileName;
                Intent intent = new Intent("android.intent.action.VIEW");
                Log.d("tom", "setup app path\t-\t-\t-\t" + path);
                intent.setDataAndType(Uri.fromFile(new File(path)),
                        "application/vnd.android.package-archive");
                this.activity.startActivity(intent);
                break;
            case 30:
                // true shows the progress dialog, creating it only when none exists. false
                // dismisses it and drops the reference, so the next true builds a fresh one. A
                // false with no dialog open does nothing.
                if (bundle.getBoolean("progress")) {
                    if (this.progressDialog == null) {
                        this.progressDialog = CustomProgressDialog.showProgress(this.context);
                    }

                    this.progressDialog.show();
                } else if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                    this.progressDialog = null;
                    return;
                }
        }

    }

    @Override
    public final int leave(PageEvent pageEvent) {
        // Leaving needs no cleanup; the same 0 is returned as from enter.
        return 0;
    }

    @Override
    public final void onClick(View view) {
        // The three checks are separate ifs, each comparing the clicked view with one field, so
        // only the matching block acts.
        if (view == this.logoutText) {
            ExitDialog exitDialog = new ExitDialog(this.activity, "您确定要退出当前帐号吗？",
                    R.style.no_title_dialog);
            // The listener gets the dialog so its cancel button can close it; OK performs the
            // logout.
            exitDialog.setListener(new LogoutDialogListener(this, exitDialog));
            exitDialog.show();
            WindowManager.LayoutParams attributes = exitDialog.getWindow().getAttributes();
            attributes.width = (int) (ScreenMetrics.screenWidth * 0.9);
            exitDialog.getWindow().setAttributes(attributes);
        }

        if (view == this.leftTitleText) {
            this.activity.onBackPressed();
        }

        if (this.flowProtectImage == view) {
            // The stored flag decides the new state. It is read fresh, inverted and saved, and the
            // icon is switched to match.
            this.flowProtectEnabled = UserSession.getInstance(this.activity).isFlowProtectEnabled();
            if (this.flowProtectEnabled) {
                UserSession.getInstance(this.activity).setFlowProtectEnabled(false);
                this.flowProtectImage.setImageResource(R.drawable.ic_close);
            } else {
                UserSession.getInstance(this.activity).setFlowProtectEnabled(true);
                this.flowProtectImage.setImageResource(R.drawable.ic_open);
                return;
            }
        }

    }
}
