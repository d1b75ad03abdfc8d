/*
 * Receives the result of the version check started from the settings list. Starting the check
 * passes true to AppUtils.sendProgressMessage, and every way of ending it passes false. A result
 * that is a VersionInfo is stored on SettingsPage and announced with message code 13, carrying its
 * newVersionFlag and url. SettingsPage.handleMessage turns that message into a toast or an update
 * dialog.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

final class UpdateCheckCallback implements ProgressListener {
    final SettingsItemClickListener settingsItemClickListener;

    UpdateCheckCallback(SettingsItemClickListener settingsItemClickListener) {
        this.settingsItemClickListener = settingsItemClickListener;
    }

    @Override
    public final void createProgress() {
        AppUtils.sendProgressMessage(this.settingsItemClickListener.settingsPage.activity, true);
    }

    @Override
    public final void errorProgress(int code, String message) {
        // Errors end the progress without posting message 13.
        AppUtils.sendProgressMessage(this.settingsItemClickListener.settingsPage.activity, false);
    }

    @Override
    public final void finishProgress(Object result) {
        AppUtils.sendProgressMessage(this.settingsItemClickListener.settingsPage.activity, false);
        // A null result, or one that is not a VersionInfo, only ends the progress.
        if (result != null
                && result instanceof VersionInfo) {
            // Stored before the message is sent, because the case 13 handler reads versionInfo to
            // build the dialog.
            this.settingsItemClickListener.settingsPage.versionInfo = (VersionInfo) result;
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("message", this.settingsItemClickListener.settingsPage.versionInfo.newVersionFlag);
            bundle.putString("url", this.settingsItemClickListener.settingsPage.versionInfo.url);
            message.what = 13;
            message.setData(bundle);
            (this.settingsItemClickListener.settingsPage.activity)
                    .updateUIHandler
                    .sendMessage(message);
        }
    }

    @Override
    public final void finishProgress(Object result, int code) {
        // This overload only ends the progress; no message 13 follows.
        AppUtils.sendProgressMessage(this.settingsItemClickListener.settingsPage.activity, false);
    }
}
