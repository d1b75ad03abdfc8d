/*
 * Handles the delete confirmation dialog. Cancel just closes it; OK sends the number shown in the
 * manager page's accountEdit to delBillingAccountUIAction, with a DeleteAccountCallback as
 * listener, and then closes the dialog.
 */
package unnamed;

import android.view.View;

final class DeleteAccountDialogListener implements ExitDialogListener {
	final AccountManagerPage accountPage;
	final ExitDialog dialog;
	DeleteAccountDialogListener(AccountManagerPage accountPage, ExitDialog dialog) {
		this.accountPage = accountPage;
		this.dialog = dialog;
	}
	public final void cancelListener(View view) {
		this.dialog.cancel();
	}
	public final void okListener(View view) {
		// 删除当前绑定的计费账号
		Ticket ticket = new Ticket();
		ticket.number = accountPage.accountEdit.getText().toString();
		accountPage.activity.delBillingAccountUIAction.execute(ticket, new DeleteAccountCallback(this));
		this.dialog.cancel();
	}
}
