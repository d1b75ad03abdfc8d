/*
 * Page that turns billing on or off. A click on start or stop shows a progress dialog and asks for
 * the billing account. BillingAccountCallback returns the account as message 58, and handleMessage
 * then opens either a notice through showBillingDialog or a confirm dialog, whose
 * EnableBillingListener or DisableBillingListener sends the new status. The status reply arrives
 * as message 63, which dismisses the progress dialog and swaps which button is visible.
 * setBillingInfo has to be called before createView, because initTitle reads mpid.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

public final class OperationControlPage extends TitledPage implements View.OnClickListener {

	TextView startButton, stopButton, introText;
	String mpid, accountName, accountStatus;
	CustomProgressDialog progressDialog;

	public OperationControlPage(BaseBusinessActivity activity) {
		super(activity);
	}

	private void showBillingDialog(String cause) {
		ExitDialog dialog = new ExitDialog(context, cause, R.style.no_title_dialog);
		dialog.setListener(new CancelDialogListener(this, dialog));
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog is widened to 90% of the screen width after show, for example 648 pixels on a
		// 720-pixel screen, so ScreenMetrics.screenWidth must already hold the width.
		params.width = (int) (ScreenMetrics.screenWidth * 0.9);
		dialog.getWindow().setAttributes(params);
		dialog.hideCancel(false);
		dialog.setOkText("确定");
		dialog.setButtonTextColor(0xFFFFFFFF);
		dialog.setButtonBackground(((BaseBusinessActivity) context).getResources().getDrawable(
				R.drawable.login_btn_bg));
	}

	@Override
	public View createView(Activity activity, int id) {
		super.createView(activity, id);
		view = ((BaseBusinessActivity) context).changeTheme.inflateLayout(context, "operation_control_page");
		initTitle();
		return view;
	}
	
	@Override
	public View createView(Object activity, int id){
		return createView((Activity) activity,id);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		rightTitleText.setVisibility(View.GONE);
		centerTitleText.setText(((BaseBusinessActivity) context).changeTheme.getString(((BaseBusinessActivity) context).changeTheme
				.getResourceId("opreation_introduce_page", "string")));
		startButton = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId(
				"operation_control_start", "id"));
		stopButton = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId(
				"operation_control_stop", "id"));
		introText = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId(
				"opreation_introduce", "id"));
		startButton.setOnClickListener(this);
		leftTitleText.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		// mpid '1' gives the same layout as mpstat 1 in case 63, with stop visible and start
		// hidden; any other value shows only start.
		if (mpid.equals("1")) {
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleMessage(int actionCode, Bundle bundle) {
		String accountName1;
		String accountStatus1;
		switch (actionCode) {
		case 58:
			// The lookup reply ends the wait begun in onClick, so the progress dialog is dismissed
			// and cleared before any new dialog opens.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (bundle != null) {
				// A missing account, or one with no text, opens the notice asking the user to bind
				// a billing account first.
				if (bundle.getString("account") == null || !AppUtils2.hasText(bundle.getString("account"))) {
					showBillingDialog("您还未成功绑定计费帐号，请在 \"个人管理-计费账号管理\"界面添加.");
				} else {
					accountName1 = bundle.getString("account");
					accountStatus1 = bundle.getString("accountstat");
					String cause = "";
					// Status codes map to labels for the notice: '0' not verified, '1' verified,
					// '2' verification failed, '3' in arrears. Any other code leaves the label
					// empty.
					if (accountStatus1.equals("0")) {
						cause = "未验证";
					} else if (accountStatus1.equals("1")) {
						cause = "验证通过";
					} else if (accountStatus1.equals("2")) {
						cause = "验证失败";
					} else if (accountStatus1.equals("3")) {
						cause = "欠费";
					}
					// The visible button gives the direction: start visible means enable and stop
					// visible means disable. Only status '1' opens a confirm dialog; for example,
					// stop shown with status '3' builds the in-arrears text and shows the notice
					// instead.
					if (startButton.getVisibility() == View.VISIBLE && stopButton.getVisibility() == View.GONE) {
						if (accountStatus1.equals("1")) {
							ExitDialog dialog = new ExitDialog(context, "", R.style.no_title_dialog);
							dialog.setListener(new EnableBillingListener(this, dialog));
							dialog.show();
							WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
							params.width = (int) (ScreenMetrics.screenWidth * 0.9);
							dialog.getWindow().setAttributes(params);
							dialog.setContentTexts(true, "次月开始计费，标准资费10元每月，具体以您收到的短信为准。", "是否开通使用该点位？");
						} else {
							cause = "计费账号" + cause + "，请在 \"个人管理-计费账号管理\"界面修改.";
							showBillingDialog(cause);
						}
					} else if (startButton.getVisibility() == View.GONE && stopButton.getVisibility() == View.VISIBLE) {
						if (accountStatus1.equals("1")) {
							ExitDialog dialog = new ExitDialog(context, "", R.style.no_title_dialog);
							dialog.setListener(new DisableBillingListener(this, dialog));
							dialog.show();
							WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
							params.width = (int) (ScreenMetrics.screenWidth * 0.9);
							dialog.getWindow().setAttributes(params);
							dialog.setContentTexts(true, "次月生效。", "是否停止使用该点位？");
						} else {
							cause = "计费账号" + cause + "，请在 \"个人管理-计费账号管理\"界面修改.";
							showBillingDialog(cause);
						}
					}
				}
			}
			break;
		case 63:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// mpstat comes from EnableBillingCallback (1) or DisableBillingCallback (2); any other
			// value leaves the buttons as they are.
			if (bundle != null) {
				AppUtils.showShortToast(context, "设置成功");
				if (bundle.getInt("mpstat") == 1) {
					startButton.setVisibility(View.GONE);
					stopButton.setVisibility(View.VISIBLE);
				} else if (bundle.getInt("mpstat") == 2) {
					startButton.setVisibility(View.VISIBLE);
					stopButton.setVisibility(View.GONE);
				}
			}
			break;
		// Case 64 only shows a failure toast and does not touch the progress dialog.
		case 64:
			AppUtils.showShortToast(context, "设置失败");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftTitleText) {
			((BaseBusinessActivity) context).onBackPressed();
		} else if (v == startButton || v == stopButton) {
			// Both buttons start the same lookup; case 58 later picks the direction from which
			// button is visible.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.showProgress(activity);
			}
			progressDialog.show();
			((BaseBusinessActivity) context).getBillingAccountUIAction.executeWithoutParams(new BillingAccountCallback(this));
		}
	}

	/**
	 * Stores the current billing state and the account; accountName is later sent with the status
	 * request by both confirm listeners.
	 */
	public void setBillingInfo(String mpid, String accountName, String accountStatus) {
		this.mpid = mpid;
		this.accountName = accountName;
		this.accountStatus = accountStatus;
	}
}
