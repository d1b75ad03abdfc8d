/*
 * Page for renaming a device. The save click checks the new name and sends it through
 * modifyMpNameUIAction, and replies come back to this page, which is its own ProgressListener. The
 * same listener also serves deviceNameAction.submit, so finishProgress tells results apart by type
 * and turns each into an updateUIHandler message, with errors as 17. handleMessage then acts on
 * the UI thread: on a '0' reply it submits the name, stores it and goes back. enter and onClick
 * read deviceInfo, so it has to be set before they run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class ModifyDeviceNamePage extends TitledPage implements View.OnClickListener, ProgressListener {

	AppSettings deviceInfo;
	EditText nameInput;
	TextView saveButton;
	InputMethodManager imm;
	PairRequest deviceNameAction;
	DataLoader deviceTask;

	public ModifyDeviceNamePage(BaseBusinessActivity activity) {
		super(activity);
	}

	private void setDeviceInfo(AppSettings deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	// device info delivered by a callback, shown on message 50
	AppSettings deviceInfo2;

	@Override
	public int enter(PageEvent event) {
		super.enter(event);
		Logger2.log("hss", deviceInfo.theme + "mpid===============");
		// The field starts from the name last stored on the activity, which case 16 updates after
		// a successful change.
		nameInput.setText(((BaseBusinessActivity) context).modifyDeviceName);
		return 0;
	}

	@Override
	public View createView(Activity activity, int id) {
		super.createView(activity, id);
		// imm is kept so handleBack can hide the keyboard from nameInput.
		imm = (InputMethodManager) ((BaseBusinessActivity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
		view = ((BaseBusinessActivity) context).changeTheme.inflateLayout(context, "modify_device_name_page");
		deviceNameAction = new PairRequest((BaseBusinessActivity) context);
		deviceTask = new DataLoader((BaseBusinessActivity) context);
		// initTitle needs view to be inflated first, because it looks up the input and the save
		// button inside it.
		initTitle();
		return view;
	}

	@Override
	public View createView(Object activity, int id) {
		return createView((Activity) activity, id);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		centerTitleText.setText(((BaseBusinessActivity) context).changeTheme.getString(((BaseBusinessActivity) context).changeTheme
				.getResourceId("modify_device_name", "string")));
		rightTitleText.setVisibility(View.GONE);
		nameInput = (EditText) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId(
				"modify_device_name", "id"));
		saveButton = (TextView) view.findViewById(((BaseBusinessActivity) context).changeTheme.getResourceId(
				"modify_device_save", "id"));
		leftTitleText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void handleMessage(int actionCode, Bundle bundle) {
		super.handleMessage(actionCode, bundle);
		switch (actionCode) {
		case 16:
			// Only the reply text '0' counts as success; any other value of message 16 is ignored
			// without a toast.
			if ("0".equals(bundle.getString("message"))) {
				UserSession.getInstance(context).setLoggedIn(true);
				// The new name is written to the activity and to deviceInfo before going back, so
				// reopening the page, or saving the same name again, sees the current value.
				deviceNameAction.submit(deviceInfo.theme, nameInput.getText().toString(), this);
				((BaseBusinessActivity) context).modifyDeviceName = nameInput.getText().toString();
				deviceInfo.logLevel = nameInput.getText().toString();
				((BaseBusinessActivity) context).onBackPressed();
				AppUtils.showLongToast(context, "设备名称修改成功");
			}
			break;
		case 17:
			String message = bundle.getString("message");
			AppUtils.showLongToast(context, message);
			break;
		case 49:
			// key is the CounterHolder sequence from finishProgress; 1 is logged as success and
			// anything else as failure.
			if (bundle.getInt("key") == 1) {
				Logger2.log("hss", "修改设备名称成功");
			} else {
				Logger2.log("hss", "修改设备名称失败");
			}
			break;
		case 50:
			nameInput.setText(deviceInfo2.logLevel);
			break;
		default:
			break;
		}
	}

	@Override
	public void createProgress() {

	}

	@Override
	public void errorProgress(int actionCode, String message) {
		Message msg = Message.obtain();
		msg.what = 17;
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		msg.setData(bundle);
		((BaseBusinessActivity) context).updateUIHandler.sendMessage(msg);
	}

	@Override
	public void finishProgress(Object message) {
		if (message != null) {
			// Results are routed by type. For example, a String reply '0' falls to the last branch
			// and reaches case 16 as message '0'.
			if (message instanceof CounterHolder) {
				Message msg = Message.obtain();
				msg.what = 49;
				Bundle bundle = new Bundle();
				bundle.putInt("key", ((CounterHolder) message).sequence);
				msg.setData(bundle);
				((BaseBusinessActivity) context).updateUIHandler.sendMessage(msg);
			} else if (message instanceof AppSettings) {
				deviceInfo2 = (AppSettings) message;
				Message msg = Message.obtain();
				msg.what = 50;
				((BaseBusinessActivity) context).updateUIHandler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 16;
				Bundle bundle = new Bundle();
				bundle.putString("message", message.toString());
				msg.setData(bundle);
				((BaseBusinessActivity) context).updateUIHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void finishProgress(Object message, int length) {

	}

	@Override
	public boolean handleBack() {
		// Hides the keyboard before the base class handles back, so it does not stay open over the
		// previous page.
		AppUtils.hideKeyboard(imm, nameInput);
		return super.handleBack();
	}

	@Override
	public void onClick(View v) {
		if (v == leftTitleText) {
			((BaseBusinessActivity) context).onBackPressed();
		} else {
			String name = nameInput.getText().toString();
			if (AppUtils2.isBlank(name)) {
				AppUtils.showShortToast(context, "设备名称不能为空");
			} else {
				// An unchanged name goes back without sending a request.
				if (deviceInfo.logLevel.equals(name)) {
					((BaseBusinessActivity) context).onBackPressed();
				} else {
					// Credentials2 is used as a carrier: userName holds deviceInfo.theme and
					// password holds the new name.
					Credentials2 credentials = new Credentials2();
					credentials.userName = deviceInfo.theme;
					credentials.password = name;
					((BaseBusinessActivity) context).modifyMpNameUIAction.execute(credentials, this);
				}
			}
		}
	}
}
