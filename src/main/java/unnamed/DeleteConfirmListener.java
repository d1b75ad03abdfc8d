/*
 * Confirmation dialog handler for deleting a device: OK sends a delete request carrying the page's
 * device.theme along with a DeleteDeviceCallback, and cancel only dismisses the dialog.
 */
package unnamed;

import android.view.View;

/**
 * Handles OK/cancel for the device delete confirmation dialog.
 */
final class DeleteConfirmListener implements ExitDialogListener {

    final DeviceMenuPage page;
    final ExitDialog dialog;

    DeleteConfirmListener(DeviceMenuPage deviceMenuPage, ExitDialog exitDialog) {
        this.page = deviceMenuPage;
        this.dialog = exitDialog;
    }

    @Override
    public final void cancelListener(View view) {

        dialog.cancel();
    }

    @Override
    public final void okListener(View view) {

        Notice deleteDeviceRequest = new Notice();
        deleteDeviceRequest.content = page.device.theme;
        this.page.activity.delMPUIAction.execute(
                deleteDeviceRequest,
                new DeleteDeviceCallback(this));
        // The dialog closes as soon as the request is handed off; the outcome arrives later
        // through the callback.
        dialog.cancel();
    }
}
