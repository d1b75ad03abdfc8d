/*
 * Lets a user view and toggle three SMS notice settings, for login, device offline and alarm, and
 * open the password and account management pages. enter requests the user's current settings.
 * Replies reach finishProgress, which maps each response entity type to a message code posted to
 * the activity's UI handler. handleMessage then redraws an on/off arrow or shows a failure toast.
 * The three notice states are static strings, "0" for off and "1" for on, shared by all instances.
 * onClick flips a state before sending its request, and handleMessage reads that state afterwards
 * to pick the icon. The notice toggles and account management require user role "0".
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;

public final class PersonalManagerPage extends TitledPage implements View.OnClickListener, ProgressListener {
    /**
     * Each state defaults to "1" and is overwritten by server values when a TransferRecord
     * arrives. Being static, the values persist when a new page instance is created.
     */
    public static String loginNoticeState = "1";
    public static String offlineNoticeState = "1";
    public static String alarmNoticeState = "1";
    CustomProgressDialog progressDialog;
    TextView accountText;
    ImageView loginNoticeArrow;
    ImageView offlineNoticeArrow;
    ImageView alarmNoticeArrow;
    RelativeLayout modifyPasswordLayout;
    RelativeLayout accountManagerLayout;
    /**
     * Both fields are filled from the title and url of an Event response.
     */
    String businessNoticeTitle;
    String businessNoticeContent;

    public PersonalManagerPage(BaseBusinessActivity activity) {
        super(activity);
    }

    @Override
    public final int enter(PageEvent event) {
        // Logs the user name and service URL under the tag hss, then requests the settings with
        // this page as listener, so the reply comes back through finishProgress.
        Logger2.log("hss", ServerSettings.userName);
        Logger2.log("hss", ServerSettings.serviceUrl);
        activity.getUserSettingUIAction.request(this);
        return super.enter(event);
    }

    @Override
    public final View createView(Activity context, int containerId) {
        // The view and its bindings are built only once; later calls return the cached view
        // unchanged.
        if (view == null) {
            view = activity.changeTheme.inflateLayout(activity, "personal_manager_settings_page");
            initTitle();
        }
        return view;
    }

    @Override
    public final View createView(Object context, int containerId) {
        return createView((Activity) context, containerId);
    }

    @Override
    protected final void initTitle() {
        super.initTitle();

        centerTitleText.setText("个人管理");
        rightTitleText.setVisibility(View.GONE);

        modifyPasswordLayout = (RelativeLayout) view.findViewById(activity.changeTheme.getResourceId("personal_manager_modify_password_layout", "id"));
        accountManagerLayout = (RelativeLayout) view.findViewById(activity.changeTheme.getResourceId("personal_manager_account_manager_layout", "id"));

        loginNoticeArrow = (ImageView) view.findViewById(activity.changeTheme.getResourceId("personal_manager_set_notice_right_img", "id"));
        offlineNoticeArrow = (ImageView) view.findViewById(activity.changeTheme.getResourceId("personal_manager_set_user_right_img", "id"));
        alarmNoticeArrow = (ImageView) view.findViewById(activity.changeTheme.getResourceId("personal_manager_set_alarm_right_img", "id"));
        accountText = (TextView) view.findViewById(activity.changeTheme.getResourceId("personal_manager_account", "id"));
        // Appends the user name to the label's layout text. A second initTitle on the same view
        // would append it again, which createView avoids by calling initTitle only for a newly
        // inflated view.
        accountText.setText(accountText.getText().toString()+ServerSettings.userName);

        modifyPasswordLayout.setOnClickListener(this);
        accountManagerLayout.setOnClickListener(this);
        loginNoticeArrow.setOnClickListener(this);
        offlineNoticeArrow.setOnClickListener(this);
        // The left title text acts as a back button; onClick forwards it to onBackPressed.
        leftTitleText.setOnClickListener(this);
        alarmNoticeArrow.setOnClickListener(this);
    }

    @Override
    public void handleMessage(int what, Bundle data) {
        // Message codes: 42 is the login notice update, 71 the alarm notice update, 43 the offline
        // notice update, 47 the fetched settings and 30 the progress dialog. A result of 0 means
        // success.
        switch (what) {

            case 42: {
                // The code field of a ResponseCode entity, put under "message" by finishProgress.
                int result = data.getInt("message");
                if (result == 0) {
                    if (loginNoticeState.equals("0"))  // 为关闭状态
                        loginNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_close", "drawable")));
                    else
                        loginNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_open", "drawable")));
                } else
                    AppUtils.showShortToast(activity, "登录短信提醒设置失败！");
                break;
            }
            case 71: {
                // The errorCode of an ErrorInfo entity, used here as the alarm update result.
                int result = data.getInt("message");
                if (result == 0) {
                    if (alarmNoticeState.equals("0"))
                        alarmNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_close", "drawable")));
                    else
                        alarmNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_open", "drawable")));
                } else {
                    AppUtils.showShortToast(activity, "告警短信提醒设置失败！");
                }
                break;
            }
            case 47: {
                // Read under "key" rather than "message" to match what finishProgress stores for a
                // TransferRecord. A state of 0 redraws all three arrows from the values just
                // saved.
                int result = data.getInt("key");
                if (result == 0) {
                    // 请求短信提醒设置成功
                    if (offlineNoticeState.equals("0")) // 为关闭状态
                        offlineNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_close", "drawable")));
                    else
                        offlineNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_open", "drawable")));

                    if (loginNoticeState.equals("0")) // 为关闭状态
                        loginNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_close", "drawable")));
                    else
                        loginNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_open", "drawable")));

                    if (alarmNoticeState.equals("0")) // 为关闭状态
                        alarmNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_close", "drawable")));
                    else
                        alarmNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_open", "drawable")));

                } else
                    AppUtils.showShortToast(activity, "获取用户设置信息失败");
                break;
            }
            case 43: {
                // The pageCount of a PageInfo entity serves as the result code here.
                int result = data.getInt("message");
                if (result == 0) {
                    if (offlineNoticeState.equals("0"))
                        offlineNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_close", "drawable")));
                    else
                        offlineNoticeArrow.setImageDrawable(activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("ic_open", "drawable")));
                } else
                    AppUtils.showShortToast(activity, "设备下线短信提醒设置失败！");
                break;
            }
            case 30: {
                // true shows the dialog, creating it on first use. false dismisses it and clears
                // the reference, so the next show builds a fresh dialog.
                boolean show = data.getBoolean("progress");
                if (show) {
                    if (progressDialog == null) {
                        progressDialog = CustomProgressDialog.showProgress(context);
                    }
                    progressDialog.show();
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void createProgress() {
        // Progress callbacks do not touch the dialog; they hand the show or hide request to
        // AppUtils.
        AppUtils.sendProgressMessage(activity, true);
    }

    @Override
    public void errorProgress(int errorCode, String errorMsgId) {
        // On error only the progress indicator is hidden. A state flipped in onClick stays
        // flipped, and no failure toast appears.
        AppUtils.sendProgressMessage(activity, false);
    }

    @Override
    public void finishProgress(Object entity) {
        AppUtils.sendProgressMessage(activity, false);
        // Dispatches on the runtime type of entity. Each type maps to one message code and carries
        // one of its int fields as the result.
        if (entity != null) {
            // 响应更新登录短信提醒设置
            if (entity instanceof ResponseCode) {
                ResponseCode result = (ResponseCode) entity;
                Message msg = Message.obtain();
                msg.what = 42;
                Bundle data = new Bundle();
                data.putInt("message", result.code);
                msg.setData(data);
                activity.updateUIHandler.sendMessage(msg);
            }
            // 设备下线短信提醒成功
            if (entity instanceof PageInfo) {
                PageInfo result = (PageInfo) entity;
                Message msg = Message.obtain();
                msg.what = 43;
                Bundle data = new Bundle();
                // A PageInfo reply is reported as code 43, the offline notice result.
                data.putInt("message", result.pageCount);
                msg.setData(data);
                activity.updateUIHandler.sendMessage(msg);
            }
            if (entity instanceof ErrorInfo) {
                ErrorInfo result = (ErrorInfo) entity;
                Message msg = Message.obtain();
                msg.what = 71;
                Bundle data = new Bundle();
                data.putInt("message", result.errorCode);
                msg.setData(data);
                activity.updateUIHandler.sendMessage(msg);
            }
            // 响应登录、下线、告警短信提醒设置成功
            if (entity instanceof TransferRecord) {
                TransferRecord result = (TransferRecord) entity;
                // sourceId, targetId and remark become the offline, login and alarm states before
                // 47 is posted, so handleMessage draws the new values.
                offlineNoticeState = result.sourceId;
                loginNoticeState = result.targetId;
                alarmNoticeState = result.remark;
                Message msg = Message.obtain();
                msg.what = 47;
                Bundle data = new Bundle();
                data.putInt("key", result.state);
                msg.setData(data);
                activity.updateUIHandler.sendMessage(msg);
            }
            if (entity instanceof Event) {
                Event result = (Event) entity;
                businessNoticeTitle = result.title;
                businessNoticeContent = result.url;
                Message msg = Message.obtain();
                // Posts 58 with level under "key" and time under "message".
                msg.what = 58;
                Bundle data = new Bundle();
                data.putInt("key", result.level);
                data.putString("message", result.time);
                msg.setData(data);
                activity.updateUIHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void finishProgress(Object entity, int responseCount) {
        // A counted response only hides the progress indicator; no entity is processed.
        AppUtils.sendProgressMessage(activity, false);
    }

    @Override
    public final int leave(PageEvent event) {
        return super.leave(event);
    }

    @Override
    public void onClick(View v) {
        if (v == modifyPasswordLayout) {
            // When AppState.restricted is set, the password page is blocked for every role.
            if (AppState.restricted) {
                AppUtils.showShortToast(activity, "您没有权限操作哦！");
            } else
                activity.changePage(new ModifyPasswordPage(activity), 0);
        } else if (v == accountManagerLayout) {
            // Only role "0" may open account management; every other role gets the no-permission
            // toast.
            if (UserSession.getInstance(activity).getUserRole().equals("0")) {
                AccountManagerPage page = new AccountManagerPage(activity);
                activity.changePage(page, 0);
            } else {
                AppUtils.showShortToast(activity, "您没有权限操作哦");
            }
        } else if (v == loginNoticeArrow) {
            if (UserSession.getInstance(activity).getUserRole().equals("0")) {
                // Flips the static state before the request: "1" becomes "0" and "0" becomes "1".
                // Any other value leaves the field unchanged and sends the default "1".
                // handleMessage 42 then draws the icon from the flipped field.
                String state = "1";
                if (loginNoticeState.equals("1")) {
                    loginNoticeState = "0";
                    state = "0";
                } else if (loginNoticeState.equals("0")) {
                    loginNoticeState = "1";
                    state = "1";
                }
                // The reply arrives in finishProgress, and its code is posted as message 42.
                activity.setUserLoginNoticeUIAction.request(state, this);
            } else {
                AppUtils.showShortToast(activity, "您没有权限操作哦");
            }

        } else if (v == offlineNoticeArrow) {
            if (UserSession.getInstance(activity).getUserRole().equals("0")) {
                String state = "1";
                // Same flip as the login notice; the result is reported through message 43.
                if (offlineNoticeState.equals("1")) {
                    offlineNoticeState = "0";
                    state = "0";
                } else if (offlineNoticeState.equals("0")) {
                    offlineNoticeState = "1";
                    state = "1";
                }
                activity.setPuLogoutNoticeUIAction.request(state, this);
            } else {
                AppUtils.showShortToast(activity, "您没有权限操作哦");
            }

        } else if (v == alarmNoticeArrow) {
            if (UserSession.getInstance(activity).getUserRole().equals("0")) {
                String state = "1";
                // Same flip again; the result is reported through message 71.
                if (alarmNoticeState.equals("1")) {
                    alarmNoticeState = "0";
                    state = "0";
                } else if (alarmNoticeState.equals("0")) {
                    alarmNoticeState = "1";
                    state = "1";
                }
                activity.setAlarmNoticeUIAction.request(state, this);
            } else {
                AppUtils.showShortToast(activity, "您没有权限操作哦");
            }
        } else if (leftTitleText == v) {
            // Back from the title bar uses the activity's normal back handling.
            activity.onBackPressed();
        }
    }
}
