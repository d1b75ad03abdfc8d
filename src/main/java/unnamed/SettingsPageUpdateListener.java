/*
 * Handles the buttons of the update dialog that SettingsPage opens on message 13. OK derives the
 * APK file name from versionInfo.url and makes sure the download directory exists. When the
 * network is up, it then starts FileCopyTask.downloadFileTo with a DownloadFinishListener that
 * reports back to the page.
 */
package unnamed;

import android.view.View;

import java.io.File;

final class SettingsPageUpdateListener implements UpdateDialogListener {
    final SettingsPage settingsPage;

    SettingsPageUpdateListener(SettingsPage settingsPage) {
        this.settingsPage = settingsPage;
    }

    @Override
    public final void cancelListener(View view) {
        this.settingsPage.updateDialog.cancel();
    }

    @Override
    public final void okListener(View view) {
        // With no url there is nothing to fetch, so OK only closes the dialog.
        if (this.settingsPage.versionInfo.url == null) {
            this.settingsPage.updateDialog.cancel();
        } else {
            // The name keeps the last slash: a url ending in /dir/app.apk gives /app.apk. A url
            // without any slash makes lastIndexOf return -1, and substring then throws.
            this.settingsPage.apkFileName = this.settingsPage.versionInfo.url.substring(this.settingsPage.versionInfo.url.lastIndexOf("/"));
            File dir = new File(this.settingsPage.downloadDir);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, and its result is not checked.
                dir.mkdir();
            }

            if (NetworkUtil.isNetworkAvailable(this.settingsPage.activity)) {
                this.settingsPage.fileCopyTask.downloadFileTo(this.settingsPage.versionInfo.url
                        , this.settingsPage.downloadDir + this.settingsPage.apkFileName
                        , new DownloadFinishListener(this));
            } else {
                // The dialog stays open, so OK can be pressed again.
                AppUtils.showShortToast(this.settingsPage.activity, "网络异常，请重试");
            }
        }
    }
}
