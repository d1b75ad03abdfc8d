/*
 * Drives the login screen. createView inflates the themed layout once, finds the account and
 * password fields and the buttons, and wires their click listeners and text watchers. enter sets
 * the remember checkbox from UserSession and starts pageLoader, which reports back through the
 * ProgressListener callbacks. Those callbacks never touch views; they post numbered messages to
 * the activity's updateUIHandler, and handleMessage then updates the UI: 22 prefills a saved
 * account, 2 stores the session and finishes with RESULT_OK, 1 shows an error toast, 30 toggles
 * the progress dialog, and 31 logs in with an experience account.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;
import com.ixvelor.android.globaleyes.SecondLeverPageActivity;

import java.util.ArrayList;

public final class LoginPage extends EmptyActivityResultHandler
  implements View.OnClickListener, ProgressListener
{
  TextView loginButton;
  /**
   * Third argument of the experience login in case 31; finishProgress sets it together with
   * account.
   */
  String verifyCode;
  TextView forgetPasswordText;
  TextView experienceText;
  EditText passwordEdit;
  EditText accountEdit;
  TextView registerText;
  ImageView clearPasswordButton;
  public ArrayList resultList;
  /**
   * First record of the list the page loader returned; stays null until a non-empty list arrives,
   * and case 22 skips the prefill while it is null.
   */
  private UsageRecord savedUser;
  private LoadTask pageLoader;
  /**
   * Experience account, taken from the date field of a Series result's first value and sent by
   * case 31.
   */
  String account;
  private SendTask loginRequest;
  /**
   * Created lazily on the first progress-on message and set back to null when hidden, so the next
   * show builds a fresh dialog.
   */
  CustomProgressDialog progressDialog;
  ImageView clearAccountButton;
  /**
   * Login response, set in finishProgress before message 2 is posted, so case 2 can store its
   * versionName as the user role.
   */
  VersionInfo loginResult;
  CheckBox rememberCheck;
  /**
   * Stays null until createView runs; showLoading and dismissLoading check for that.
   */
  private AnimationDialog loadingDialog = null;
  ImageView logoImage;


  public LoginPage(BaseBusinessActivity paramBaseBusinessActivity)
  {
    super(paramBaseBusinessActivity);
  }

  /**
   * Builds the view only on the first call; later calls return the cached view without adding
   * listeners again.
   */
  private View createView(Activity paramActivity, int paramInt)
  {
    if (this.view == null)
    {
      this.view = LoginPage.this.activity.changeTheme.inflateLayout(LoginPage.this.activity, "login_page");
      this.loadingDialog = new AnimationDialog(LoginPage.this.activity, R.style.animation2_dialog);
      this.loadingDialog.setCancelable(true);
      this.loginRequest = new SendTask(LoginPage.this.activity);
      this.pageLoader = new LoadTask(LoginPage.this.activity);
      this.logoImage = ((ImageView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_log_img", "id")));
      this.logoImage.setImageDrawable(LoginPage.this.activity.changeTheme.getDrawable(LoginPage.this.activity.changeTheme.getResourceId("login_logo", "drawable")));
      this.accountEdit = ((EditText)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_account_edt", "id")));
      this.passwordEdit = ((EditText)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_password_edt", "id")));
      this.loginButton = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_txt", "id")));
      this.forgetPasswordText = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_forget_password_txt", "id")));
      this.clearPasswordButton = ((ImageView)this.view.findViewById(R.id.login_password_delete));
      this.rememberCheck = ((CheckBox)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("check_item", "id")));
      this.registerText = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("register_txt", "id")));
      this.experienceText = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("user_experience_txt", "id")));
      this.clearAccountButton = ((ImageView)this.view.findViewById(R.id.login_account_delete));
      this.clearAccountButton.setOnClickListener(this);
      this.clearPasswordButton.setOnClickListener(this);
      this.loginButton.setOnClickListener(this);
      this.registerText.setOnClickListener(this);
      this.experienceText.setOnClickListener(this);
      this.accountEdit.addTextChangedListener(new AccountTextWatcher2(this));
      this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
      this.forgetPasswordText.setOnClickListener(this);
    }
    return this.view;
  }

  /**
   * Builds a dialog about the missing connection; the positive button goes to
   * NetDialogConfirmListener, the negative one only cancels.
   */
  private void showNetErrorDialog()
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(LoginPage.this.activity);
    localBuilder.setMessage(LoginPage.this.activity.changeTheme.getResourceId("connent_mode_unavailable", "string"));
    localBuilder.setTitle(LoginPage.this.activity.changeTheme.getResourceId("net_is_null", "string"));
    localBuilder.setPositiveButton(LoginPage.this.activity.changeTheme.getResourceId("btn_text_sure", "string"), new NetDialogConfirmListener(this)).setNegativeButton(LoginPage.this.activity.changeTheme.getResourceId("btn_text_cancel", "string"), new CancelClickListener3(this));
    localBuilder.create().show();
  }

  private boolean hasNetwork()
  {
    return NetworkUtil.isNetworkAvailable(LoginPage.this.activity);
  }

  /**
   * Looks every view up again and attaches new watchers; addTextChangedListener appends, so each
   * call adds one more watcher per field.
   */
  private void bindViews()
  {
    this.logoImage = ((ImageView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_log_img", "id")));
    this.logoImage.setImageDrawable(LoginPage.this.activity.changeTheme.getDrawable(LoginPage.this.activity.changeTheme.getResourceId("login_logo", "drawable")));
    this.accountEdit = ((EditText)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_account_edt", "id")));
    this.passwordEdit = ((EditText)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_password_edt", "id")));
    this.loginButton = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_txt", "id")));
    this.forgetPasswordText = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_forget_password_txt", "id")));
    this.clearPasswordButton = ((ImageView)this.view.findViewById(R.id.login_password_delete));
    this.rememberCheck = ((CheckBox)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("check_item", "id")));
    this.registerText = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("register_txt", "id")));
    this.experienceText = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("user_experience_txt", "id")));
    this.clearAccountButton = ((ImageView)this.view.findViewById(R.id.login_account_delete));
    this.clearAccountButton.setOnClickListener(this);
    this.clearPasswordButton.setOnClickListener(this);
    this.loginButton.setOnClickListener(this);
    this.registerText.setOnClickListener(this);
    this.experienceText.setOnClickListener(this);
    this.accountEdit.addTextChangedListener(new AccountTextWatcher2(this));
    this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    this.forgetPasswordText.setOnClickListener(this);
  }

  /**
   * stopAnimation stops the animation and dismisses the dialog.
   */
  private void dismissLoading()
  {
    if (this.loadingDialog != null)
      this.loadingDialog.stopAnimation();
  }

  /**
   * Does nothing until createView has made the dialog.
   */
  private void showLoading()
  {
    if (this.loadingDialog != null)
      this.loadingDialog.show();
  }

  @Override
  public final int enter(PageEvent paramPageEvent)
  {
    // Mirrors the stored remember choice, so case 2 later writes back whatever the user leaves
    // ticked.
    if (UserSession.getInstance(this.activity).isRemember())
      this.rememberCheck.setChecked(true);
    else
      this.rememberCheck.setChecked(false);
    // The window pans instead of resizing when the soft keyboard opens.
    LoginPage.this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    // pageLoader is created in createView, so enter needs createView to have run first; its result
    // comes back through the ProgressListener callbacks below.
    this.pageLoader.submit(this);
    return 0;
  }

  @Override
  public final View createView(Object paramObject, int paramInt)
  {
    // The loading dialog, loginRequest and pageLoader exist only after this first call, so enter
    // and onClick depend on it having run.
    if (this.view == null)
    {
      this.view = LoginPage.this.activity.changeTheme.inflateLayout(LoginPage.this.activity, "login_page");
      this.loadingDialog = new AnimationDialog(LoginPage.this.activity, R.style.animation2_dialog);
      this.loadingDialog.setCancelable(true);
      this.loginRequest = new SendTask(LoginPage.this.activity);
      this.pageLoader = new LoadTask(LoginPage.this.activity);
      this.logoImage = ((ImageView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_log_img", "id")));
      this.logoImage.setImageDrawable(LoginPage.this.activity.changeTheme.getDrawable(LoginPage.this.activity.changeTheme.getResourceId("login_logo", "drawable")));
      this.accountEdit = ((EditText)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_account_edt", "id")));
      this.passwordEdit = ((EditText)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_password_edt", "id")));
      this.loginButton = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_txt", "id")));
      this.forgetPasswordText = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("login_forget_password_txt", "id")));
      this.clearPasswordButton = ((ImageView)this.view.findViewById(R.id.login_password_delete));
      this.rememberCheck = ((CheckBox)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("check_item", "id")));
      this.registerText = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("register_txt", "id")));
      this.experienceText = ((TextView)this.view.findViewById(LoginPage.this.activity.changeTheme.getResourceId("user_experience_txt", "id")));
      this.clearAccountButton = ((ImageView)this.view.findViewById(R.id.login_account_delete));
      this.clearAccountButton.setOnClickListener(this);
      this.clearPasswordButton.setOnClickListener(this);
      this.loginButton.setOnClickListener(this);
      this.registerText.setOnClickListener(this);
      this.experienceText.setOnClickListener(this);
      // Each field gets its watcher once here, because this block runs only while view is null.
      this.accountEdit.addTextChangedListener(new AccountTextWatcher2(this));
      this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
      this.forgetPasswordText.setOnClickListener(this);
    }
    return this.view;
  }

  @Override
  public final void handleMessage(int paramInt, Bundle paramBundle)
  {
    switch (paramInt)
    {
    default:
      return;
    // login failed
    case 1:
      // errorProgress always puts the text under message; a null bundle is ignored and leaves the
      // loading dialog up.
      if (paramBundle != null)
      {
        dismissLoading();
        Logger2.log("hss", paramBundle.get("message").toString());
        // One exact server message is replaced by a fixed toast asking the user to re-enter
        // account and password; any other text is shown unchanged.
        if (paramBundle.get("message").equals("非法的用户名和密码"))
        {
          AppUtils.showShortToast(this.activity, "您输入的帐号或密码错误，请重新输入");
          return;
        }
        AppUtils.showShortToast(this.activity, paramBundle.get("message").toString());
      }
      return;
    // login succeeded: store the session and close the page
    case 2:
      dismissLoading();
      // The checkbox is read at success time, so ticking it after pressing login still counts.
      if (this.rememberCheck.isChecked())
        UserSession.getInstance(this.activity).setRemember(true);
      else
        UserSession.getInstance(this.activity).setRemember(false);
      // The stored credentials and service URL are read from ServerSettings statics, not from the
      // edit fields.
      UserSession.getInstance(this.activity).setUserName(ServerSettings.userName);
      UserSession.getInstance(this.activity).setEncryptedPassword(ServerSettings.encryptedPassword);
      UserSession.getInstance(this.activity).setServiceUrl(ServerSettings.serviceUrl);
      UserSession.getInstance(this.activity).setLoggedOut(false);
      UserSession.getInstance(this.activity).setUserRole(this.loginResult.versionName);
      MobileMonitoringPage.setUpdateInfo(this.loginResult);
      MainPage.setUpdateInfo(this.loginResult);
      // The caller gets RESULT_OK with message set to true before this activity finishes.
      Intent localIntent = new Intent();
      localIntent.putExtra("message", true);
      LoginPage.this.activity.setResult(Activity.RESULT_OK, localIntent);
      LoginPage.this.activity.finish();
      return;
    // saved user loaded: prefill the account field
    case 22:
      if (this.savedUser != null)
      {
        MobileMonitoringPage.setUpdateInfo(this.loginResult);
        MainPage.setUpdateInfo(this.loginResult);
        // setText fires the watchers; the password clear button is hidden explicitly afterwards,
        // so only the account shows as prefilled.
        this.accountEdit.setText(this.savedUser.name);
        this.passwordEdit.setText("");
        this.clearPasswordButton.setVisibility(View.GONE);
      }
      return;
    // show or hide the progress dialog
    case 30:
      // Bundle.getBoolean yields false when the key is missing, so such a message takes the hide
      // path.
      if (paramBundle.getBoolean("progress"))
      {
        if (this.progressDialog == null)
          this.progressDialog = CustomProgressDialog.showProgress(this.context);
        this.progressDialog.show();
        return;
      }
      if (this.progressDialog != null)
      {
        this.progressDialog.dismiss();
        this.progressDialog = null;
      }
      return;
    // experience account received: log in with it
    case 31:
      // Only a step of 0 starts the login; the IMSI goes as second argument, as in the normal
      // login path.
      if (paramBundle.getInt("key") == 0)
      {
        AppState.loginInProgress = true;
        this.loginRequest.submit(this.account, AppUtils.getImsi(this.activity), this.verifyCode, this);
      }
      return;
    }
  }

  @Override
  public final void setActivity2(BaseBusinessActivity paramBaseBusinessActivity)
  {
  }

  @Override
  public final void createProgress()
  {
    // Shows progress through AppUtils; each finishProgress and errorProgress call below hides it
    // again.
    AppUtils.sendProgressMessage(this.activity, true);
  }

  /**
   * Hides progress and forwards the error text as message 1, so the toast is shown through the UI
   * handler rather than from the task's callback.
   */
  @Override
  public final void errorProgress(int paramInt, String paramString)
  {
    AppUtils.sendProgressMessage(this.activity, false);
    Message localMessage = Message.obtain();
    localMessage.what = 1;
    Bundle localBundle = new Bundle();
    localBundle.putString("message", paramString);
    localMessage.setData(localBundle);
    this.activity.updateUIHandler.sendMessage(localMessage);
  }

  /**
   * Dispatches on the result's type: a list means saved users (message 22), VersionInfo means a
   * successful login (message 2), and Series means the experience account (message 31).
   */
  @Override
  public final void finishProgress(Object paramObject)
  {
    AppUtils.sendProgressMessage(this.activity, false);
    Message localMessage = Message.obtain();
    if ((paramObject instanceof ArrayList))
    {
      this.resultList = ((ArrayList)paramObject);
      // An empty list leaves savedUser as it was, but message 22 is still posted.
      if (this.resultList.size() > 0)
        this.savedUser = ((UsageRecord)this.resultList.get(0));
      localMessage.what = 22;
      this.activity.updateUIHandler.sendMessage(localMessage);
    }
    if ((paramObject instanceof VersionInfo))
    {
      this.loginResult = ((VersionInfo)paramObject);
      localMessage.what = 2;
      this.activity.updateUIHandler.sendMessage(localMessage);
    }
    if ((paramObject instanceof Series))
    {
      Series localSeries = (Series)paramObject;
      Message localMessage2 = Message.obtain();
      localMessage2.what = 31;
      Bundle localBundle = new Bundle();
      localBundle.putInt("key", localSeries.step);
      localMessage2.setData(localBundle);
      // Without values, account and verifyCode keep their earlier contents, yet message 31 is
      // still sent.
      if ((localSeries.values != null) && (localSeries.values.size() != 0))
      {
        this.account = localSeries.values.get(0).date;
        // This fixed code travels in the slot that the normal login fills with the typed password.
        this.verifyCode = "1234";
      }
      this.activity.updateUIHandler.sendMessage(localMessage2);
    }
  }

  /**
   * This variant only hides progress and posts no message.
   */
  @Override
  public final void finishProgress(Object paramObject, int paramInt)
  {
    AppUtils.sendProgressMessage(this.activity, false);
  }

  /**
   * Back on this page exits the whole app through AppContext instead of returning to an earlier
   * screen.
   */
  @Override
  public final boolean handleBack()
  {
    AppContext.getInstance();
    AppContext.exitApp();
    return false;
  }

  @Override
  public final int leave(PageEvent paramPageEvent)
  {
    return 0;
  }

  /**
   * Each branch compares the clicked view by identity with a field set in createView and returns
   * once it is handled.
   */
  @Override
  public final void onClick(View paramView)
  {
    if (paramView == this.loginButton)
    {
      String acount = this.accountEdit.getText().toString();
      String password = this.passwordEdit.getText().toString();

      // The blank-account check comes first, so an empty form shows only the account toast.
      if (AppUtils2.isBlank(acount))
      {
        AppUtils.showLongToast(this.activity, "帐号不能为空，请重新输入");
        return;
      }
      if (AppUtils2.isBlank(password))
      {
        AppUtils.showLongToast(this.activity, "密码不能为空，请重新输入");
        return;
      }
      // The network check runs after field validation; without a network nothing is sent and the
      // dialog appears instead.
      if (!hasNetwork())
      {
        showNetErrorDialog();
        return;
      }
      if (loadingDialog != null)
      {
        loadingDialog.show();
      }
      // The result arrives later through finishProgress or errorProgress; the loading dialog stays
      // up until message 1 or 2 dismisses it.
      loginRequest.submit(acount, AppUtils.getImsi(activity), password, this);
      return;
    }
    if (paramView == this.forgetPasswordText)
    {
      // The target page is handed over through surfingApp.page. It has to be set before the
      // activity starts so the new activity can pick it up.
      ResetPasswordPage localResetPasswordPage = new ResetPasswordPage(this.activity);
      this.activity.surfingApp.page = localResetPasswordPage;
      Intent localIntent5 = new Intent();
      localIntent5.setClass(this.activity, SecondLeverPageActivity.class);
      LoginPage.this.activity.startActivity(localIntent5);
      return;
    }
    if (paramView == this.clearAccountButton)
    {
      // setText fires AccountTextWatcher2, which shows and then hides the button; the explicit
      // hide keeps it gone.
      this.accountEdit.setText("");
      this.clearAccountButton.setVisibility(View.GONE);
      return;
    }
    if (paramView == this.clearPasswordButton)
    {
      this.passwordEdit.setText("");
      this.clearPasswordButton.setVisibility(View.GONE);
      return;
    }
    if (paramView == this.registerText)
    {
      // Same hand-off through surfingApp.page as the reset password branch: the page is set before
      // the activity starts.
      RegisterPage localRegisterPage = new RegisterPage(this.activity);
      this.activity.surfingApp.page = localRegisterPage;
      Intent localIntent4 = new Intent();
      localIntent4.setClass(this.activity, SecondLeverPageActivity.class);
      LoginPage.this.activity.startActivity(localIntent4);
      return;
    }
    if (paramView == this.experienceText)
    {
      // The experience account needs the network too, so the same dialog is shown when none is
      // available.
      if (!hasNetwork())
      {
        showNetErrorDialog();
        return;
      }
      // Starts the experience-account action with this page as listener; a Series result would
      // come back through finishProgress and then message 31.
      LoginPage.this.activity.getCityListUIAction.startAction(1, this);
      return;
    }
  }

  @Override
  public final void setStatus(int paramInt)
  {
  }

  @Override
  public final View updateView(int paramInt, TaskCallback paramTaskCallback)
  {
    return null;
  }
}
