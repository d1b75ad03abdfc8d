/*
 * Registration step that collects a user name and an area, then submits them. The first createView
 * inflates the layout, binds the widgets and requests area info with this page as listener.
 * Results arrive in finishProgress: a Selection becomes areaList and posts 55, and a MenuItem
 * registration result becomes message 57. handleMessage applies these on the handler: 55 and 56
 * set the area text and keep the chosen Channel as areaText's tag, and 57 shows a
 * RegisterResultDialog. The ok click needs a non-blank name and a tagged area before it sends a
 * Banner through customAddUIAction.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class UserInfoPage extends TitledPage implements View.OnClickListener, ProgressListener {
    /**
     * Raw list whose items are cast to Channel wherever they are read; it is filled from the
     * Selection result and handed to AreaListPage, and message 56's position indexes into it.
     */
    ArrayList areaList;
    TextView areaText;
    RelativeLayout areaLayout;
    /**
     * Set only through setArea; the ok click copies both into the Banner.
     */
    String areaCode;
    String provinceCode;
    TextView okButton;
    /**
     * Filled from the MenuItem result before message 57 is posted; the dialog shows them as the
     * account and the initial password.
     */
    String dialogMessage;
    String dialogTitle;
    EditText nameEdit;
    CustomProgressDialog progressDialog;
    ImageView clearButton;
    String selectedArea=null;

    public UserInfoPage(BaseBusinessActivity baseactivity) {
        super(baseactivity);
    }

    private void setArea(String s, String s1)
    {
        areaCode = s;
        provinceCode = s1;
    }

    @Override
    public final int enter(PageEvent pageevent)
    {
        return 0;
    }

    /**
     * Inflation and the area request happen only on the first call; later calls return the cached
     * view and send no new request.
     */
    @Override
    public final View createView(Activity activity1, int i)
    {
        if(view == null)
        {
            view = activity.changeTheme.inflateLayout(activity, "register_userinfo_page");
            initTitle();
            Option option = new Option();
            option.index = 3;
            option.name = "122099";
            // Because this page is the listener, the area result arrives as a Selection in
            // finishProgress.
            activity.getAreaInfoUIAction.execute(option, this);
        }
        return view;
    }

    @Override
    public final View createView(Object obj, int i)
    {
        return createView((Activity)obj, i);
    }

    @Override
    public final void initTitle() {
        super.initTitle();
        centerTitleText.setText("注册");
        rightTitleText.setVisibility(View.GONE);
        nameEdit = (EditText)view.findViewById(activity.changeTheme.getResourceId("register_userinfo_name", "id"));
        okButton = (TextView)view.findViewById(activity.changeTheme.getResourceId("register_userinfo_ok", "id"));
        areaText = (TextView)view.findViewById(activity.changeTheme.getResourceId("register_userinfo_area", "id"));
        areaLayout = (RelativeLayout)view.findViewById(activity.changeTheme.getResourceId("area_info", "id"));
        clearButton = (ImageView)view.findViewById(activity.changeTheme.getResourceId("login_account_delete", "id"));
        clearButton.setOnClickListener(this);
        leftTitleText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        areaText.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
    }

    @Override
    public final void handleMessage(int i, Bundle bundle)
    {
        switch(i)
        {
        default:
            return;

        case 30:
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

        case 55:
            // area list loaded: preselect the first area
            if(areaList != null && areaList.size() > 0)
            {
                // The text comes from the first channel's url and the tag is the Channel itself;
                // the tag is what the ok click checks and reads the name from.
                areaText.setText(((Channel)areaList.get(0)).url.toString());
                areaText.setTag(areaList.get(0));
            }
            return;

        case 56:
            // area chosen on the area list page
            if(bundle != null)
            {
                // The tag comes from areaList at the given position while the text comes from the
                // bundle's name, so both must describe the same entry.
                Channel channel = (Channel)areaList.get(bundle.getInt("deviceposition"));
                areaText.setText(bundle.getString("devicename"));
                areaText.setTag(channel);
            }
            
            return;

        case 57:
            // The dialog is shown before its content and size are set; key 0 means success.
            RegisterResultDialog registerresultdialog = new RegisterResultDialog(activity, R.style.no_title_dialog);
            registerresultdialog.show();
            if(bundle.getInt("key") == 0)
            {
                registerresultdialog.setAccount(dialogTitle);
                registerresultdialog.setInitialPassword(dialogMessage);
                registerresultdialog.setButtonMode(0);
                // On success the dialog's button leaves this page through onBackPressed; on
                // failure it only cancels the dialog, leaving the form open.
                registerresultdialog.setClickListener(new BackClickListener(this));
            } else
            {
            	registerresultdialog.setMessage(bundle.getString("message"));
                registerresultdialog.setButtonMode(1);
                registerresultdialog.setClickListener(new DialogCancelListener(this, registerresultdialog));
            }
            WindowManager.LayoutParams layoutparams = registerresultdialog.getWindow().getAttributes();
            // Sized to 90% of screen width and 40% of screen height: on a 1080 x 1920 screen that
            // is 972 x 768 pixels.
            layoutparams.width = (int)((double)ScreenMetrics.screenWidth * 0.90000000000000002D);
            layoutparams.height = (int)((double)ScreenMetrics.screenHeight * 0.40000000000000002D);
            registerresultdialog.getWindow().setAttributes(layoutparams);
            break;
        }
    }

    @Override
    public final void createProgress()
    {
        AppUtils.sendProgressMessage(activity, true);
    }

    /**
     * Ends progress and only logs the code and text; unlike the other pages, no toast is shown.
     */
    @Override
    public final void errorProgress(int i, String s)
    {
        AppUtils.sendProgressMessage(activity, false);
        Logger2.log("dev", (new StringBuilder("---code:")).append(i).append("----message:").append(s).toString());
    }

    @Override
    public final void finishProgress(Object obj)
    {
        AppUtils.sendProgressMessage(activity, false);
        // The two type checks run independently: a MenuItem is a registration result and a
        // Selection is the area list.
        if(obj != null)
        {
            if(obj instanceof MenuItem)
            {
                MenuItem menuitem = (MenuItem)obj;
                // MenuItem fields serve as carriers: icon holds the account, url the initial
                // password, position the status and name the failure message.
                dialogTitle = menuitem.icon;
                dialogMessage = menuitem.url;
                Message message = Message.obtain();
                message.what = 57;
                Bundle bundle = new Bundle();
                bundle.putInt("key", menuitem.position);
                bundle.putString("message", menuitem.name);
                message.setData(bundle);
                activity.updateUIHandler.sendMessage(message);
            }
            if(obj instanceof Selection)
            {
                areaList = ((Selection)obj).entries;
                // Only an empty message is sent; the list itself reaches handleMessage through the
                // areaList field.
                activity.updateUIHandler.sendEmptyMessage(55);
            }
        }
    }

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
     * Dispatches by identity: the left title goes back, clear empties the name, ok validates and
     * submits, and the area text or its row opens the area list.
     */
    @Override
    public final void onClick(View view)
    {
        if(view == leftTitleText)
            activity.onBackPressed();
        else
        if(view == clearButton)
        {
            nameEdit.setText("");
            // Hidden after setText because clearing fires NameTextWatcher, which would otherwise
            // show it again.
            clearButton.setVisibility(View.GONE);
        } else
        if(view == okButton)
        {
            // Both a non-blank name and an area tag are required; the tag is set only by messages
            // 55 and 56.
            if(AppUtils2.isBlank(nameEdit.getText().toString()) || areaText.getTag() == null)
                AppUtils.showShortToast(activity, "请填入用户名及选择所属区域");
            else
            {
                Banner banner = new Banner();
                // The Banner carries the province code, the area code, the user name and the
                // chosen channel's name.
                banner.subtitle = provinceCode;
                banner.link = areaCode;
                banner.image = nameEdit.getText().toString();
                banner.title = ((Channel)areaText.getTag()).name;
                activity.customAddUIAction.execute(banner, this);
            }
        } else
        if(view == areaText || view == areaLayout)
        {
            // While the area text still equals this fixed string, a toast is shown instead of
            // opening the area list.
            if(areaText.getText().equals("加载中..."))
            {
                AppUtils.showShortToast(activity, "\u533a\u57df\u540d\u83b7\u53d6\u4e2d\uff0c\u8bf7\u7a0d\u540e");
            } else
            {
                // AreaListPage receives this page's areaList, so its positions match the ones
                // message 56 uses.
                AreaListPage areaListPage=new AreaListPage(activity, areaList);
                activity.changePage(areaListPage, 0);
            }
        }
    }
}
