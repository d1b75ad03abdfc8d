/*
 * Handles the password dialog that WirelessPage opens for a network. OK copies the typed password
 * into the request and saves it; Cancel only closes the dialog.
 */
package unnamed;

import android.view.View;

final class ConnectWifiListener implements WifiDialogListener {
    final WirelessPage page;
    final AddressInfo request;

    ConnectWifiListener(WirelessPage page, AddressInfo request) {
        this.page = page;
        this.request = request;
    }

    @Override
    public final void cancelListener(View view) {
        page.connectDialog.cancel();
    }

    @Override
    public final void okListener(View view) {
        request.city = page.connectDialog.getInput();
        // A blank password only shows a toast and leaves the dialog open for another try, although
        // the request has already been given the input.
        if (AppUtils2.isBlank(page.connectDialog.getInput())) {
            AppUtils.showShortToast(page.activity, "请输入无线密码！");
        } else {
            page.activity.setWifiInfoUIAction.saveWifiInfo(request, new ProgressHandler(this));
        }
    }
}
