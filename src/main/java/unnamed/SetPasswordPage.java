/*
 * Final step of a password reset: the account id and verification code come from the public
 * constructor, the new password is typed twice, and the complete click sends all three through
 * resetPswdUIAction with this page as listener. The reply arrives in finishProgress, which posts
 * message 36 on success or passes a non-zero status to errorProgress, which posts message 5.
 * handleMessage toasts the result and, on success, leaves the page. The progress start and finish
 * callbacks show nothing here.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class SetPasswordPage
    extends TitledPage
    implements View.OnClickListener, ProgressListener
{
    /**
     * accountId and verifyCode are set only by the public constructor; the private one leaves both
     * null.
     */
    private String accountId;
    private TextView completeButton;
    private EditText confirmPasswordEdit;
    private EditText newPasswordEdit;
    private String verifyCode;

    private SetPasswordPage(BaseBusinessActivity baseactivity)
    {
        super(baseactivity);
    }

    public SetPasswordPage(BaseBusinessActivity baseactivity, String s, String s1)
    {
        super(baseactivity);
        accountId = s;
        verifyCode = s1;
    }

    @Override
    public final int enter(PageEvent pageevent)
    {
        return 0;
    }

    /**
     * Inflates once and then binds the widgets; initTitle has to run after view is set because it
     * looks the widgets up in it.
     */
    @Override
    public final View createView(Activity activity1, int i)
    {
        if(view == null)
        {
            view = activity.changeTheme.inflateLayout(activity, "set_password_page");
            initTitle();
        }
        return view;
    }

    @Override
    public final View createView(Object obj, int i)
    {
        // Casts obj to Activity and delegates, so a non-Activity argument throws
        // ClassCastException.
        return createView((Activity)obj, i);
    }

    /**
     * Runs the base title setup first, then hides the right title, sets the center title from a
     * theme string, and binds the two password fields and the complete button.
     */
    @Override
    public final void initTitle()
    {
        super.initTitle();
        rightTitleText.setVisibility(View.GONE);
        centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("reset_pwd_title_center", "string")));
        newPasswordEdit = (EditText)view.findViewById(activity.changeTheme.getResourceId("set_new_password_txt", "id"));
        confirmPasswordEdit = (EditText)view.findViewById(activity.changeTheme.getResourceId("reset_new_password_txt", "id"));
        completeButton = (TextView)view.findViewById(activity.changeTheme.getResourceId("set_password_complete", "id"));
        completeButton.setOnClickListener(this);
        leftTitleText.setOnClickListener(this);
    }

    /**
     * Message 5 toasts an error text; 36 toasts a fixed text and leaves through onBackPressed;
     * other codes are ignored.
     */
    @Override
    public final void handleMessage(int i, Bundle bundle)
    {
        switch(i)
        {
        default:
            break;

        case 5:
            AppUtils.showShortToast(activity, bundle.getString("message"));
            break;

        case 36:
            AppUtils.showShortToast(activity, "\u91CD\u7F6E\u5BC6\u7801\u6210\u529F");
            activity.onBackPressed();
            break;
        }
    }

    @Override
    public final void createProgress()
    {
    }

    @Override
    public final void errorProgress(int i, String s)
    {
        Message message = Message.obtain();
        message.what = 5;
        Bundle bundle = new Bundle();
        bundle.putString("message", s);
        message.setData(bundle);
        activity.updateUIHandler.sendMessage(message);
    }

    @Override
    public final void finishProgress(Object obj)
    {
        // The result is cast to ReplyStatus; status 0 means success, and any other value reuses
        // errorProgress with the status text.
        ReplyStatus replystatus = (ReplyStatus)obj;
        if(replystatus.statusCode != 0)
        {
            errorProgress(replystatus.statusCode, replystatus.statusText);
            return;
        }
        Message message = Message.obtain();
        message.what = 36;
        activity.updateUIHandler.sendMessage(message);
    }

    @Override
    public final void finishProgress(Object obj, int i)
    {
    }

    @Override
    public final int leave(PageEvent pageevent)
    {
        return 0;
    }

    @Override
    public final void onClick(View view)
    {
        if(view == completeButton)
        {
            String s = newPasswordEdit.getText().toString();
            String s1 = confirmPasswordEdit.getText().toString();
            // Length must be 4 to 16 inclusive: "abc" is rejected and "abcd" passes; the match
            // check runs only after the length check.
            if(s.length() < 4 || s.length() > 16)
            {
                AppUtils.showShortToast(activity, "\u5BC6\u7801\u683C\u5F0F\u4E0D\u6B63\u786E(\u5BC6\u7801\u957F\u5EA64~~16\u4F4D)");
                return;
            }
            if(s.equals(s1))
            {
                // SearchCriteria fields serve as carriers: keyword holds the account id, startTime
                // the PasswordEncoder output of the new password, endTime the verification code.
                SearchCriteria searchcriteria = new SearchCriteria();
                searchcriteria.keyword = accountId;
                searchcriteria.startTime = PasswordEncoder.encode(newPasswordEdit.getText().toString());
                searchcriteria.endTime = verifyCode;
                // The reply comes back to this page's finishProgress or errorProgress.
                activity.resetPswdUIAction.execute(searchcriteria, this);
            } else
            {
                AppUtils.showShortToast(activity, activity.changeTheme.getResourceId("password_is_not_same", "string"));
                return;
            }
        } else
        if(view == leftTitleText)
        {
            activity.onBackPressed();
            return;
        }
    }
}
