/*
 * Progress callback for the device delete request. It shows the activity's progress indicator on
 * start and hides it on error or finish. A Status result is forwarded to the activity's UI handler
 * as message 62, which DeviceMenuPage.handleMessage reads.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

/**
 * Handles the response of the delete device request.
 */
final class DeleteDeviceCallback implements ProgressListener {

    final DeleteConfirmListener confirmListener;

    DeleteDeviceCallback(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public final void createProgress() {

        AppUtils.sendProgressMessage(this.confirmListener.page.activity, true);
    }

    @Override
    public final void errorProgress(int errorCode, String errorMsg) {

        // An error only hides the progress indicator; no message 62 is posted, so the page shows
        // no result toast.
        AppUtils.sendProgressMessage(this.confirmListener.page.activity, false);
    }

    @Override
    public final void finishProgress(Object responseObj) {

        AppUtils.sendProgressMessage(this.confirmListener.page.activity, false);

        if (responseObj != null && responseObj instanceof Status) {
            Status response = (Status) responseObj;
            Message msg = Message.obtain();
            msg.what = 62;
            Bundle data = new Bundle();
            // DeviceMenuPage treats a "key" of 0 as success.
            data.putInt("key", response.code);
            data.putString("message", response.text);
            msg.setData(data);
            this.confirmListener.page.activity.updateUIHandler.sendMessage(msg);
        }
    }

    @Override
    public final void finishProgress(Object responseObj, int flag) {

        AppUtils.sendProgressMessage(this.confirmListener.page.activity, false);
    }
}
