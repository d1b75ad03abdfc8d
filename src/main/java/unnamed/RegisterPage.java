/*
 * First step of registration: a phone-number form whose get-code click validates the input and
 * starts the auth-code request, with this page as the ProgressListener. The progress callbacks
 * never touch widgets directly; they post numbered messages to the activity's updateUIHandler.
 * handleMessage then shows an error toast, toggles the progress dialog, or on a zero status opens
 * RegisterCodePage with the entered number. The layout is inflated once and cached in the
 * inherited view field, so the widget fields are usable only after createView or initView has run.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;

public final class RegisterPage
    extends EmptyActivityResultHandler
    implements View.OnClickListener, ProgressListener
{
    CheckBox agreeCheckBox;
    ImageView clearButton;
    TextView getCodeButton;
    EditText phoneEdit;
    /**
     * Created lazily by message 30 and set back to null on dismiss, so the next show builds a
     * fresh dialog.
     */
    CustomProgressDialog progressDialog;
    TextView termsText;
    protected TextView titleCenter;
    protected TextView titleLeft;
    protected TextView titleRight;

    protected RegisterPage(BaseBusinessActivity baseactivity)
    {
        super(baseactivity);
    }

    /**
     * Same lazy inflate-and-wire as createView, keyed on the shared view field; both arguments are
     * ignored, and once view is set it returns the cached view without rebinding anything.
     */
    private View initView(Activity activity1, int i)
    {
        if(view == null)
        {
            view = activity.changeTheme.inflateLayout(activity, "register_main_page");
            titleLeft = (TextView)view.findViewById(activity.changeTheme.getResourceId("common_title_left_txt", "id"));
            titleCenter = (TextView)view.findViewById(activity.changeTheme.getResourceId("common_title_center_txt", "id"));
            titleRight = (TextView)view.findViewById(activity.changeTheme.getResourceId("common_title_right_txt", "id"));
            titleCenter.setText("\u6CE8\u518C");
            agreeCheckBox = (CheckBox)view.findViewById(activity.changeTheme.getResourceId("register_agree_service_checkbox", "id"));
            phoneEdit = (EditText)view.findViewById(activity.changeTheme.getResourceId("register_phone_num_edit", "id"));
            getCodeButton = (TextView)view.findViewById(activity.changeTheme.getResourceId("register_get_auth_code_txt", "id"));
            termsText = (TextView)view.findViewById(activity.changeTheme.getResourceId("terms_of_service_txt", "id"));
            clearButton = (ImageView)view.findViewById(activity.changeTheme.getResourceId("login_account_delete", "id"));
            termsText.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            // This page has no right-hand title action.
            titleRight.setVisibility(View.GONE);
            getCodeButton.setOnClickListener(this);
            titleLeft.setOnClickListener(this);
            phoneEdit.addTextChangedListener(new ClearButtonWatcher(this));
        }
        return view;
    }

    /**
     * Looks up and wires the widgets on the existing view without a null check, so view must
     * already be inflated; each call appends another ClearButtonWatcher, because
     * addTextChangedListener adds rather than replaces.
     */
    private void initViews()
    {
        titleLeft = (TextView)view.findViewById(activity.changeTheme.getResourceId("common_title_left_txt", "id"));
        titleCenter = (TextView)view.findViewById(activity.changeTheme.getResourceId("common_title_center_txt", "id"));
        titleRight = (TextView)view.findViewById(activity.changeTheme.getResourceId("common_title_right_txt", "id"));
        titleCenter.setText("\u6CE8\u518C");
        agreeCheckBox = (CheckBox)view.findViewById(activity.changeTheme.getResourceId("register_agree_service_checkbox", "id"));
        phoneEdit = (EditText)view.findViewById(activity.changeTheme.getResourceId("register_phone_num_edit", "id"));
        getCodeButton = (TextView)view.findViewById(activity.changeTheme.getResourceId("register_get_auth_code_txt", "id"));
        termsText = (TextView)view.findViewById(activity.changeTheme.getResourceId("terms_of_service_txt", "id"));
        clearButton = (ImageView)view.findViewById(activity.changeTheme.getResourceId("login_account_delete", "id"));
        termsText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        titleRight.setVisibility(View.GONE);
        getCodeButton.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new ClearButtonWatcher(this));
    }

    /**
     * enter and leave do no work and always return 0.
     */
    @Override
    public final int enter(PageEvent pageevent)
    {
        return 0;
    }

    /**
     * Inflates on the first call only and caches the result in view; later calls return that view
     * with its listeners intact. Both arguments are ignored.
     */
    @Override
    public final View createView(Object obj, int i)
    {
        if(view == null)
        {
            view = activity.changeTheme.inflateLayout(activity, "register_main_page");
            // Ids are resolved by name through changeTheme, so each name must exist in the
            // inflated layout, or findViewById returns null and the following setter calls throw.
            titleLeft = (TextView)view.findViewById(activity.changeTheme.getResourceId("common_title_left_txt", "id"));
            titleCenter = (TextView)view.findViewById(activity.changeTheme.getResourceId("common_title_center_txt", "id"));
            titleRight = (TextView)view.findViewById(activity.changeTheme.getResourceId("common_title_right_txt", "id"));
            titleCenter.setText("\u6CE8\u518C");
            agreeCheckBox = (CheckBox)view.findViewById(activity.changeTheme.getResourceId("register_agree_service_checkbox", "id"));
            phoneEdit = (EditText)view.findViewById(activity.changeTheme.getResourceId("register_phone_num_edit", "id"));
            getCodeButton = (TextView)view.findViewById(activity.changeTheme.getResourceId("register_get_auth_code_txt", "id"));
            termsText = (TextView)view.findViewById(activity.changeTheme.getResourceId("terms_of_service_txt", "id"));
            clearButton = (ImageView)view.findViewById(activity.changeTheme.getResourceId("login_account_delete", "id"));
            termsText.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            titleRight.setVisibility(View.GONE);
            getCodeButton.setOnClickListener(this);
            titleLeft.setOnClickListener(this);
            // Added once per inflation, because this block runs only while view is null.
            phoneEdit.addTextChangedListener(new ClearButtonWatcher(this));
        }
        return view;
    }

    /**
     * Handles message 3 from errorProgress, message 34 from finishProgress and message 30, which
     * carries a progress flag; any other code is ignored.
     */
    @Override
    public final void handleMessage(int i, Bundle bundle)
    {
        switch(i)
        {
        default:
            return;

        case 3:
            AppUtils.showShortToast(activity, bundle.getString("message"));
            return;

        case 30:
            // true shows the dialog, creating it on first use; false dismisses it and clears the
            // field, and does nothing when no dialog exists.
            if(bundle.getBoolean("progress"))
            {
                if(progressDialog == null)
                    progressDialog = CustomProgressDialog.showProgress(context);
                progressDialog.show();
                return;
            }
            if(progressDialog != null)
            {
                progressDialog.dismiss();
                progressDialog = null;
                return;
            }
            break;

        case 34:
            // result of the auth code request: 0 means the code was sent
            if(bundle.getInt("message") == 0)
            {
                RegisterCodePage registercodepage = new RegisterCodePage(activity);
                // The number is read from phoneEdit when the message is handled, not when the
                // request was sent.
                registercodepage.phoneNumber = phoneEdit.getText().toString();
                activity.changePage(registercodepage, -1);
                AppUtils.showShortToast(activity, "\u9274\u6743\u7801\u5DF2\u53D1\u9001\u5230\u60A8\u624B\u673A\uFF0C\u8BF7\u6CE8\u610F\u67E5\u6536");
                return;
            } else
            {
                // A non-zero status shows the server's text, taken from "key", as the toast.
                AppUtils.showShortToast(activity, bundle.getString("key"));
                return;
            }
        }
    }

    @Override
    public final void setActivity2(BaseBusinessActivity baseactivity)
    {
    }

    /**
     * Progress start and end go through AppUtils.sendProgressMessage with true or false; every
     * finish and error callback here sends false first.
     */
    @Override
    public final void createProgress()
    {
        AppUtils.sendProgressMessage(activity, true);
    }

    /**
     * Hides progress, then posts message 3 with the error text, so the toast is raised from
     * handleMessage through updateUIHandler.
     */
    @Override
    public final void errorProgress(int i, String s)
    {
        AppUtils.sendProgressMessage(activity, false);
        Message message = Message.obtain();
        message.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("message", s);
        message.setData(bundle);
        activity.updateUIHandler.sendMessage(message);
    }

    /**
     * Only a StatusMessage result is forwarded, as message 34 with its status and text; a null or
     * any other result just ends progress.
     */
    @Override
    public final void finishProgress(Object obj)
    {
        AppUtils.sendProgressMessage(activity, false);
        if(obj != null && (obj instanceof StatusMessage))
        {
            StatusMessage statusmessage = (StatusMessage)obj;
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("message", statusmessage.status);
            bundle.putString("key", statusmessage.message);
            message.setData(bundle);
            message.what = 34;
            activity.updateUIHandler.sendMessage(message);
        }
    }

    /**
     * This variant only ends progress; the result and the int are dropped.
     */
    @Override
    public final void finishProgress(Object obj, int i)
    {
        AppUtils.sendProgressMessage(activity, false);
    }

    @Override
    public final int leave(PageEvent pageevent)
    {
        return 0;
    }

    /**
     * Dispatches by identity against the cached widgets: get-code validates and sends, the left
     * title goes back, the clear button empties the field; any other view does nothing.
     */
    @Override
    public final void onClick(View view1)
    {
        if(view1 == getCodeButton)
        {
            String s = phoneEdit.getText().toString();
            // Checks run in order: blank, then length exactly 11 with AppUtils2.isNumeric, then
            // network; for example a 10-character entry passes the first check but fails the
            // second and shows the wrong-account toast.
            if(AppUtils2.isBlank(s))
            {
                AppUtils.showShortToast(activity, activity.changeTheme.getResourceId("reset_pwd_account_is_null", "string"));
                return;
            }
            if(s.length() != 11 || !AppUtils2.isNumeric(s))
            {
                AppUtils.showShortToast(activity, activity.changeTheme.getResourceId("reset_pwd_account_is_wrong", "string"));
                return;
            }
            if(NetworkUtil.isNetworkAvailable(activity))
            {
                // This page is the listener, so the outcome comes back through createProgress,
                // finishProgress or errorProgress.
                activity.phoneAuthUIAction.execute(s, 1, this);
                return;
            } else
            {
                // Without network no request is made; only a toast is shown.
                AppUtils.showShortToast(activity, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5");
                return;
            }
        }
        if(view1 == titleLeft)
        {
            activity.onBackPressed();
            return;
        }
        if(view1 != termsText && view1 == clearButton)
        {
            // setText fires ClearButtonWatcher, which shows the button again, so the button must
            // be hidden after clearing, not before.
            phoneEdit.setText("");
            clearButton.setVisibility(View.GONE);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final void setStatus(int i)
    {
    }

    /**
     * Returns null; this page builds its view only in createView.
     */
    @Override
    public final View updateView(int i, TaskCallback pagedata)
    {
        return null;
    }
}
