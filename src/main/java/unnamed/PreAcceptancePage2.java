/*
 * A pre-acceptance form that collects a name, a phone number and a broadband account. On the
 * commit button it validates them and submits them through activity.preAcceptanceUIAction, with
 * the page itself as the progress listener. The result arrives in finishProgress, which repackages
 * its code and text as message 27 on updateUIHandler. handleMessage then shows that text as a
 * toast. initTitle must run after the layout is inflated, since it finds the fields in that view.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class PreAcceptancePage2 extends TitledPage implements View.OnClickListener, ProgressListener {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText accountEdit;
    private TextView commitView;

    public PreAcceptancePage2(BaseBusinessActivity activity) {
        super(activity);
    }

    @Override
    public final int enter(PageEvent event) {
        return 0;
    }

    @Override
    public final View createView(Activity activity, int index) {
        view = this.activity.changeTheme.inflateLayout(this.activity, "user_pre_acceptance_message");
        initTitle();
        return view;
    }

    @Override
    public final View createView(Object obj, int i) {
        return createView((Activity) obj, i);
    }

    @Override
    protected final void initTitle() {
        super.initTitle();
        rightTitleText.setVisibility(View.GONE);
        centerTitleText.setText("预受理");
        nameEdit = (EditText) view.findViewById(activity.changeTheme.getResourceId("user_name", "id"));
        phoneEdit = (EditText) view.findViewById(activity.changeTheme.getResourceId("user_phone", "id"));
        accountEdit = (EditText) view.findViewById(activity.changeTheme.getResourceId("user_broadband_account", "id"));
        leftTitleText.setOnClickListener(this);
        commitView = (TextView) view.findViewById(activity.changeTheme.getResourceId("user_message_commit", "id"));
        commitView.setOnClickListener(this);
    }

    @Override
    public final void handleMessage(int what, Bundle bundle) {
        switch (what) {
            case 27:
                bundle.getInt("key");
                String msg = bundle.getString("message");
                AppUtils.showShortToast(activity, msg);
                break;
        }
    }

    @Override
    public final void createProgress() {
    }

    @Override
    public final void errorProgress(int errCode, String errMsg) {
    }

    @Override
    public final void finishProgress(Object result) {
        // The result must be a CodeResult, or the cast throws. Its text is posted to the handler
        // rather than shown here, so the toast appears on the handler's thread.
        CodeResult msg = (CodeResult) result;
        int key = msg.code;
        String content = msg.text;
        Message message = Message.obtain();
        message.what = 27;
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        bundle.putString("message", content);
        message.setData(bundle);
        activity.updateUIHandler.sendMessage(message);
    }

    @Override
    public final void finishProgress(Object obj, int i) {
    }

    @Override
    public final void onClick(View view) {
        if (view == commitView) {
            String userName = nameEdit.getText().toString();
            String userPhone = phoneEdit.getText().toString();
            String userAccountID = accountEdit.getText().toString();
            // Together the checks require a non-blank phone or a non-blank account; the name may
            // be blank. A phone, if given, must pass isNumeric and be exactly 11 characters long,
            // so "1380000" is rejected and "13800000000" passes.
            if (AppUtils2.isBlank(userName) && AppUtils2.isBlank(userPhone) && AppUtils2.isBlank(userAccountID)) {
                AppUtils.showShortToast(activity, "用户信息不完整，请填写完整");
            } else if (AppUtils2.isBlank(userPhone) && AppUtils2.isBlank(userAccountID)) {
                AppUtils.showShortToast(activity, "用户信息不完整，请填写完整");
            } else if (!AppUtils2.isBlank(userPhone) && (!AppUtils2.isNumeric(userPhone) || userPhone.length() != 11)) {
                AppUtils.showShortToast(activity, "请输入正确的手机号码");
            }else{
                AppUtils.showShortToast(activity, "请稍后");
                AccountInfo personInfo = new AccountInfo();
                personInfo.accountName = userName;
                // The phone number travels in the bankName field of AccountInfo.
                personInfo.bankName = userPhone;
                personInfo.accountId = userAccountID;
                activity.preAcceptanceUIAction.submit(personInfo, this);
            }
        }
        // This check is separate from the commit branch; a clicked view matches at most one of
        // them.
        if (view == leftTitleText) {
            activity.onBackPressed();
        }
    }
}
