/*
 * Adds a device from a serial number and a name. createView inflates the layout once and binds the
 * fields and the scan and confirm buttons. A confirm click checks both fields, packs them into a
 * MediaInfo and runs puAddUIAction with this page as the listener. The callbacks report progress,
 * post code 8 with a message on an error or a failed result, and post code 7 on success.
 * handleMessage toasts the message for 8; for 7 it flags the session for refresh and goes back;
 * for 6 it fills the serial field from the bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.zbar.scanner.ZBarScannerActivity;

/**
 * 
 * 添加设备页面
 * 
 * 
 */
public  final class AddDevicePage extends TitledPage implements View.OnClickListener,
		ProgressListener
{
	EditText serialEdit;// 设备序列号
	EditText nameEdit;
	TextView okText;// 确定
	ImageView scanImage;// 扫描

	RelativeLayout serialLayout;// 序列号布局

	RelativeLayout nameLayout;// 名称布局
	CustomProgressDialog progressDialog;
	InputMethodManager inputMethodManager;

	public AddDevicePage(BaseBusinessActivity activity)
	{
		super(activity);
	}

	// 绑定控件
	private void bindViews()
	{
		// Needs view to be inflated already, since every lookup goes through view.findViewById;
		// the parent initTitle runs first so the title widgets exist.
		super.initTitle();
		leftTitleText.setOnClickListener(this);
		rightTitleText.setVisibility(View.GONE);
		centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme
				.getResourceId("device_title_name", "string")));
		// 编辑框
		this.serialEdit = ((EditText) this.view.findViewById(activity.changeTheme
				.getResourceId("device_serial_edit_tv", "id")));
		this.nameEdit = ((EditText) this.view.findViewById(activity.changeTheme
				.getResourceId("device_name_edit_tv", "id")));
		// 确定
		this.okText = ((TextView) this.view.findViewById(activity.changeTheme
				.getResourceId("device_ok", "id")));
		// 扫描
		this.scanImage = ((ImageView) this.view.findViewById(activity.changeTheme
				.getResourceId("device_serial_addimg", "id")));

		this.serialLayout = ((RelativeLayout) this.view.findViewById(activity.changeTheme
				.getResourceId("device_serial_layout", "id")));

		this.nameLayout = ((RelativeLayout) this.view.findViewById(activity.changeTheme
				.getResourceId("device_name_layout", "id")));

		this.okText.setOnClickListener(this);
		this.scanImage.setOnClickListener(this);

	}

	// 打开相机
	private void openScanner()
	{
		final PackageManager pm = activity.getPackageManager();
		// On a device without the camera feature the scanner is not started, and a toast explains
		// why.
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))
		{
			Intent intent = new Intent(activity,ZBarScannerActivity.class);
			// Request code 100 is what the activity's onActivityResult receives for this scan.
			activity.startActivityForResult(intent,100);
		}
		else
		{
			AppUtils.showShortToast(activity,"相机目前无法使用，请检查您手机的相机状态");
		}
	}
	@Override
	public final int enter(PageEvent event)
	{
		return super.enter(event);
		
	}

	@Override
	public final View createView(Activity activity, int taskId)
	{
		
		super.createView(activity, taskId);
		// Fetched on every call, outside the inflate branch, so it is set even when the view is
		// reused.
		inputMethodManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (this.view == null)
		{
			// 加载布局文件
			this.view = this.activity.changeTheme.inflateLayout(this.activity,
					"add_new_device_page");
			

			super.initTitle();
			this.leftTitleText.setOnClickListener(this);
			this.rightTitleText.setVisibility(View.GONE);
			this.centerTitleText.setText(this.activity.changeTheme.getString(this.activity.changeTheme
					.getResourceId("device_title_name", "string")));
			// 编辑框
			this.serialEdit = ((EditText) this.view.findViewById(this.activity.changeTheme
					.getResourceId("device_serial_edit_tv", "id")));
			this.nameEdit = ((EditText) this.view.findViewById(this.activity.changeTheme
					.getResourceId("device_name_edit_tv", "id")));
			// 确定
			this.okText = ((TextView) this.view.findViewById(this.activity.changeTheme
					.getResourceId("device_ok", "id")));
			// 扫描
			this.scanImage = ((ImageView) this.view.findViewById(this.activity.changeTheme
					.getResourceId("device_serial_addimg", "id")));

			this.serialLayout = ((RelativeLayout) this.view.findViewById(this.activity.changeTheme
					.getResourceId("device_serial_layout", "id")));

			this.nameLayout = ((RelativeLayout) this.view.findViewById(this.activity.changeTheme
					.getResourceId("device_name_layout", "id")));

			this.okText.setOnClickListener(this);
			this.scanImage.setOnClickListener(this);

		}
		return this.view;
	}

	
	@Override
	public final View createView(Object activity, int taskId)
	{
		return createView((Activity)activity, taskId);
	}



	@Override
	public final void handleMessage(int fromLeave, Bundle bundle)
	{

		super.handleMessage(fromLeave, bundle);
		switch (fromLeave)
		{
		case 6:
			// Code 6 puts the string stored under key into the serial field.
			serialEdit.setText(bundle.getString("key"));
			break;
		case 7:
			// 添加设备成功
			UserSession.getInstance(activity).setNeedRefresh(true);
			this.activity.onBackPressed();
			break;
		case 8:
			AppUtils.showShortToast(activity, bundle.getString("message"));
			break;
		case 30:
			// Progress on shows a lazily built dialog; progress off dismisses it and drops it, so
			// the next one is built fresh.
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
	public final void errorProgress(int state, String errorMessage)
	{
		// An error hides progress and then reuses code 8, so the error text is toasted the same
		// way as a failed result.
		AppUtils.sendProgressMessage(activity, false);
		Message msg = Message.obtain();
		msg.what = 8;
		Bundle b = new Bundle();
		b.putString("message", errorMessage);
		msg.setData(b);
		activity.updateUIHandler.sendMessage(msg);
	}

	@Override
	public final void finishProgress(Object result)
	{
		AppUtils.sendProgressMessage(activity, false);
		// Only OperationResult is handled. A result of 1 posts code 8 with resultMsg; any other
		// value, such as 0, posts code 7.
		if (result != null && result instanceof OperationResult)
		{
			OperationResult mResult = (OperationResult) result;
			// 失败
			if (mResult.result==1)
			{
				Message msg = Message.obtain();
				msg.what = 8;
				Bundle b = new Bundle();
				b.putString("message", mResult.resultMsg);
				msg.setData(b);
				activity.updateUIHandler.sendMessage(msg);
			}
			// 成功
			else
			{
				activity.updateUIHandler.sendEmptyMessage(7);
			}
		}
	}

	@Override
	public final void finishProgress(Object result, int eventType)
	{
		// Ignores its result and only hides progress.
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
		// 点击添加设备
		if (v == this.okText)
		{
			// The serial is checked first, so with both fields blank only the serial message
			// appears.
			if (AppUtils2.isBlank(serialEdit.getText().toString()))
			{
				AppUtils.showLongToast(activity, activity.changeTheme
						.getString(activity.changeTheme.getResourceId("device_serial_un_empty",
								"string")));
			}
			else if (AppUtils2.isBlank(nameEdit.getText().toString()))
			{
				AppUtils.showLongToast(activity, activity.changeTheme
						.getString(activity.changeTheme.getResourceId("device_name_un_empty",
								"string")));
			}
			else
			{
				MediaInfo mediaInfo = new MediaInfo();
				// MediaInfo carries the input: format holds the serial and url holds the name.
				mediaInfo.format = serialEdit.getText().toString();//设备序列号
				mediaInfo.url = nameEdit.getText().toString();//设备名称
				activity.puAddUIAction.execute(mediaInfo, this);
			}
		}
		// 点击扫描
		else if (v == this.scanImage)
		{
			openScanner();
		}
		// 左返回
		else if (v == leftTitleText)
		{
			// The keyboard is hidden through nameEdit before leaving the page.
			AppUtils.hideKeyboard(
					inputMethodManager, nameEdit);
			activity.onBackPressed();
		}
	}
}
