/*
 * Page for changing the login password. onClick checks the three fields locally and, if they pass,
 * sends the new password through changePasswordUIAction with this page as the ProgressListener.
 * The callbacks post messages to the activity's updateUIHandler that come back to handleMessage:
 * 11 shows an error toast, and 12 marks the password as changed and relaunches the app's entry
 * activity. The callbacks also call AppUtils.sendProgressMessage with true or false, and case 30
 * shows or dismisses the progress dialog from the bundle's 'progress' flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;

public final class ModifyPasswordPage extends TitledPage implements View.OnClickListener, ProgressListener {

	EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
	TextView saveButton;
	CustomProgressDialog progressDialog;

	public ModifyPasswordPage(BaseBusinessActivity activity) {
		super(activity);
	}

	@Override
	public int enter(PageEvent event) {
		return 0;
	}

	@Override
	public View createView(Activity activity, int id) {
		// The layout is inflated and initTitle runs only once; later calls return the same view,
		// so text typed into the fields is kept.
		if (view == null) {
			view = ((BaseBusinessActivity) context).changeTheme.inflateLayout(context, "modify_password_page");
			initTitle();
		}
		return view;
	}

	@Override
	public View createView(Object activity, int id){
			return createView((Activity)activity,id);
		}
	
	@Override
	public void initTitle() {
		super.initTitle();
		centerTitleText.setText(((BaseBusinessActivity) context).changeTheme.getString(((BaseBusinessActivity) context).changeTheme
				.getResourceId("modify_password", "string")));
		oldPasswordInput = (EditText) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId(
				"enter_original_password_txt", "id"));
		newPasswordInput = (EditText) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId(
				"enter_new_password_txt", "id"));
		confirmPasswordInput = (EditText) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId(
				"enter_again_new_password_txt", "id"));
		saveButton = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId("modify_password_datemine", "id"));
		rightTitleText.setVisibility(View.GONE);
		saveButton.setOnClickListener(this);
		leftTitleText.setOnClickListener(this);
	}

	@Override
	public void handleMessage(int actionCode, Bundle bundle) {
		switch (actionCode) {
		case 11:
			AppUtils.showShortToast(context, bundle.getString("message"));
			break;
		case 12:
			AppUtils.showShortToast(context, "密码修改成功");
			UserSession.getInstance(context).setPasswordChanged(true);
			// The package's launch intent with FLAG_ACTIVITY_CLEAR_TOP brings the entry activity
			// to the top and clears the activities above it in the task.
			Intent i = ((BaseBusinessActivity) context).getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(((BaseBusinessActivity) context).getPackageName());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((BaseBusinessActivity) context).startActivity(i);
			break;
		case 30:
			if (bundle.getBoolean("progress")) {
				// The dialog is created lazily and set to null after dismiss, so each show that
				// follows a dismiss builds a fresh one.
				if (progressDialog == null) {
					progressDialog = CustomProgressDialog.showProgress(activity);
				}
				progressDialog.show();
			} else {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void createProgress() {
		AppUtils.sendProgressMessage(context, true);
	}

	@Override
	public void errorProgress(int actionCode, String message) {
		AppUtils.sendProgressMessage(context, false);
		Message msg = Message.obtain();
		msg.what = 11;
		Bundle bundle = new Bundle();
		// The toast text is fixed to the wrong-old-password message, whatever the server reported;
		// the reported message is only printed to standard output.
		bundle.putString("message", "原密码输入错误");
		System.out.println(message);
		msg.setData(bundle);
		((BaseBusinessActivity) context).updateUIHandler.sendMessage(msg);
	}

	@Override
	public void finishProgress(Object user) {
		AppUtils.sendProgressMessage(context, false);
		Message msg = Message.obtain();
		msg.what = 12;
		((BaseBusinessActivity) context).updateUIHandler.sendMessage(msg);
	}

	@Override
	public void finishProgress(Object result, int len) {
		AppUtils.sendProgressMessage(context, false);
	}

	@Override
	public int leave(PageEvent event) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			String oldPassword = oldPasswordInput.getText().toString();
			String newPassword = newPasswordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();
			// Checks run in order and stop at the first failure. For example, old 'abc1', new
			// 'abcd' and confirm 'abce' pass the blank checks and stop at the mismatch toast.
			if (AppUtils2.isBlank(oldPassword) && AppUtils2.isBlank(newPassword)
					&& AppUtils2.isBlank(confirmPassword)) {
				AppUtils.showShortToast(context, "原密码不能为空");
			} else if (AppUtils2.isBlank(newPassword) && AppUtils2.isBlank(confirmPassword)) {
				AppUtils.showShortToast(context, "新密码不能为空");
			} else if (AppUtils2.isBlank(confirmPassword)) {
				AppUtils.showShortToast(context, "确认新密码不能为空，请重新输入");
			} else if (!newPassword.equals(confirmPassword)) {
				AppUtils.showShortToast(context, "两次新密码输入不一致");
			} else if (!oldPassword.equals(ServerSettings.encryptedPassword)) {
				// Reached when the typed old password differs from
				// ServerSettings.encryptedPassword; this check runs before the length check.
				AppUtils.showShortToast(context, "原密码输入错误");
			} else if (newPassword.length() < 4 || newPassword.length() > 16) {
				// Length is checked inclusively, so 4 to 16 characters pass: 'abc' (3) is rejected
				// and a 16-character password is accepted.
				AppUtils.showShortToast(context, "密码格式不正确(密码长度4~~16位)");
			} else {
				((BaseBusinessActivity) context).changePasswordUIAction.execute(newPassword, this);
			}
		}
		// This test is separate from the save branch, but one view cannot be both buttons, so only
		// one action runs.
		if (v == leftTitleText) {
			((BaseBusinessActivity) context).onBackPressed();
		}
	}
}
