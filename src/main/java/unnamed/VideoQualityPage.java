/*
 * Edits a device's video quality and sound switch. On first entry it fetches the current
 * parameters. A Question result fills currentAudioState, originalAudioState and qualities, then
 * posts message 78, which picks the active quality and sets the sound icon. The quality row opens
 * QualityChoosePage, whose message 80 stores the pick as valueText's tag, and the icon flips the
 * sound state. Submit sends the state, device theme and quality, asking first through a dialog
 * when the sound state differs from the fetched one.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoQualityPage extends TitledPage implements
		View.OnClickListener, ProgressListener {
	RelativeLayout qualityRow;
	TextView nameText;
	TextView valueText;
	ArrayList qualities;
	/**
	 * Quality marked current by the fetch; submit uses it when nothing was chosen.
	 */
	ContactInfo selectedQuality;
	/**
	 * Sound state, where "0" shows as off and any other value as on; null until the fetch returns.
	 */
	String currentAudioState;
	/**
	 * Fetched sound state, compared at submit to decide whether to ask first.
	 */
	String originalAudioState;
	CustomProgressDialog progressDialog;
	ImageView audioIcon;
	/**
	 * Must be set true for the next enter to fetch; it is cleared at once, so later entries only
	 * redraw the icon.
	 */
	public boolean firstLoad = false;
	AppSettings deviceInfo;

	public VideoQualityPage(BaseBusinessActivity activity) {
		super(activity);
	}

	@Override
	public int enter(PageEvent event) {
		if (this.firstLoad) {
			this.firstLoad = false;
			Param param = new Param();
			// The device's theme field is the request key, and value "0" is sent as given.
			param.key = this.deviceInfo.theme;
			param.value = "0";
			this.activity.getImageEncodeParamUIAction
					.execute(param, this);
		} else {
			// Later entries, such as coming back from the chooser, land here, so currentAudioState
			// must already be set.
			if (currentAudioState.equals("0"))
				audioIcon
						.setImageDrawable(this.activity.changeTheme
								.getDrawable(this.activity.changeTheme
										.getResourceId("ic_close", "drawable")));
			else
				audioIcon
						.setImageDrawable(this.activity.changeTheme
								.getDrawable(this.activity.changeTheme
										.getResourceId("ic_open", "drawable")));
		}

		return 0;
	}

	@Override
	public View createView(Activity activity, int width) {
		// Unlike the other pages, the layout is inflated on every call, so all view fields are
		// rebound to the new view.
		super.createView(activity, width);
		view = this.activity.changeTheme.inflateLayout(
				this.activity, "device_quality_choose_page");

		initTitle();

		return view;
	}

	@Override
	public View createView(Object activity, int width) {
		return createView((Activity) activity, width);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		centerTitleText
				.setText(this.activity.changeTheme.getResourceId(
						"device_video_quality", "string"));
		leftTitleText.setOnClickListener(this);
		rightTitleText.setText("提交");
		rightTitleText.setOnClickListener(this);
		qualityRow = (RelativeLayout) view
				.findViewById(this.activity.changeTheme
						.getResourceId("device_quality_choose_rl", "id"));
		nameText = (TextView) view
				.findViewById(this.activity.changeTheme
						.getResourceId("device_quality_choose_name", "id"));
		valueText = (TextView) view
				.findViewById(this.activity.changeTheme
						.getResourceId("device_quality_choose_value", "id"));
		audioIcon = (ImageView) view
				.findViewById(this.activity.changeTheme
						.getResourceId("device_quality_choose_audio_img", "id"));

		qualityRow.setOnClickListener(this);
		audioIcon.setOnClickListener(this);
	}

	@Override
	public int leave(PageEvent event) {
		return 0;
	}

	@Override
	public void handleMessage(int what, Bundle data) {
		super.handleMessage(what, data);
		switch (what) {
		case 30: {
			if (data.getBoolean("progress")) {

				// Reuses one dialog; hiding drops it, so the next show creates a new one.
				if (progressDialog == null)
					progressDialog = CustomProgressDialog
							.showProgress(this.context);
				progressDialog.show();
			} else {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
			break;
		}
		case 78:
			if (data.getInt("key") == 0) {
				if ((qualities == null) || (qualities.size() == 0)) {
					// Also shown when the fetch gave no options, which leaves the page open.
					AppUtils.showShortToast(this.activity, "没有视频参数");
				} else {
					Iterator itr = qualities.iterator();
					// Each option with phone "1" becomes the selection, so when there are several
					// the last one wins; when there are none, selectedQuality stays as before.
					while (itr.hasNext()) {
						ContactInfo c = (ContactInfo) itr.next();
						if (c.phone.equals("1")) {
							this.selectedQuality = c;
							valueText.setText(c.address);
						}
					}
					if (currentAudioState.equals("0")) {
						audioIcon
								.setImageDrawable(this.activity.changeTheme
										.getDrawable(this.activity.changeTheme
												.getResourceId("ic_close", "drawable")));
						// The session audio flag follows the fetched state.
						UserSession.getInstance(this.activity).setAudioEnabled(false);
					} else {
						audioIcon
								.setImageDrawable(this.activity.changeTheme
										.getDrawable(this.activity.changeTheme
												.getResourceId("ic_open", "drawable")));
						UserSession.getInstance(this.activity).setAudioEnabled(true);
					}
				}
			} else {
				// A non-zero key, including the -1 from errorProgress, closes the page.
				AppUtils.showShortToast(this.activity, "获取视频参数失败");
				this.activity.onBackPressed();
			}
			break;
		case 79:
			AppUtils.showShortToast(this.activity, data.getString("message"));
			break;
		case 80:
			if (data != null) {
				int position = data.getInt("deviceposition");
				// The position indexes qualities, the same list given to the chooser, e.g. picking
				// row 2 tags valueText with the third entry.
				ContactInfo param = (ContactInfo) qualities.get(position);
				this.valueText.setText(data.getString("paramname"));
				// Submit reads this tag, so it overrides selectedQuality.
				this.valueText.setTag(param);
			}

		}
	}

	@Override
	public void createProgress() {
		// Progress goes on while an action runs, and every end path turns it off.
		AppUtils.sendProgressMessage(this.activity, true);
	}

	@Override
	public void errorProgress(int errcode, String msg) {
		AppUtils.sendProgressMessage(this.activity, false);
		// Before the fetch has supplied a sound state, an error ends the page through message 78.
		if (this.currentAudioState == null) {
			Message message = Message.obtain();
			message.what = 78;
			Bundle bundle = new Bundle();
			bundle.putInt("key", -1);
			bundle.putString("message", msg);
			message.setData(bundle);
			this.activity.updateUIHandler
					.sendMessage(message);
		}
	}

	@Override
	public void finishProgress(Object result) {
		AppUtils.sendProgressMessage(this.activity, false);
		if (result != null) {
			// A Question answers the fetch; a DeviceInfo answers the submit.
			if (result instanceof Question) {
				Question list = (Question) result;
				this.currentAudioState = list.name;
				this.originalAudioState = this.currentAudioState;
				this.qualities = list.options;
				Message message = Message.obtain();
				message.what = 78;
				Bundle bundle = new Bundle();
				// maxCount is the status that message 78 reads, where 0 means success.
				bundle.putInt("key", list.maxCount);
				bundle.putString("message", list.hint);
				message.setData(bundle);
				this.activity.updateUIHandler
						.sendMessage(message);
			}
			if (result instanceof DeviceInfo) {
				DeviceInfo info = (DeviceInfo) result;
				Message message = Message.obtain();
				message.what = 79;
				Bundle bundle = new Bundle();
				bundle.putInt("key", info.deviceType);
				bundle.putString("message", info.deviceName);
				message.setData(bundle);
				this.activity.updateUIHandler
						.sendMessage(message);
			}
		}
	}

	@Override
	public void finishProgress(Object result, int count) {
		AppUtils.sendProgressMessage(this.activity, false);
	}

	@Override
	public void onClick(View v) {
		if (v == leftTitleText) {
			this.activity.onBackPressed();
		}
		if (v == audioIcon) {
			// Only "1" flips to off; any other value becomes "1".
			if (currentAudioState.equals("1")) {
				currentAudioState = "0";
				UserSession.getInstance(this.activity).setAudioEnabled(false);
				audioIcon
						.setImageDrawable(this.activity.changeTheme
								.getDrawable(this.activity.changeTheme
										.getResourceId("ic_close", "drawable")));
			} else {
				currentAudioState = "1";
				UserSession.getInstance(this.activity).setAudioEnabled(true);
				audioIcon
						.setImageDrawable(this.activity.changeTheme
								.getDrawable(this.activity.changeTheme
										.getResourceId("ic_open", "drawable")));
			}
		}
		if (v == rightTitleText) {
			// changing the sound switch restarts the device, so ask first
			if (!originalAudioState.equals(currentAudioState)) {
				ExitDialog lessCodeDlg = new ExitDialog(this.activity,
						"声音开关属性变化会导致设备掉线重启，确定执行此操作吗", R.style.no_title_dialog);
				AudioConfirmListener confirmListener = new AudioConfirmListener(
						this, lessCodeDlg);
				lessCodeDlg.setListener(confirmListener);
				lessCodeDlg.show();
				// The width is set after show, to 90% of ScreenMetrics.screenWidth, e.g. 1080
				// gives 972.
				WindowManager.LayoutParams layoutParams = lessCodeDlg
						.getWindow().getAttributes();
				layoutParams
						.width = (int) (ScreenMetrics.screenWidth * 0.9);
				lessCodeDlg.getWindow().setAttributes(layoutParams);
			} else {
				// Same request as AudioConfirmListener's OK path, but here the results come back
				// to this page.
				SystemInfo systemInfo = new SystemInfo();
				systemInfo.systemName = currentAudioState;
				systemInfo.systemVersion = deviceInfo.theme;
				ContactInfo param = (ContactInfo) valueText.getTag();
				if (param == null) {
					systemInfo.systemModel = selectedQuality.email;
				} else {
					systemInfo.systemModel = param.email;
				}
				this.activity.setImageEncodeParamUIAction
						.execute(systemInfo, this);
			}
		}
		if (v == qualityRow) {
			// The chooser opens only when the fetch returned options.
			if ((qualities == null) || (qualities.size() == 0)) {
				AppUtils.showShortToast(this.activity, "没有视频参数");
			} else {
				QualityChoosePage page = new QualityChoosePage(
						this.activity);
				page.setQualities(qualities);
				this.activity.changePage(page, 0);
			}

		}
	}

	private void setDevice(AppSettings deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
}
