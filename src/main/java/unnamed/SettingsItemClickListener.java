/*
 * Opens the screen or dialog behind a tapped row of the settings list. SettingsPage.initItems
 * registers one instance for every row except index 1 and passes the row's index. The listener
 * looks up that row's name and dispatches on which entry of itemNames it equals. A match pushes a
 * page through changePage, starts an activity, opens a dialog, or starts the version check whose
 * result arrives in UpdateCheckCallback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.OnlineHelpActivity;
import com.ixvelor.android.globaleyes.R;

final class SettingsItemClickListener implements ItemClickListener {
    final SettingsPage settingsPage;

    SettingsItemClickListener(SettingsPage settingsPage) {
        this.settingsPage = settingsPage;
    }

    @Override
    public final void onItemClick(int index) {
        // Matching is by text, not by index, so the first branch with an equal name wins. For
        // example, if itemNames[4] had the same text as itemNames[2], tapping row 4 would open the
        // traffic page. An index with text equal to none of the tested entries falls through every
        // branch and does nothing.
        String name = this.settingsPage.itemNames[index];
        if (name.equals(this.settingsPage.itemNames[0])) {
            ModifyPasswordPage modifyPasswordPage = new ModifyPasswordPage(
                    this.settingsPage.activity);
            (this.settingsPage.activity)
                    .changePage(modifyPasswordPage, 0);
        } else if (name.equals(this.settingsPage.itemNames[2])) {
            TrafficStatPage trafficStatPage = new TrafficStatPage(
                    this.settingsPage.activity);
            (this.settingsPage.activity)
                    .changePage(trafficStatPage, 0);
        } else if (name.equals(this.settingsPage.itemNames[3])) {
            HelpPage helpPage = new HelpPage(
                    this.settingsPage.activity);
            (this.settingsPage.activity)
                    .changePage(helpPage, 0);
        } else if (name.equals(this.settingsPage.itemNames[4])) {
            Intent intent = new Intent();
            // An explicit class is set, so the online help activity starts directly instead of
            // being resolved from an action.
            intent.setClass(this.settingsPage.activity,
                    OnlineHelpActivity.class);
            (this.settingsPage.activity)
                    .startActivity(intent);
        } else if (name.equals(this.settingsPage.itemNames[5])) {
            this.settingsPage.showShareDialog();
        } else if (name.equals(this.settingsPage.itemNames[6])) {
            // The callback keeps this listener so it can reach the page and store the fetched
            // VersionInfo there.
            this.settingsPage.activity.checkVersionUIAction
                    .checkVersion(new UpdateCheckCallback(this));
        } else if (name.equals(this.settingsPage.itemNames[7])) {
            Dialog dialog = new Dialog(this.settingsPage.activity,
                    R.style.no_title_dialog);
            // Inflated with no parent; the dialog window receives this view below, after show().
            View view = LayoutInflater.from(this.settingsPage.activity)
                    .inflate(R.layout.about_mobile_instruction
                    , null);
            TextView appNameText = (TextView) view.findViewById(R.id
                    .about_app_name_txt);
            TextView versionText = (TextView) view.findViewById(R.id
                    .version_flag_txt);
            ImageView logoImage = (ImageView) view.findViewById(R.id.settings_page_logo);
            // The app name and logo are looked up by resource name through changeTheme, so the
            // active theme's versions appear.
            appNameText.setText(this.settingsPage.activity.changeTheme.getString
                    (this.settingsPage.activity.changeTheme
                            .getResourceId("app_name", "string")));
            logoImage.setImageDrawable(this.settingsPage.activity.changeTheme
                    .getDrawable(this.settingsPage.activity.changeTheme
                            .getResourceId("logo", "drawable")));
            // Only the text after the first hyphen of the literal is kept, so the label reads "V
            // 1.0.0".
            versionText.setText(
                    "V " + "globaleyes-1.0.0"
                            .substring("globaleyes-1.0.0"
                                    .indexOf("-") + 1));
            dialog.show();
            dialog.getWindow().setContentView(view);
            // The window's content and size are set after show(). The dialog takes 90% of the
            // screen width and 80% of its height, e.g. 972 by 1536 pixels on a 1080 by 1920
            // screen.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER_VERTICAL;
            attributes.width = (int) (ScreenMetrics.screenWidth * 0.9);
            attributes.height = (int) (ScreenMetrics.screenHeight * 0.8);
            dialog.getWindow().setAttributes(attributes);
        } else if (name.equals(this.settingsPage.itemNames[8])) {
            ThemePage themePage = new ThemePage(
                    this.settingsPage.activity);
            (this.settingsPage.activity)
                    .changePage(themePage, 0);
        }

    }
}
