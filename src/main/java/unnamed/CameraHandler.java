/*
 * Dispatches numeric events for HomeMonitorPlayerView on the handler's thread. The events cover
 * recording start, stop and error notices, connection success or failure, PTZ setup and queued PTZ
 * commands, readiness, stop requests and a one-second recording clock. Most cases only update the
 * owner's flags and views or show a toast, and stop requests go through stopPlayback. Case 20 sets
 * ready, which PlayDelayRunnable waits for before it starts playback. Case 21 stops playback only
 * once ready is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavivex.android.play.BasePlayerActivity;
import com.ixvelor.android.globaleyes.R;

final class CameraHandler extends Handler {

	final HomeMonitorPlayerView owner;

	CameraHandler(HomeMonitorPlayerView camera_play_activity) {
		owner = camera_play_activity;
	}

	@Override
	public final void handleMessage(Message message) {
		int i = message.what;
		switch (i) {
		case 1:
			owner.hideRecordLayout(R.string.max_camara);
			owner.isRecordStarting = false;
			break;

		case 2:
			owner.hideRecordLayout(R.string.max_camara);
			owner.isRecordStarting = false;
			break;

		case 5:
			owner.isRecordStarting = false;
			// Without an SD card the record UI is not shown. When the owner is paused, no record
			// UI or timer is started either.
			if (!AppUtils.isSdCardAvailable()) {
				AppUtils.showLongToast(owner.activity, R.string.sd_not_exit);
				break;
			}
			if (!owner.paused) {
				owner.recordLayout.setVisibility(View.VISIBLE);
				owner.recordTime.setText("00:00");
				owner.layoutRecordView();
				AppUtils.showLongToast(owner.activity, R.string.start_camara);
				owner.postDelayedMessage(true);
			}
			break;

		case 7:
			// On a successful connection, the timeout is disabled and cancelled so code 108 can no
			// longer act as a timeout, and the cloud buttons are enabled. PTZ is opened over UDP
			// only when cloud control is on.
			owner.timeoutEnabled = false;
			owner.cancelTimeout();
			owner.hideProgress(8);
			owner.setCloudButtonsClickable(true);
			if (owner.isCloudControlEnabled) {
				BasePlayerActivity.nativePtzOpen(0, "udp://" + owner.vauUrlInfo.ptzUrl);
			}
			break;

		case 8:
			owner.stopPlayback(true);
			break;

		case 9:
			break;

		case 11:
			AppUtils.showLongToast(owner.activity,
					owner.activity.changeTheme.getResourceId("sevirce_connet_fail", "string"));
			break;

		case 14:
			owner.hideRecordLayout(R.string.error_camara);
			owner.isRecordStarting = false;
			break;

		case 15:
			owner.hideRecordLayout(R.string.end_camara);
			owner.isRecordStarting = false;
			break;

		case 17:
			// Sends at most one queued PTZ command per message, under the queue's own lock.
			synchronized (owner.commandQueue) {
				if (!owner.commandQueue.isEmpty()) {
					PtzCommand ptzcommand = (PtzCommand) owner.commandQueue.poll();
					BasePlayerActivity.nativePtzSendCmd(0, ptzcommand.command,
							ptzcommand.argument, "0");
				}
			}
			break;

		case 18:
			BasePlayerActivity.nativePtzSetPuidChannelNo(0, owner.channelInfo.device.channelId);
			BasePlayerActivity.nativePtzSetUserId(0, "viewer@camera.example");
			break;

		case 19:
			AppUtils.showLongToast(owner.activity, R.string.cloud_fail);
			break;

		case 20:
			owner.ready = true;
			break;

		case 21:
			if (owner.ready) {
				owner.stopPlayback(true);
			}
			break;

		case 24:
			owner.recordingActive = false;
			break;

		case 104: {
			// Recording clock, where recordCounter counts seconds. Example: 75 gives minutes 1 and
			// seconds 15, shown as 01:15; 100 or more minutes print three digits. The next tick is
			// posted one second later only while the native layer reports recording as 1.
			owner.recordCounter += 1;
			int seconds = owner.recordCounter % 60;
			int minutes = owner.recordCounter / 60;
			String minuteText = String.valueOf(minutes);
			if (minutes < 10) {
				minuteText = "0" + minutes;
			}
			String timeText = seconds < 10 ? minuteText + ":0" + seconds : minuteText + ":" + seconds;
			owner.recordTime.setText(timeText);
			if (BasePlayerActivity.nativeIsRecording(0) == 1) {
				Message next = Message.obtain();
				next.what = 104;
				next.obj = true;
				owner.uiHandler.sendMessageDelayed(next, 1000L);
			}
			break;
		}

		case 107:
			owner.stopPlayback(true);
			break;

		default:
			break;
		}
	}
}
