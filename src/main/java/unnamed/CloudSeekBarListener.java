/*
 * Keeps the cloud speed bubble in step with the seek bar. Each progress change repositions and
 * relabels the bubble through SettingsPage.updateCloudBubble, and releasing the thumb saves the
 * bubble's label, a level from 1 to 7, in UserSession.
 */
package unnamed;

import android.widget.SeekBar;

final class CloudSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsPage settingsPage;

    CloudSeekBarListener(SettingsPage settingsPage) {
        this.settingsPage = settingsPage;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBarParam, int progress,
                                        boolean fromUser) {
        this.settingsPage.updateCloudBubble(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBarParam) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBarParam) {
        // The label is saved rather than the raw progress, so SettingsPage.levelToProgress can
        // turn it back into a thumb position on the next load.
        UserSession.getInstance(this.settingsPage.activity).setCloudSpeed(
                String.valueOf(this.settingsPage.cloudValueText.getText()));
    }
}
