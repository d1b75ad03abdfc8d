/*
 * Confirm/cancel listener for the start-billing dialog. OK shows the page's progress dialog, sends
 * status '1' with the account name, and closes the confirm dialog.
 */
package unnamed;

import android.view.View;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;

final class EnableBillingListener implements ExitDialogListener {
	final OperationControlPage page;
	final ExitDialog dialog;

	EnableBillingListener(OperationControlPage page, ExitDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void cancelListener(View v) {
		dialog.cancel();
	}

	@Override
	public void okListener(View v) {
		// The progress dialog is shared with the page, which dismisses it and clears the field
		// when message 58 or 63 arrives.
		if (page.progressDialog == null) {
			page.progressDialog = CustomProgressDialog.showProgress(page.activity);
		}
		page.progressDialog.show();
		UserProfile userProfile = new UserProfile();
		userProfile.nickname = "1";
		userProfile.avatarUrl = page.accountName;
		// 设置终端计费状态
		((BaseBusinessActivity) page.context).setMpBillingStatUIAction.execute(userProfile,
				new EnableBillingCallback(this));
		dialog.cancel();
	}
}
