/*
 * Handles the join dialog that WirelessPage opens for a network whose port is "0". OK saves the
 * request with an empty password and reports through JoinResultCallback; Cancel only closes the
 * dialog.
 */
package unnamed;

import android.view.View;

final class JoinNetworkListener implements ExitDialogListener {
    final WirelessPage page;
    final AddressInfo request;

    JoinNetworkListener(WirelessPage page, AddressInfo request) {
        this.page = page;
        this.request = request;
    }

    @Override
    public final void cancelListener(View view) {
        page.joinDialog.cancel();
    }

    @Override
    public final void okListener(View view) {
        request.city = "";
        page.activity.setWifiInfoUIAction.saveWifiInfo(request, new JoinResultCallback(this));
    }
}
