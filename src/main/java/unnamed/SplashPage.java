/*
 * Runs a startup page that decides whether to log in automatically and then ends its activity with
 * a boolean "message" result. enter either starts a LoadTask or finishes at once. The task's
 * results come back through finishProgress, which records them and posts code 22 for an account
 * list or 18 for version info; errorProgress posts 19. handleMessage acts on those codes: 22 may
 * submit a SendTask login, while 18 and 19 finish the activity. createView must run before enter,
 * since it creates both tasks.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

public final class SplashPage extends EmptyActivityResultHandler implements ProgressListener {
    /**
     * Static, so the first account of the latest list is shared by every SplashPage and stays set
     * after this page finishes. handleMessage case 22 reads its name and path.
     */
    public static UsageRecord accountInfo = null;
    public ArrayList accountList;
    private RelativeLayout splashLayout;
    /**
     * Version result kept between finishProgress and handleMessage case 18, which hands it to
     * MainPage and MobileMonitoringPage.
     */
    private VersionInfo pendingResult;
    private SendTask loginRequest;
    private LoadTask autoLoginRequest;

    public SplashPage(final BaseBusinessActivity activity) {
        super(activity);
    }

    @Override
    public final void setActivity2(final BaseBusinessActivity activity2) {
        return;
    }

    @Override
    public final void createProgress() {
    }

    @Override
    public final void errorProgress(final int errorCode, final String message) {
        // Any failure ends the splash: code 19 makes handleMessage finish with message=false. The
        // text travels in the Bundle under "message" but case 19 does not read it.
        final Message obtain;
        (obtain = Message.obtain()).what = 19;
        final Bundle data;
        (data = new Bundle()).putString("message", message);
        obtain.setData(data);
        this.activity.updateUIHandler.sendMessage(obtain);
    }

    @Override
    public final void finishProgress(Object object) {
        // One Message serves both branches. An object that is neither an ArrayList nor a
        // VersionInfo posts nothing.
        Message msg = Message.obtain();
        if (object instanceof ArrayList) {
            this.accountList = (ArrayList) object;
            // An empty list leaves accountInfo at its previous value, which may be null or come
            // from an earlier page.
            if (this.accountList.size() > 0) {
                this.accountInfo = (UsageRecord) this.accountList.get(0);
            }
            msg.what = 22;
            this.activity.updateUIHandler.sendMessage(msg);
        }
        if (object instanceof VersionInfo) {
            this.pendingResult = (VersionInfo) object;
            msg.what = 18;
            // Unlike the list branch, this calls handleMessage on the handler directly instead of
            // queuing the message.
            this.activity.updateUIHandler.handleMessage(msg);
        }
    }

    @Override
    public final void finishProgress(Object object, int code) {
        return;
    }


    /**
     * Repeats createView step for step: it reuses the inflated view, sets the background and
     * builds fresh task objects.
     */
    private View buildView(Activity v, int message) {
        if (this.view == null) {
            this.view = this.activity.changeTheme.inflateLayout(this.activity, "splash_page");
        }
        this.splashLayout = (RelativeLayout) this.view.findViewById(this.activity.changeTheme.getResourceId("splash_page_rl", "id"));
        this.splashLayout.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("direct_login_1", "drawable")));
        this.loginRequest = new SendTask(this.activity);
        this.autoLoginRequest = new LoadTask(this.activity);
        return this.view;
    }

    @Override
    public final int enter(PageEvent event) {
        // Account data is fetched only when the user is neither logged in nor has auto-login
        // enabled. In every other case the page closes at once with message=false.
        // autoLoginRequest must already exist, so createView has to precede this call.
        if (!UserSession.getInstance(this.activity).isLoggedIn() && !UserSession.getInstance(this.activity).isAutoLoginEnabled()) {
            this.autoLoginRequest.submit(this);
        } else {
            Intent intent;
            (intent = new Intent()).putExtra("message", false);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
        return 0;
    }

    @Override
    public final View createView(Object source, int flags) {
        if (this.view == null) {
            this.view = this.activity.changeTheme.inflateLayout(this.activity, "splash_page");
        }
        // The lookup and the new tasks run on every call, even when the view is reused, so each
        // createView replaces loginRequest and autoLoginRequest.
        this.splashLayout = (RelativeLayout) this.view.findViewById(this.activity.changeTheme.getResourceId("splash_page_rl", "id"));
        this.splashLayout.setBackgroundDrawable(this.activity.changeTheme.getDrawable(this.activity.changeTheme.getResourceId("direct_login_1", "drawable")));
        this.loginRequest = new SendTask(this.activity);
        this.autoLoginRequest = new LoadTask(this.activity);
        return this.view;
    }

    @Override
    public final void handleMessage(int what, Bundle bundle) {
        String userName;
        String sid;
        switch (what) {
            // This is the only path that returns message=true. The stored version info is handed
            // to both pages after finish() is requested.
            case 18:
                Intent intent;
                (intent = new Intent()).putExtra("message", true);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                MobileMonitoringPage.setUpdateInfo(this.pendingResult);
                MainPage.setUpdateInfo(this.pendingResult);
                break;
            case 19:
                Intent intent2;
                (intent2 = new Intent()).putExtra("message", false);
                this.activity.setResult(Activity.RESULT_OK, intent2);
                this.activity.finish();
                break;
            case 22:
                // A login is tried only for a remembered, unlocked account while the user is not
                // logged in, using the stored name, the device IMSI and the account path. This
                // page is the listener, so the outcome comes back through finishProgress or
                // errorProgress. Any failed check closes the page with message=false.
                if (this.accountInfo != null && !UserSession.getInstance(this.activity).isLoggedIn() && UserSession.getInstance(this.activity).isRemember() && !UserSession.getInstance(this.activity).isAccountLocked()) {
                    userName = this.accountInfo.name;
                    sid = this.accountInfo.path;
                    this.loginRequest.submit(userName, AppUtils.getImsi(this.activity), sid, this);
                    break;
                }
                Intent intent3;
                (intent3 = new Intent()).putExtra("message", false);
                this.activity.setResult(Activity.RESULT_OK, intent3);
                this.activity.finish();
                break;
        }
    }

    @Override
    public final View updateView(int type, TaskCallback data) {
        return null;
    }

    @Override
    public final boolean handleBack() {
        // Back on the splash exits the whole app through AppContext before the base handling runs.
        AppContext.getInstance();
        AppContext.exitApp();
        return super.handleBack();
    }

    @Override
    public final int leave(PageEvent event) {
        return 0;
    }

    @Override
    public final void setStatus(int status) {
    }

    /**
     * Same checks and outcome as handleMessage case 22.
     */
    private void startLogin() {
        Intent intent;
        if (this.accountInfo != null && !UserSession.getInstance(this.activity).isLoggedIn() && UserSession.getInstance(this.activity).isRemember() && !UserSession.getInstance(this.activity).isAccountLocked()) {
            String userName = this.accountInfo.name;
            String sid = this.accountInfo.path;
            this.loginRequest.submit(userName, AppUtils.getImsi(this.activity), sid, this);
        } else {
            (intent = new Intent()).putExtra("message", false);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
