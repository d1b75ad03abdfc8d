/*
 * Shows the current billing account and lets the user change, add or delete it. enter starts
 * getBillingAccountUIAction with this page as the listener. finishProgress stores the returned
 * Event's title as accountNumber and its url as verifyStatus, then posts code 58 so that
 * handleMessage switches between the modify layout and the add layout. The modify and add clicks
 * open AccountEditPage in edit or add mode. The delete click asks for confirmation through
 * ExitDialog, whose listener runs the delete request; that result comes back here as code 61.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

public  final class AccountManagerPage extends TitledPage implements View.OnClickListener,
		ProgressListener
{
	
	EditText accountEdit;
	TextView modifyText;
	TextView deleteText;
	CustomProgressDialog progressDialog;
	TextView statusText;
	LinearLayout addAccountLayout;
	LinearLayout modifyLayout;
	//账号名称
	String accountNumber;
	//验证状态
	String verifyStatus;

	public AccountManagerPage(BaseBusinessActivity activity)
	{
		super(activity);
	}

	@Override
	public final int enter(PageEvent event)
	{
		// A new fetch starts on every enter, so the shown account is reloaded each time the page
		// is entered.
		activity.getBillingAccountUIAction.executeWithoutParams(this);
		return super.enter(event);
		
	}

	@Override
	public final View createView(Activity activity, int taskId)
	{
		super.createView(activity, taskId);
		// Inflated and bound once; later calls reuse the same view and listeners.
		if (view == null)
		{
			// 加载布局文件
			view = this.activity.changeTheme.inflateLayout(this.activity,
					"account_manager_page");

			initTitle();

		}
		return view;
	}

	@Override
	public final View createView(Object activity, int taskId)
	{
		return createView((Activity)activity, taskId);
	}

	@Override
	protected final void initTitle()
	{
		super.initTitle();
		centerTitleText.setText("计费帐号管理");
		rightTitleText.setVisibility(View.GONE);
		// 绑定控件
		accountEdit  = (EditText) view.findViewById(this.activity.changeTheme.getResourceId(
				"edit_account_edit", "id"));
		modifyText  = (TextView) view.findViewById(this.activity.changeTheme.getResourceId(
				"modify_billing_account_txt", "id"));
		deleteText  = (TextView) view.findViewById(this.activity.changeTheme.getResourceId(
				"delete_billing_account_txt", "id"));
		statusText  = (TextView) view.findViewById(this.activity.changeTheme.getResourceId(
				"edit_account_delete_img", "id"));
		addAccountLayout  = (LinearLayout) view.findViewById(this.activity.changeTheme.getResourceId(
				"person_to_add_account_layout", "id"));
		modifyLayout  = (LinearLayout) view.findViewById(this.activity.changeTheme.getResourceId(
				"person_to_modify_account_layout", "id"));
		
		
		// 设置监听事件
		addAccountLayout.setOnClickListener(this);
		modifyText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		leftTitleText.setOnClickListener(this);
		
		
	}

	@Override
	public final void handleMessage(int fromLeave, Bundle bundle)
	{
		super.handleMessage(fromLeave, bundle);

		switch (fromLeave)
		{
		case 30:
			// Code 30 toggles the progress dialog. On false the dialog is dismissed and dropped,
			// so the next true builds a fresh one.
			if (bundle.getBoolean("progress"))
			{
				if (progressDialog == null)
				{
					progressDialog = CustomProgressDialog.showProgress(context);
				}
				progressDialog.show();
			}
			else
			{
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
			break;
		case 58:
			// The modify layout needs both a level of 0 and a non-blank accountNumber; a success
			// with a blank number falls through to the add layout.
			int result = bundle.getInt("key");
			//获取到账号，显示出来
			if(result==0 && !AppUtils2.isBlank(accountNumber))
			{
				//隐藏添加账号布局
				addAccountLayout.setVisibility(View.GONE);
				//显示修改布局
				modifyLayout.setVisibility(View.VISIBLE);
				//设置计费账号显示
				if(!AppUtils2.isBlank(accountNumber))
				{
					accountEdit.setText(accountNumber);
				}
				// Maps verifyStatus to a label: "0" is not verified, "1" is verified and "2" is
				// verification failed. Any other value, such as "3", shows arrears.
				if(verifyStatus.equals("0"))
				{
					statusText.setText("未验证");
				}
				else if(verifyStatus.equals("1"))
				{
					statusText.setText("验证通过");
				}
				else if(verifyStatus.equals("2"))
				{
					statusText.setText("验证失败");
				}
				else
				{
					statusText.setText("欠费");
				}
			}
			//没有用户，添加账号
			else
			{
				//显示添加布局
				modifyLayout.setVisibility(View.GONE);
				addAccountLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 61:
			int resultDel = bundle.getInt("key");
			if(resultDel==0)
			{
				// After a successful delete the page goes back before the toast is shown.
				activity.onBackPressed();
				AppUtils.showShortToast(activity, bundle.getString("message"));
			}
			else
			{
				AppUtils.showShortToast(activity, bundle.getString("message"));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void createProgress()
	{
		AppUtils.sendProgressMessage(activity, true);
	}

	@Override
	public final void errorProgress(int state, String message)
	{
		AppUtils.sendProgressMessage(activity, false);
	}

	@Override
	public final void finishProgress(Object result)
	{
		AppUtils.sendProgressMessage(activity, false);
		if (result != null )
		{
			// The fields are written before the message is posted, because case 58 reads
			// accountNumber and verifyStatus from the page, not from the bundle.
			if (result instanceof Event)
			{
				Event mEvent = (Event) result;
				//成功,获取账号之后填入控件中
				accountNumber = mEvent.title;//帐号名
				verifyStatus = mEvent.url;//验证状态
				
				Message msg = Message.obtain();
				msg.what = 58;
				Bundle b = new Bundle();
				b.putInt("key", mEvent.level);
				b.putString("message", mEvent.time);
				msg.setData(b);
				activity.updateUIHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public final void finishProgress(Object result, int eventType)
	{
		AppUtils.sendProgressMessage(activity, false);
	}

	@Override
	public final int leave(PageEvent pageEvent)
	{
		return super.leave(pageEvent);
	}

	@Override
	public final void onClick(View v)
	{
		if(v== leftTitleText)
		{
			activity.onBackPressed();
		}
		//修改计费帐号
		else if(v == modifyText)
		{
			AccountEditPage accountPage = new AccountEditPage(activity);
			// The fields are set directly before the page's view is created, so initTitle sees
			// edit mode and enter prefills the stored number.
			accountPage.accountName = accountNumber;
			accountPage.editMode = true;
			activity.changePage(accountPage, 0);
		}
		//添加计费帐号
		else if(v == addAccountLayout)
		{
			AccountEditPage accountPage = new AccountEditPage( activity);
			activity.changePage(accountPage, -1);
		}
		//删除绑定帐号
		else if(v == deleteText)
		{
			final ExitDialog exitDialog = new ExitDialog(activity, "确定要删除计费帐号吗？",
					R.style.no_title_dialog);
			// The listener gets both the page and the dialog: it reads the number from accountEdit
			// and closes the dialog.
			exitDialog.setListener(new DeleteAccountDialogListener(this,exitDialog));
			exitDialog.show();
			// The window is resized after show to 90 percent of ScreenMetrics.screenWidth; for
			// example, a width of 1080 gives 972.
			WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
			params.width = (int) (ScreenMetrics.screenWidth * 0.9);
			exitDialog.getWindow().setAttributes(params);
			
		}
	}

}
