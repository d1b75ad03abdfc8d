/*
 * Confirm/cancel listener for the stop-billing dialog. OK sends the status request and closes the
 * dialog at once, without waiting for the reply.
 */
package unnamed;

import android.view.View;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

final class DisableBillingListener implements ExitDialogListener {
	final OperationControlPage page;
	final ExitDialog dialog;

	DisableBillingListener(OperationControlPage page, ExitDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void cancelListener(View v) {
		dialog.cancel();
	}

	@Override
	public void okListener(View v) {
		// nickname carries the requested status '2' and avatarUrl carries the account name taken
		// from the page.
		UserProfile userProfile = new UserProfile();
		userProfile.nickname = "2";
		userProfile.avatarUrl = page.accountName;
		// 设置终端计费状态
		((BaseBusinessActivity) page.context).setMpBillingStatUIAction.execute(userProfile,
				new DisableBillingCallback(this));
		dialog.cancel();
	}
}
