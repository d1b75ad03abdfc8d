/*
 * Turns the progress events of the APK download started by SettingsPageUpdateListener into calls
 * on the settings page's activity. A counted event passes true to AppUtils.sendProgressMessage.
 * The finishing event passes false and then posts message code 29, the code whose case in
 * SettingsPage.handleMessage installs the downloaded file. Retries are ignored.
 */
package unnamed;

import android.os.Message;

final class DownloadFinishListener implements ProgressListener2 {
    final SettingsPageUpdateListener settingsPageUpdateListener;

    DownloadFinishListener(SettingsPageUpdateListener settingsPageUpdateListener) {
        this.settingsPageUpdateListener = settingsPageUpdateListener;
    }

    @Override
    public final void onEvent(ProgressKind kind) {
        AppUtils.sendProgressMessage(this.settingsPageUpdateListener.settingsPage.activity, false);
        Message message = Message.obtain();
        // 29 matches the case in SettingsPage.handleMessage that closes the update dialog and
        // opens the installer for downloadDir plus apkFileName.
        message.what = 29;
        (this.settingsPageUpdateListener.settingsPage.activity)
                .updateUIHandler
                .sendMessage(message);
    }

    @Override
    public final void onEventWithCount(ProgressKind kind, int count) {
        AppUtils.sendProgressMessage(this.settingsPageUpdateListener.settingsPage.activity, true);
    }

    @Override
    public final void onEventRetry(ProgressKind kind, int count) {
    }
}
