/*
 * Second step of phone registration: shows the number, takes the auth code sent to the phone, and
 * lets the user resend it or continue. enter and each successful resend start a new thread running
 * the same CountdownTask2. Its codes 10 and 11 first disable the resend button with a seconds
 * count, then re-enable it. finishProgress turns a StatusMessage into code 34 and a Result into
 * code 35, and handleMessage acts on both. phoneNumber must be set before the view is built,
 * because initTitle copies it to the label only once.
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

public final class RegisterCodePage extends TitledPage implements View.OnClickListener, ProgressListener {
    TextView phoneText;
    String phoneNumber;
    /**
     * One Runnable shared by every countdown thread. It holds only the page reference, so each
     * started thread counts from 60 independently.
     */
    Runnable countdownTask = new CountdownTask2(this);
    EditText codeInput;
    ImageView clearButton;
    TextView nextButton;
    TextView resendButton;

    public RegisterCodePage(BaseBusinessActivity baseBusinessActivity) {
        super(baseBusinessActivity);
    }

    private void setPhoneNumber(String number) {
        this.phoneNumber = number;
    }

    @Override
    public final View createView(Object object, int animationStyle) {
        return createView((Activity) object, animationStyle);
    }

    @Override
    public final View createView(Activity activity, int animationStyle) {
        if (view == null) {
            view = this.activity.changeTheme.inflateLayout(this.activity, "register_inputcode_page");
            initTitle();
        }
        return view;
    }

    @Override
    public final void createProgress() {
    }

    @Override
    public final void finishProgress(Object object) {
        // Only the status values are copied into a bundle here; every view change happens in
        // handleMessage.
        if (object != null) {
            if (object instanceof StatusMessage) {
                StatusMessage status = (StatusMessage) object;
                Message msg = Message.obtain();
                Bundle b = new Bundle();
                b.putInt("message", status.status);
                msg.setData(b);
                msg.what = 34;
                this.activity.updateUIHandler.sendMessage(msg);
            }

            if (object instanceof Result) {
                Result result = (Result) object;
                Message msg = Message.obtain();
                Bundle b = new Bundle();
                b.putInt("key", result.code);
                b.putString("message", result.message);
                msg.setData(b);
                msg.what = 35;
                this.activity.updateUIHandler.sendMessage(msg);
            }
        }
    }

    /**
     * No message is posted on error, so a failed request leaves the page and the resend button as
     * they are.
     */
    @Override
    public final void errorProgress(int i, String s) {
    }

    @Override
    public final void finishProgress(Object object, int status) {
    }

    @Override
    public final int enter(PageEvent pageEvent) {
        // Starts the first countdown on entry, so resend stays disabled until code 11 arrives
        // about 59 seconds later.
        new Thread(countdownTask).start();
        return 0;
    }

    @Override
    public final int leave(PageEvent pageEvent) {
        return 0;
    }

    @Override
    public final void initTitle() {
        super.initTitle();
        centerTitleText.setText("注册");
        rightTitleText.setVisibility(View.GONE);

        phoneText = (TextView) view.findViewById(activity.changeTheme.getResourceId("get_phone_number", "id"));
        nextButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("register_inputcode_next", "id"));
        resendButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("register_inputcode_reget", "id"));
        // phoneNumber is read only here, so setting it after the view exists does not change the
        // label.
        phoneText.setText(phoneNumber);

        codeInput = (EditText) view.findViewById(activity.changeTheme.getResourceId("register_inputcode_code", "id"));
        clearButton = (ImageView) view.findViewById(activity.changeTheme.getResourceId("login_account_delete", "id"));
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        leftTitleText.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new ClearIconWatcher(this));
    }

    @Override
    public final void onClick(View v) {
        if (v == leftTitleText) {
            activity.onBackPressed();
        } else if (v == nextButton) {
            // The check pairs the number (key) with the typed code (value); a Result answer is
            // handled as code 35.
            String phoneCode = codeInput.getText().toString();
            Setting checkNetWork = new Setting();
            checkNetWork.key = phoneNumber;
            checkNetWork.value = phoneCode;
            activity.checkAuthCodeUIAction.checkAuthCode(checkNetWork, this);
        } else if (v == resendButton) {
            // Resend passes 1 as the second argument; a StatusMessage answer is handled as code
            // 34.
            activity.phoneAuthUIAction.execute(phoneNumber, 1, this);
        } else if (v == clearButton) {
            codeInput.setText("");
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void handleMessage(int what, Bundle bundle) {
        switch (what) {
            case 34:
                // Status 0 shows the sent toast, and only then does a new countdown start; any
                // other status only toasts failure.
                if (bundle.getInt("message") == 0) {
                    AppUtils.showShortToast(activity, "鉴权码已发送到您手机，请注意查收");

                    new Thread(countdownTask).start();
                } else {
                    AppUtils.showShortToast(activity, "鉴权码发送失败，请检查手机号码是否正确");
                }
                break;
            case 35:
                // Key 0 opens UserInfoPage with the number in areaCode and the code in
                // provinceCode, read again from the input at this point. Any other key toasts the
                // result's message.
                if (bundle.getInt("key") == 0) {
                    UserInfoPage userInfoPage = new UserInfoPage(activity);
                    String code = codeInput.getText().toString();
                    userInfoPage.areaCode = phoneNumber;
                    userInfoPage.provinceCode = code;
                    activity.changePage(userInfoPage, -1);
                } else {
                    AppUtils.showShortToast(activity, bundle.getString("message"));
                }
                break;

            case 10:
                resendButton.setEnabled(false);
                int countdown = bundle.getInt("message");
                resendButton.setText(countdown + "秒后可以重新获取鉴权码");
                break;

            case 11:
                resendButton.setEnabled(true);
                resendButton.setText("重新获取鉴权码");
                break;
        }
    }
}
