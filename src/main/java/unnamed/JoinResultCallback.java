/*
 * Progress callback for joining a network. Every path hides the progress indicator. Only a Notice2
 * result is forwarded, as message 45. WirelessPage.handleMessage reads that message's "key": 0
 * closes the join dialog and goes back, and any other value shows a failure toast.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

final class JoinResultCallback implements ProgressListener {
    final JoinNetworkListener parent;

    JoinResultCallback(JoinNetworkListener parent) {
        this.parent = parent;
    }

    @Override
    public final void createProgress() {
        AppUtils.sendProgressMessage(parent.page.activity, true);
    }

    @Override
    public final void errorProgress(int errCode, String errMsg) {
        // On error nothing is posted, so the join dialog stays open.
        AppUtils.sendProgressMessage(parent.page.activity, false);
    }

    @Override
    public final void finishProgress(Object result) {
        AppUtils.sendProgressMessage(parent.page.activity, false);
        if (result != null && result instanceof Notice2) {
            Notice2 time = (Notice2) result;
            int type = time.noticeType;
            Message message = Message.obtain();
            message.what = 45;
            Bundle bundle = new Bundle();
            bundle.putInt("key", type);
            message.setData(bundle);
            parent.page.activity.updateUIHandler.sendMessage(message);
        }
    }

    @Override
    public final void finishProgress(Object result, int category) {
        AppUtils.sendProgressMessage(parent.page.activity, false);
    }
}
