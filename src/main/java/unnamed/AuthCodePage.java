/*
 * Runs the auth-code step of a password reset for one phone number. The user types a code, the
 * page checks it with the activity's check action, and on success it moves to the set-password
 * page with the code and phone. Action results arrive in finishProgress and are forwarded as
 * handler messages: 34 for the resend status and 35 for the check result. handleMessage then
 * applies them. A shared CountdownTask drives messages 10 and 11, which lock and relabel the
 * resend button for sixty seconds.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class AuthCodePage extends TitledPage implements View.OnClickListener,
		ProgressListener {
	TextView sentHint;
	EditText codeInput;
	TextView nextButton;
	TextView resendButton;
	/**
	 * Phone number shown on the page and sent with every check and resend; only the public
	 * constructor sets it.
	 */
	String phone;
	/**
	 * One Runnable is reused for each countdown, and each start runs it on a fresh thread.
	 */
	Runnable countdown = new CountdownTask(this);
	TextView phoneText;

	@SuppressWarnings("unused")
	private AuthCodePage(BaseBusinessActivity activity) {
		super(activity);
	}

	public AuthCodePage(BaseBusinessActivity activity, String phone) {
		super(activity);
		this.phone = phone;
	}

	@Override
	public int enter(PageEvent event) {
		// Entering the page starts the first countdown, so resend stays disabled for the first
		// minute.
		new Thread(countdown).start();
		return 0;
	}

	@Override
	public View createView(Activity activity, int width) {
		if (view == null) {
			view = this.activity.changeTheme.inflateLayout(
					this.activity, "enter_code_page");
			initTitle();
		}
		return view;
	}

	@Override
	public View createView(Object activity, int width) {
		return createView((Activity) activity, width);
	}

	@Override
	public void initTitle() {
		super.initTitle();
		centerTitleText
				.setText(this.activity.changeTheme
						.getString(this.activity.changeTheme
								.getResourceId("reset_pwd_title_center", "string")));
		rightTitleText.setVisibility(View.GONE);
		
		sentHint = (TextView) view
				.findViewById(this.activity.changeTheme
						.getResourceId("reset_get_code_success_txt", "id"));

		codeInput = (EditText) view
				.findViewById(this.activity.changeTheme
						.getResourceId("reset_user_get_code", "id"));
		
		nextButton = (TextView) view
				.findViewById(this.activity.changeTheme
						.getResourceId("reset_get_code_next_step", "id"));
		
		resendButton = (TextView) view
				.findViewById(this.activity.changeTheme
						.getResourceId("reset_reget_code_txt", "id"));

		phoneText = (TextView) view
				.findViewById(this.activity.changeTheme
						.getResourceId("get_phone_number", "id"));
		phoneText.setText(phone);
		
		nextButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		leftTitleText.setOnClickListener(this);
	}

	@Override
	public int leave(PageEvent event) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			String code = codeInput.getText().toString();
			// The phone goes in key and the typed code in value; an empty code is sent as it is.
			Setting setting = new Setting();
			setting.key = phone;
			setting.value = code;
			this.activity.checkAuthCodeUIAction
					.checkAuthCode(setting, this);
		} else if (v == resendButton) {
			this.activity.phoneAuthUIAction
					.execute(phone,0, this);
		} else if (v == leftTitleText) {
			this.activity.onBackPressed();
		}

	}

	@Override
	public void handleMessage(int what, Bundle data) {
		switch (what) {
		case 34:
			// Status 0 means the code was sent; any other status shows the server message instead.
			if (data.getInt("key") == 0) {
				AppUtils.showShortToast(this.activity, "鉴权码已发送到您手机，请注意查收");
				new Thread(countdown).start();
			} else {
				AppUtils.showShortToast(this.activity,
						data.getString("message"));
			}
			break;
		case 35:
			if (data.getInt("key") == 0) {
				// The code is read again from the field when the result arrives, so any edit made
				// meanwhile is what gets passed on.
				String code = codeInput.getText().toString();
				SetPasswordPage setPasswordPage = new SetPasswordPage(
						this.activity, code, phone);
				this.activity.changePage(setPasswordPage, -1);
			} else {
				AppUtils.showShortToast(this.activity, data.getString("message"));
			}
			break;
		case 10:
			resendButton.setEnabled(false);
			// The seconds left come from CountdownTask, e.g. 60 down to 1.
			resendButton.setText(data.getInt("message") + "s后可以重新获取鉴权码");
			break;
		case 11:
			resendButton.setEnabled(true);
			resendButton.setText("重新获取鉴权码");
			break;
		}
	}

	@Override
	public void createProgress() {

	}

	@Override
	public void errorProgress(int errcode, String msg) {

	}

	@Override
	public void finishProgress(Object result) {
		// The result type picks the message: StatusMessage for a resend, Result for a code check;
		// other types are dropped.
		if (result != null) {
			if (result instanceof StatusMessage) {
				StatusMessage statusMessage = (StatusMessage) result;
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putInt("key", statusMessage.status);
				bundle.putString("message", statusMessage.message);
				message.setData(bundle);
				message.what = 34;
				this.activity.updateUIHandler
						.sendMessage(message);
			}
			if (result instanceof Result) {
				Result _result = (Result) result;
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putInt("key", _result.code);
				bundle.putString("message", _result.message);
				message.setData(bundle);
				message.what = 35;
				this.activity.updateUIHandler
						.sendMessage(message);
			}
		}
	}

	@Override
	public void finishProgress(Object result, int errcode) {

	}

}
