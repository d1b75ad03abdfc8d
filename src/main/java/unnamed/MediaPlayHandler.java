/*
 * Handler that updates a LocalMediaPlayActivity's player screen for message codes 100, 102, 106
 * and 108, but only while the activity's isVideoReady() returns false. Any other code, and every
 * message once that check returns true, falls through without effect. Code 108 restarts playback
 * and posts the result code of VideoPlay() to the activity's message handler.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixvelor.android.globaleyes.LocalMediaPlayActivity;
import com.ixvelor.android.globaleyes.R;

public final class MediaPlayHandler extends Handler {

	final LocalMediaPlayActivity _mp;

	public MediaPlayHandler(LocalMediaPlayActivity activity) {
		_mp = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!_mp.isVideoReady()) {
			switch (msg.what) {
			case 100: {// show the video and hide the progress layout
				_mp.getVideoContainer().setVisibility(View.VISIBLE);
				_mp.getVideoContainer().setLayoutParams(_mp.getPlayerLayoutParams());
				_mp.setProgressLayout(View.GONE);
				// Only the first show unlocks the orientation to follow the sensor. The flag is
				// then cleared, so later 100 messages skip this step.
				if (_mp.getFirstPlay()) {
					_mp.clearFirstPlay(false);
					_mp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
				break;
			}
			case 102: {
				_mp.finish();
				break;
			}
			case 106: {// update seek bar, times and the current frame
				// The seek bar's range and position come from getLastPosY and getLastPosX, which
				// are also shown as formatted times. The frame is redrawn only when
				// getCoverBitmap() is non-null.
				_mp.getPlaySeekBar().setMax((int) _mp.getLastPosY());
				_mp.getPlaySeekBar().setProgress((int) _mp.getLastPosX());
				_mp.getCurrentTimeText().setText(AppUtils.formatDuration((int) _mp.getLastPosX()));
				_mp.getTotalTimeText().setText(AppUtils.formatDuration((int) _mp.getLastPosY()));
				if (_mp.getCoverBitmap()!= null) {
					_mp.getVideoSurface().drawFrame(_mp.getFrameBitmap(), _mp.getScreenLayoutParams().width,
							_mp.getPlayerLayoutParams().height,_mp.status);
				}
				break;
			}

			case 108: {// resume playback
				_mp.setInitPending(false);
				_mp.markPlaying(false);
				_mp.getPlayStopButton().setImageResource(R.drawable.local_pause_btn);
				int play = _mp.VideoPlay();
				_mp.getMessageHandler().sendEmptyMessage(play);
			}

			default:
				break;
			}
		}
	}
}
