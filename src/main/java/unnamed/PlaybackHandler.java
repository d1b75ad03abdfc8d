/*
 * Applies UI updates for the playback activity by switching on the message code and reading or
 * changing the activity's state through its static accessors. Code 111 resets the controls and
 * then queues 106 on the activity's uiHandler to refresh the seek bar and frame. Codes without a
 * case are ignored.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixvelor.android.globaleyes.OnlineMediaPlayActivity;
import com.ixvelor.android.globaleyes.R;

public final class PlaybackHandler extends Handler {

    final OnlineMediaPlayActivity activity;

    public PlaybackHandler(final OnlineMediaPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Every message is dropped while isSurfaceReady returns true, so none of the cases below
        // run in that state.
        if (OnlineMediaPlayActivity.isSurfaceReady(activity)) return;
        Message msg;
        String s2;
        switch (message.what) {
            // Code 100 reveals and lays out the video, hides the progress layout and sets
            // stop-on-exit. The orientation switch to sensor runs only while isStartEnabled is
            // true, and disableStart is called just before it.
            case 100:
                Logger2.log("dzp", "----------mHandler isFirst :" + OnlineMediaPlayActivity.isStartEnabled(activity));
                OnlineMediaPlayActivity.getVideoContainer(activity).setVisibility(View.VISIBLE);
                OnlineMediaPlayActivity.getVideoHolder(activity).setLayoutParams(OnlineMediaPlayActivity
                        .getVideoLayoutParams(activity));
                int progressVisibility = View.GONE;
                activity.setProgressLayout(progressVisibility);
                OnlineMediaPlayActivity.setStopOnExit(activity, true);
                if (OnlineMediaPlayActivity.isStartEnabled(activity)) {
                    OnlineMediaPlayActivity.disableStart(activity, false);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                break;
            // Code 101 adds one to the counter and shows it as zero-padded minutes and seconds.
            // For example, 75 gives min 1 and sec 15, shown as "01:15". Minutes are not capped, so
            // 3600 shows "60:00".
            case 101:
                OnlineMediaPlayActivity.incrementClickCount(activity, 1);
                int sec = OnlineMediaPlayActivity.getClickCount(activity) % 60;
                int min = OnlineMediaPlayActivity.getClickCount(activity) / 60;
                s2 = String.valueOf(min);
                if (min < 10) s2 = "0".concat(String.valueOf(min));
                if (sec < 10) s2 = s2 + ":" + "0" + sec;
                else s2 = s2 + ":" + sec;
                OnlineMediaPlayActivity.getProgressText(activity).setText(s2);
                break;
            // Code 103 redraws only when a frame bitmap exists, using the width from the float
            // params and the height from the panel params.
            case 103:
                if (OnlineMediaPlayActivity.getFrameBitmap(activity) != null)
                    OnlineMediaPlayActivity.getVideoSurface(activity).drawFrame(OnlineMediaPlayActivity.getThumbBitmap(activity),
                            OnlineMediaPlayActivity.getFloatLayoutParams(activity).width,
                            OnlineMediaPlayActivity.getPanelLayoutParams(activity).height, 0);
                break;
            // Code 106 re-enables saving and syncs the seek bar, with getDisplayX as the maximum
            // and getDisplayY as the position; the int casts drop fractions, so 12.9 becomes 12.
            case 106:
                OnlineMediaPlayActivity.getSaveButton(activity).setClickable(true);
                OnlineMediaPlayActivity.getSeekBar(activity).setMax((int) OnlineMediaPlayActivity
                        .getDisplayX(activity));
                OnlineMediaPlayActivity.getSeekBar(activity).setProgress((int) OnlineMediaPlayActivity
                        .getDisplayY(activity));
                if (OnlineMediaPlayActivity.getSnapshot(activity) != null)
                    OnlineMediaPlayActivity.getVideoSurfaceView(activity).drawFrame(OnlineMediaPlayActivity
                            .getCapture(activity), OnlineMediaPlayActivity.getCoverLayoutParams(activity).width,
                            OnlineMediaPlayActivity.getOverlayLayoutParams(activity).height, 0);
                break;
            // Code 110 dismisses the dialog and clears its reference, so a repeated 110 skips the
            // dismiss, but the "download complete" toast still shows each time.
            case 110:
                if (OnlineMediaPlayActivity.getLoadingDialog(activity) != null) {
                    OnlineMediaPlayActivity.getLoadingDialog(activity).dismiss();
                    OnlineMediaPlayActivity.clearLoadingDialog(activity, null);
                }
                AppUtils.showShortToast(activity, "下载完成");
                break;
            // Code 111 calls equals on the play button's tag, so the tag must be non-null. The
            // button switches to the play image only when tagged "stop".
            case 111:
                if (OnlineMediaPlayActivity.getPlayButton(activity).getTag().equals("stop")) {
                    OnlineMediaPlayActivity.getPlayButton(activity).setImageResource(R.drawable.local_play_btn);
                    OnlineMediaPlayActivity.getPlayButton(activity).setTag("play");
                }
                OnlineMediaPlayActivity.getSeekBar(activity).setEnabled(false);
                // The position is zeroed before 106 is queued below, so that code sets the seek
                // bar progress to 0.
                OnlineMediaPlayActivity.resetDisplayY(activity, 0.0F);
                OnlineMediaPlayActivity.setStopOnExit(activity, false);
                OnlineMediaPlayActivity.setPendingStart(activity, true);
                Logger2.log("zzh", "----- isFinished");
                OnlineMediaPlayActivity.callHandlePlayError(activity);
                msg = new Message();
                msg.what = 106;
                activity.uiHandler.sendMessage(msg);
                break;
        }
    }

}
