/*
 * Lets the user add a billing account or change the existing one. createView inflates the layout
 * once, and initTitle binds the widgets and picks the title and button text from editMode, so
 * editMode and accountName must be set before the view is created. A confirm click sends the typed
 * number in a Ticket to the add or edit action, with this page as the listener. finishProgress
 * turns a Rank result into code 59 (add) or 60 (edit) on the activity's handler, and handleMessage
 * toasts its label and leaves the page when its level is 0.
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
import com.ixvelor.android.globaleyes.CustomProgressDialog;

public final class AccountEditPage extends TitledPage implements View.OnClickListener,
		ProgressListener
{
	
	EditText accountEdit;
	TextView confirmText;
	ImageView clearImage;
	/**
	 * Created lazily on the first progress-on message (code 30) and set back to null when
	 * dismissed, so the next progress-on builds a new dialog.
	 */
	CustomProgressDialog progressDialog;
	//是否为修改计费帐号状态
	boolean editMode = false;
	//计费帐号
	String accountName;

	public AccountEditPage(BaseBusinessActivity activity)
	{
		super(activity);
	}
	
	//设置修改的计费帐号
	private void prefillAccount(String name, boolean edit)
	{
		this.accountName = name;
		this.editMode = true;
	}
	//设置为修改计费帐号状态
	private void setEditMode(boolean mode)
	{
		this.editMode = mode;
		
	}

	@Override
	public final int enter(PageEvent event)
	{
		// Reads accountEdit, so createView must have bound the widgets before enter runs; in add
		// mode the field keeps whatever it already holds.
		if (this.editMode)
		this.accountEdit.setText(this.accountName);
		return super.enter(event);
		
	}

	@Override
	public final View createView(Activity activity, int taskId)
	{
		super.createView(activity, taskId);
		// The layout is inflated and the widgets bound only on the first call; later calls return
		// the same view, so listeners are not added twice.
		if (view == null)
		{
			// 加载布局文件
			view = this.activity.changeTheme.inflateLayout(this.activity,
					"add_account_page");

			initTitle();

		}
		return view;
	}

	@Override
	public final View createView(Object activity, int taskId)
	{
		// Casts to Activity, so any other object throws ClassCastException.
		return createView((Activity)activity, taskId);
	}

	@Override
	protected final void initTitle()
	{
		super.initTitle();
		// The title is fixed here when the view is first built; changing editMode afterwards does
		// not relabel it.
		if(editMode)
		{
			centerTitleText.setText("变更计费帐号");
		}
		else
		{
			centerTitleText.setText("添加计费帐号");
		}
		rightTitleText.setVisibility(View.GONE);
		// 绑定控件
		clearImage  = (ImageView) view.findViewById(this.activity.changeTheme.getResourceId(
				"add_account_delete_img", "id"));
		accountEdit  = (EditText) view.findViewById(this.activity.changeTheme.getResourceId(
				"add_account_edit", "id"));
		confirmText  = (TextView) view.findViewById(this.activity.changeTheme.getResourceId(
				"add_account_txt", "id"));
		
		// Add mode keeps the button text from the layout.
		if(editMode)
		{
			confirmText.setText("确定");
		}
		
		// 设置监听事件
		leftTitleText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		accountEdit.addTextChangedListener(new AccountTextWatcher( this));
	}

	@Override
	public final void handleMessage(int fromLeave, Bundle bundle)
	{
		super.handleMessage(fromLeave, bundle);

		switch (fromLeave)
		{
		case 30:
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
		case 59:
			int result = bundle.getInt("key");
			// key carries Rank.level, and 0 means success: the label is toasted and a new manager
			// page replaces this one. Any other level only toasts the label.
			if(result==0)
			{
				AppUtils.showShortToast(activity, bundle.getString("message"));
				AccountManagerPage accountPage = new AccountManagerPage(activity);
				activity.changePage(accountPage, -1);
			}
			else
			{
				AppUtils.showShortToast(activity, bundle.getString("message"));
			}
			break;
		case 60:
			int result_edit = bundle.getInt("key");
			if(result_edit==0)
			{
				AppUtils.showShortToast(activity, bundle.getString("message"));
				// After a successful change the page returns to the previous screen instead of
				// opening a new manager page.
				activity.onBackPressed();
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
		// A failed request only hides progress; the message passed in is not shown.
		AppUtils.sendProgressMessage(activity, false);
	}

	@Override
	public final void finishProgress(Object result)
	{
		AppUtils.sendProgressMessage(activity, false);
		// A null result, or one that is not a Rank, only hides progress. editMode picks code 60
		// for an edit and 59 for an add; both carry level under key and label under message.
		if (result != null )
		{
			if(editMode && (result instanceof Rank))
			{
				Rank mEvent = (Rank) result;
				Message msg = Message.obtain();
				msg.what = 60;
				Bundle b = new Bundle();
				b.putInt("key", mEvent.level);
				b.putString("message", mEvent.label);
				msg.setData(b);
				activity.updateUIHandler.sendMessage(msg);
			}
			else if (!editMode && (result instanceof Rank))
			{
				Rank mEvent = (Rank) result;
				Message msg = Message.obtain();
				msg.what = 59;
				Bundle b = new Bundle();
				b.putInt("key", mEvent.level);
				b.putString("message", mEvent.label);
				msg.setData(b);
				activity.updateUIHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public final void finishProgress(Object result, int eventType)
	{
		// The two-argument callback ignores its result and only hides progress.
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
		//left back
		if(v== leftTitleText)
		{
			activity.onBackPressed();
		}
		//注册绑定
		else if(v == confirmText)
		{
			// A blank entry is rejected with a toast before any request is made.
			if(AppUtils2.isBlank(accountEdit.getText().toString()))
			{
				AppUtils.showShortToast(activity, "计费帐号不能为空");
			}
			else
			{
				Ticket ticket = new Ticket();
				// The text is sent as typed; the blank check is the only test applied to it.
				ticket.number = accountEdit.getText().toString();
				if(editMode)
				{
					activity.editBillingAccountUIAction.execute(ticket, this);
				}
				else
				{
					activity.addBillingAccountUIAction.execute(ticket,this);
				}
			}
			
		}
		//清除输入
		else if(v == clearImage)
		{
			// Setting empty text still fires AccountTextWatcher, so the clear icon stays visible.
			accountEdit.setText("");
		}
	}

}
