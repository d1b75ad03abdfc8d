/*
 * Forwards each onEvent call to the activity's uiHandler as message code 110, which is the code
 * PlaybackHandler handles as download complete. The count and retry callbacks do nothing.
 */
package unnamed;

import android.os.Message;

import com.ixvelor.android.globaleyes.OnlineMediaPlayActivity;

public final class DownloadCompleteListener implements ProgressListener2 {
    final OnlineMediaPlayActivity activity;

    public DownloadCompleteListener(final OnlineMediaPlayActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void onEvent(ProgressKind downloadTask) {
        // Message.obtain takes a message from the pool rather than allocating a new one.
        Message message = Message.obtain();
        message.what = 110;
        activity.uiHandler.sendMessage(message);
    }

    @Override
    public final void onEventWithCount(ProgressKind downloadTask, int i) {
    }

    @Override
    public final void onEventRetry(ProgressKind downloadTask, int i) {
    }
}
