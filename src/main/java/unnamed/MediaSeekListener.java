/*
 * Pauses a LocalMediaPlayActivity's playback when the user starts dragging the seek bar, then
 * seeks to the chosen position on release. Each result code is posted to one of the activity's
 * handlers.
 */
package unnamed;

import android.widget.SeekBar;

import com.ixvelor.android.globaleyes.LocalMediaPlayActivity;
import com.ixvelor.android.globaleyes.R;

public final class MediaSeekListener implements SeekBar.OnSeekBarChangeListener {

	final LocalMediaPlayActivity _mp;

	public MediaSeekListener(LocalMediaPlayActivity activity) {
		_mp = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// The isPaused guard prevents a second VideoPause when playback is already paused; on
		// pausing, the button switches to the play icon.
		if (!_mp.isPaused) {
			int pauseResult = _mp.VideoPause();
			_mp.getSendHandler().sendEmptyMessage(pauseResult);
			_mp.isPaused = true;
			_mp.getPlayStopButton().setImageResource(R.drawable.local_play_btn);
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// The progress is stored first because VideoSeek reads it back through getSeekProgress.
		// setInitPending(true) is set after the seek result is posted.
		_mp.setSeekProgress(seekBar.getProgress());
		int seek = _mp.VideoSeek((_mp.getSeekProgress()));
		_mp.getHandler().sendEmptyMessage(seek);
		_mp.setInitPending(true);
	}
}
