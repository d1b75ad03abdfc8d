/*
 * Handles the sound-switch confirmation dialog for the quality page. Cancel only closes the
 * dialog. OK sends the page's sound state, device theme and chosen quality to the encode-parameter
 * action, then closes the dialog.
 */
package unnamed;

import android.view.View;

final class AudioConfirmListener implements ExitDialogListener {
	final ExitDialog dialog;
	final VideoQualityPage page;
	AudioConfirmListener(VideoQualityPage page, ExitDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public final void cancelListener(View view) {
		this.dialog.cancel();
	}

	@Override
	public final void okListener(View v) {
		SystemInfo systemInfo = new SystemInfo();
		systemInfo.systemName = page.currentAudioState;
		systemInfo.systemVersion = page.deviceInfo.theme;
		ContactInfo param = (ContactInfo) page.valueText.getTag();
		if (param == null) {
			systemInfo.systemModel = page.selectedQuality.email;
		} else {
			systemInfo.systemModel = param.email;
		}
		page.activity.setImageEncodeParamUIAction
				.execute(systemInfo, new EncodeParamCallback(this));
		this.dialog.cancel();
	}
}
