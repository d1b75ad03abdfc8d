/*
 * Pauses playback when the user starts dragging the seek bar and seeks to the released position.
 * The int codes returned by the activity's VideoPause and VideoSeek are sent on to two different
 * activity handlers.
 */
package unnamed;

import android.widget.SeekBar;

import com.ixvelor.android.globaleyes.OnlineMediaPlayActivity;
import com.ixvelor.android.globaleyes.R;

public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    final OnlineMediaPlayActivity activity;

    public PlaybackSeekListener(final OnlineMediaPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Intermediate progress is ignored, so seeking waits for the touch to be released.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int values, boolean fromTouch) {}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing happens only if playback is not already paused. The "play" tag set here is the
        // value that PlaybackHandler code 111 compares against.
        if (!OnlineMediaPlayActivity.isPaused(activity)) {
            int id = activity.VideoPause();
            OnlineMediaPlayActivity.getMessageHandler(activity).sendEmptyMessage(id);
            OnlineMediaPlayActivity.setPaused(activity, true);
            OnlineMediaPlayActivity.getPlayButton(activity).setImageResource(R.drawable.local_play_btn);
            OnlineMediaPlayActivity.getPlayButton(activity).setTag("play");
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is stored first, and VideoSeek then reads it back through getSavedPosition.
        OnlineMediaPlayActivity.setSavedPosition(activity, seekBar.getProgress());
        int id = activity.VideoSeek(OnlineMediaPlayActivity.getSavedPosition(activity));
        OnlineMediaPlayActivity.getMainHandler(activity).sendEmptyMessage(id);
        OnlineMediaPlayActivity.markInitialized(activity, true);
    }

}
