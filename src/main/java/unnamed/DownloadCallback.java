/*
 * Relays download progress to the business introduction page. Each onEvent call posts message 28,
 * which PreAcceptancePage.handleMessage treats as a signal to load the images from disk. Count and
 * retry events are ignored.
 */
package unnamed;

import android.os.Message;

final class DownloadCallback implements ProgressListener2 {
    final PreAcceptancePage page;

    DownloadCallback(PreAcceptancePage page) {
        super();
        this.page = page;
    }

    @Override
    public void onEvent(ProgressKind progressKind) {
        Message msg = Message.obtain();
        msg.what = 28;
        page.activity.updateUIHandler.sendMessage(msg);
    }

    @Override
    public void onEventWithCount(ProgressKind progressKind, int downloadCount) {
    }

    @Override
    public void onEventRetry(ProgressKind progressKind, int count) {
    }
}
