/*
 * Progress callback that sets an OnlineMediaPlayActivity's centered title when a finished result
 * is an AppSettings. The other callbacks do nothing.
 */
package unnamed;

import com.ixvelor.android.globaleyes.OnlineMediaPlayActivity;

public final class OnlineMediaPlayListener implements ProgressListener {

	public OnlineMediaPlayListener(OnlineMediaPlayActivity activity) {
		this.activity = activity;

	}

	final OnlineMediaPlayActivity activity;

	@Override
	public final void createProgress() {

	}

	@Override
	public final void finishProgress(Object msg) {

		// Results that are not AppSettings, including null, leave the title unchanged.
		if (msg != null && msg instanceof AppSettings) {

			AppSettings appSettings = (AppSettings) msg;
			// title: text from the result, else the player name, else the media name
			if (AppUtils2.hasText(appSettings.logLevel) && appSettings.logLevel != null) {
				activity.titleCenterText.setText(appSettings.logLevel);
			} else if (AppUtils2.hasText(activity.getMediaPlayerName()) && activity.getMediaPlayerName() != null) {
				activity.titleCenterText.setText(activity.getMediaPlayerName());
			} else {
				activity.titleCenterText.setText(activity.getMediaName());
			}

		}

	}

	/**
	 * The two-argument finish callback and errorProgress are empty, so an error or a result of
	 * this kind leaves the title as it was.
	 */
	@Override
	public final void finishProgress(Object arg0, int arg1) {

	}

	@Override
	public final void errorProgress(int arg0, String arg1) {

	}

}
