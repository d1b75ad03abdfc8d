/*
 * Handles the two buttons of the logout confirmation dialog opened from SettingsPage.onClick.
 * Cancel closes the dialog and does nothing else. OK resets ServerSettings, marks the session as
 * logged out, clears AppState.loggedIn and exits the app through AppContext.
 */
package unnamed;

import android.view.View;

final class LogoutDialogListener implements ExitDialogListener {
    final SettingsPage settingsPage;
    final ExitDialog dialog;

    LogoutDialogListener(SettingsPage settingsPage, ExitDialog dialog) {
        this.settingsPage = settingsPage;
        this.dialog = dialog;
    }

    @Override
    public final void cancelListener(View view) {
        this.dialog.cancel();
    }

    @Override
    public final void okListener(View view) {
        ServerSettings.reset();
        UserSession.getInstance(this.settingsPage.activity).setLoggedOut(true);
        if (AppState.loggedIn) {
            AppState.loggedIn = false;
        }

        AppContext.getInstance();
        AppContext.exitApp();
    }
}
