/*
 * Drives a password-reset screen that takes a phone number and requests an authentication code for
 * it. The themed layout is inflated once, and its back, clear and get-code controls all report to
 * onClick. A number that passes the checks goes to activity.phoneAuthUIAction with this page as
 * the ProgressListener. The callbacks hide the progress indicator, pack the result into a Message
 * with what 3 or 34 and post it to activity.updateUIHandler. handleMessage handles those codes,
 * plus 30 for the progress dialog, and on success switches to an AuthCodePage built with the
 * number.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;

public final class ResetPasswordPage extends EmptyActivityResultHandler implements
		View.OnClickListener, ProgressListener {

	TextView toastText;
	EditText phoneInput;
	TextView getCodeButton;
	/**
	 * Tapping it empties phoneInput.
	 */
	ImageView clearButton;
	protected TextView backButton;
	protected TextView titleCenterText;
	protected TextView titleRightText;
	/**
	 * Created the first time a show request arrives and set back to null on dismiss, so a later
	 * show builds a new dialog.
	 */
	CustomProgressDialog progressDialog;

	/**
	 * Performs the same lookup and wiring as createView, guarded by a null view, so the layout is
	 * inflated and the listeners attached at most once while the view is kept.
	 */
	private View buildView(Activity activity, int containerId) {
		if (this.view == null) {
			// Layouts, ids and strings are all looked up by name through activity.changeTheme, so
			// each name must exist in the active theme's resources.
			this.view = this.activity.changeTheme.inflateLayout(
			        this.activity,
					"reset_password_page");

			this.backButton = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("common_title_left_txt", "id"));
			this.titleCenterText = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("common_title_center_txt", "id"));
			this.titleRightText = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("common_title_right_txt", "id"));

			this.titleCenterText
					.setText(this.activity.changeTheme
							.getString(this.activity.changeTheme
									.getResourceId("reset_pwd_title_center", "string")));
			// Only the back control and the centre title are shown on this page.
			this.titleRightText.setVisibility(View.GONE);

			this.phoneInput = (EditText) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("reset_edt", "id"));
			this.toastText = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("reset_toast_txt", "id"));
			this.getCodeButton = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("reset_get_code_txt", "id"));
			this.clearButton = (ImageView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("reset_edt_delete", "id"));
			// All three controls share this listener, and onClick tells them apart by comparing
			// references.
			this.getCodeButton.setOnClickListener(this);
			this.backButton.setOnClickListener(this);
			this.clearButton.setOnClickListener(this);
		}

		return this.view;
		
	}

	/**
	 * Repeats the lookups on an existing view without inflating it, so view must already be set or
	 * the first findViewById call throws NullPointerException.
	 */
	private void initViews() {

		this.backButton = (TextView) this.view
				.findViewById(this.activity.changeTheme
						.getResourceId("common_title_left_txt", "id"));
		this.titleCenterText = (TextView) this.view
				.findViewById(this.activity.changeTheme
						.getResourceId("common_title_center_txt", "id"));
		this.titleRightText = (TextView) this.view
				.findViewById(this.activity.changeTheme
						.getResourceId("common_title_right_txt", "id"));

		this.titleCenterText
				.setText(this.activity.changeTheme
						.getString(this.activity.changeTheme
								.getResourceId("reset_pwd_title_center", "string")));
		this.titleRightText.setVisibility(View.GONE);

		this.phoneInput = (EditText) this.view
				.findViewById(this.activity.changeTheme
						.getResourceId("reset_edt", "id"));
		this.toastText = (TextView) this.view
				.findViewById(this.activity.changeTheme
						.getResourceId("reset_toast_txt", "id"));
		this.getCodeButton = (TextView) this.view
				.findViewById(this.activity.changeTheme
						.getResourceId("reset_get_code_txt", "id"));
		this.clearButton = (ImageView) this.view
				.findViewById(this.activity.changeTheme
						.getResourceId("reset_edt_delete", "id"));
		this.getCodeButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
	}

	public ResetPasswordPage(BaseBusinessActivity activity) {
		super(activity);
	}

	@Override
	public int enter(PageEvent event) {
		return 0;
	}

	@Override
	public void handleMessage(int what, Bundle data) {
		Bundle datas;
		switch (what) {
		// A "progress" flag of true shows the dialog, creating it first if needed, and false
		// dismisses and drops it.
		case 30:
			boolean progress = data.getBoolean("progress");

			if (progress) {
				// 显示
				if (this.progressDialog == null)
					this.progressDialog = CustomProgressDialog
							.showProgress(this.context);
				this.progressDialog.show();
			} else {
				// 取消
				if (this.progressDialog != null) {
					this.progressDialog.dismiss();
					this.progressDialog = null;
				}
			}

			break;
		// key carries StatusMessage.status from finishProgress, and 0 means the code was sent.
		case 34:
			datas = data;
			int key = datas.getInt("key");
			if (key == 0) {
				// The number is read from the field again at this point, so the AuthCodePage gets
				// whatever the field holds when the message is handled.
				AuthCodePage codePage = new AuthCodePage(
						this.activity,
						this.phoneInput.getText().toString());
				this.activity.changePage(
						codePage, -1);
				AppUtils.showShortToast(this.activity, "鉴权码已发送到您手机，请注意查收");
			} else {
				// A non-zero status shows the message returned with the status instead of moving
				// on.
				AppUtils.showShortToast(this.activity,
						datas.getString("message"));
			}
			break;
		// Shows the error text that errorProgress put into the Bundle.
		case 3:
			AppUtils.showShortToast(this.activity,
					data.getString("message"));

			break;
		default:
			break;
		}
	}

	@Override
	public void setActivity2(BaseBusinessActivity paramBaseBusinessActivity) {
		
	}


	@Override
	public void createProgress() {
		// Called when the auth request starts, and asks the activity to show the progress
		// indicator.
		AppUtils.sendProgressMessage(this.activity, true);
	}

	@Override
	public View createView(Object paramObject, int paramInt) {

		if (this.view == null) {
			this.view = this.activity.changeTheme.inflateLayout(
					this.activity, "reset_password_page");

			this.backButton = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("common_title_left_txt", "id"));
			this.titleCenterText = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("common_title_center_txt", "id"));
			this.titleRightText = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("common_title_right_txt", "id"));

			this.titleCenterText
					.setText(this.activity.changeTheme
							.getString(this.activity.changeTheme
									.getResourceId("reset_pwd_title_center", "string")));
			this.titleRightText.setVisibility(View.GONE);

			this.phoneInput = (EditText) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("reset_edt", "id"));
			this.toastText = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("reset_toast_txt", "id"));
			this.getCodeButton = (TextView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("reset_get_code_txt", "id"));
			this.clearButton = (ImageView) this.view
					.findViewById(this.activity.changeTheme
							.getResourceId("reset_edt_delete", "id"));
			this.getCodeButton.setOnClickListener(this);
			this.backButton.setOnClickListener(this);
			this.clearButton.setOnClickListener(this);
		}

		return this.view;
	}

	@Override
	public View updateView(int paramInt, TaskCallback paramTaskCallback) {
		return null;
	}

	@Override
	public void errorProgress(int paramInt, String paramString) {
		AppUtils.sendProgressMessage(this.activity, false);
		Message msg = Message.obtain();
		msg.what = 3;
		Bundle data = new Bundle();
		data.putString("message", paramString);
		msg.setData(data);
		this.activity.updateUIHandler.sendMessage(msg);
	}

	@Override
	public void finishProgress(Object paramObject) {
		AppUtils.sendProgressMessage(this.activity, false);
		StatusMessage statusMessage;
		Message msg;
		Bundle data;
		if (null != paramObject && paramObject instanceof StatusMessage) {
			statusMessage = (StatusMessage) paramObject;
			msg = Message.obtain();
			data = new Bundle();
			data.putInt("key", statusMessage.status);
			data.putString("message", statusMessage.message);
			msg.setData(data);
			msg.what = 34;
			this.activity.updateUIHandler.sendMessage(msg);
		}
	}

	@Override
	public void finishProgress(Object paramObject, int paramInt) {
		AppUtils.sendProgressMessage(this.activity, false);
	}

	@Override
	public int leave(PageEvent event) {
		return 0;
	}

	@Override
	public void onClick(View paramView) {
		String enteredPhoneNum;

		if (paramView == this.getCodeButton) {
			enteredPhoneNum = this.phoneInput.getText().toString();

			// A blank entry is reported before the length check, so an empty field never reaches
			// the format message.
			if (AppUtils2.isBlank(enteredPhoneNum)) {
				AppUtils.showShortToast(this.activity,
						this.activity.changeTheme
								.getResourceId("reset_pwd_account_is_null", "string"));
			} else if (enteredPhoneNum.length() != 11 || !AppUtils2.isNumeric(enteredPhoneNum)) {
				// Reached when the text is not exactly 11 characters or is not all digits. For
				// example, "1380013800" has 10 digits and fails, while "13800138000" passes.
				AppUtils.showShortToast(this.activity,
						this.activity.changeTheme
								.getResourceId("reset_pwd_account_is_wrong", "string"));
			} else {
				enteredPhoneNum = this.phoneInput.getText().toString();
				// Passes this page as the listener, so createProgress, finishProgress and
				// errorProgress receive the request's progress and outcome.
				if (NetworkUtil.isNetworkAvailable(this.activity))
					this.activity.phoneAuthUIAction.execute(
									enteredPhoneNum, 0, this);
				else {
					AppUtils.showShortToast(this.activity, "请检查网络后重试");
				}
			}
		} else if (paramView == this.backButton) {
			// Back is left to the activity's own back handling.
			this.activity.onBackPressed();
		} else if (paramView == this.clearButton)
			this.phoneInput.setText("");
	}

	@Override
	public void setStatus(int paramInt) {
		
	}

}
