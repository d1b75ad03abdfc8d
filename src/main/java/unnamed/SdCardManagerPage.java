/*
 * Shows the SD card storage of one device and lets the user format a selected card. enter requests
 * the card info from activity.getSDCardInfoUIAcion using the first 18 characters of
 * deviceInfo.theme. finishProgress stores the returned list and posts what 75, which handleMessage
 * uses to fill the list adapter. The format button sends the full theme string and the selected
 * card's token to activity.formatSDCardUIAction. A Tag result posts what 76, and on success the
 * card info is requested again so the list refreshes. Errors post what 77.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;

import java.util.ArrayList;

public final class SdCardManagerPage
extends TitledPage
implements View.OnClickListener, ProgressListener
{
	ListView listView;
	//当前正在操作SDCard的设备
	AppSettings deviceInfo;
	TextView formatButton;
	//主副SD列表
	ArrayList<LoginInfo> sdCardList;
	//是否初始化
	boolean loaded = false;
	LoginInfo primaryCard;
	LoginInfo secondaryCard;
	CheckBox selectAllCheckBox;
	/**
	 * Rebuilt on every createView call, and its selectedItems list decides which card the format
	 * button acts on.
	 */
	SdCardAdapter sdCardAdapter;
	RelativeLayout titleLayout;
	CustomProgressDialog progressDialog;

	/**
	 * deviceInfo must be set before enter or a what 76 refresh, because both dereference it.
	 */
	private void setDeviceInfo(AppSettings paramAppSettings){
		this.deviceInfo = paramAppSettings;
	}
	
	public SdCardManagerPage(BaseBusinessActivity activity){
		super(activity);
	}

	@Override
	public int enter(PageEvent event) {
		//获取设备的SD卡信息
		NameRecord getSDCardInfoReq = new NameRecord();
		// theme must have at least 18 characters or substring throws. With a 20-character theme,
		// only its first 18 characters are sent, as the two log lines show.
		getSDCardInfoReq.name = deviceInfo.theme.substring(0, 18);
		Logger2.log("hss", "getSDCardInfoReq.puId--18:" + getSDCardInfoReq.name);
		Logger2.log("hss", "getSDCardInfoReq.puId--20:" + deviceInfo.theme);
		// Passes this page as the listener, so the response arrives in finishProgress or
		// errorProgress.
		activity.getSDCardInfoUIAcion.execute(getSDCardInfoReq, this);
		return 0;
	}

	@Override
	public View createView(Activity paramObject, int paramInt) {

		if (this.view == null) {
			this.view = activity.changeTheme.inflateLayout(
					activity, "sd_manager_page");
		}
		this.sdCardAdapter = new SdCardAdapter(this.activity);
		initTitle();
		return this.view;
	}

	@Override
	public View createView(Object paramObject, int paramInt) {

		return createView((Activity) paramObject, paramInt);
	}

	@Override
	protected void initTitle() {

		titleBar = (RelativeLayout) this.view.findViewById(activity.changeTheme.getResourceId("common_title", "id"));
		leftTitleText = ((TextView)titleBar.findViewById(activity.changeTheme.getResourceId("common_title_left_txt", "id")));
		centerTitleText = ((TextView)titleBar.findViewById(activity.changeTheme.getResourceId("common_title_center_txt", "id")));
		rightTitleText = ((TextView)titleBar.findViewById(activity.changeTheme.getResourceId("common_title_right_txt", "id")));
		centerDownTitleText = ((TextView)titleBar.findViewById(activity.changeTheme.getResourceId("common_title_center_down_txt", "id")));
		titleBar.setBackgroundDrawable( activity.changeTheme
				.getDrawable(activity.changeTheme
						.getResourceId("head_bg", "drawable")) );
		leftTitleText.setBackgroundDrawable( activity.changeTheme
				.getDrawable(activity.changeTheme
						.getResourceId("common_title_head_back_btn", "drawable")) );
		rightTitleText.setBackgroundDrawable( activity.changeTheme
				.getDrawable(activity.changeTheme
						.getResourceId("common_title_head_btn", "drawable")));

		rightTitleText.setVisibility(View.GONE);
		centerTitleText.setText("存储管理");

		this.formatButton = ((TextView)this.view.findViewById(activity.changeTheme.getResourceId("sd_bottom_txt", "id")));
		this.selectAllCheckBox = ((CheckBox)this.view.findViewById(activity.changeTheme.getResourceId("check_all_or_not", "id")));
		this.formatButton.setOnClickListener(this);
		this.selectAllCheckBox.setOnClickListener(this);

		this.leftTitleText.setOnClickListener(this);
		this.listView = ((ListView)this.view.findViewById(activity.changeTheme.getResourceId("sd_manager_list", "id")));

		// The list shows only what the adapter holds, which stays empty until a what 75 success
		// calls setItems.
		this.listView.setAdapter(this.sdCardAdapter);
	}

	@Override
	public void handleMessage(int what, Bundle data) {
		Bundle bundle ;

		switch (what) {
		// A "progress" flag of true shows the shared dialog, creating it if needed, and false
		// dismisses it and clears the field.
		case 30:
			boolean notEmpty = data.getBoolean("progress");
			if (notEmpty) {
				if (this.progressDialog == null) {
					this.progressDialog = CustomProgressDialog
							.showProgress(context);
				}
				this.progressDialog.show();
			} else if (this.progressDialog != null) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
			break;

		// key is PageResult.pageNum and message is its title, as packed in finishProgress. A
		// non-zero key only shows the message.
		case 75:
			bundle = data;
			int key = bundle.getInt("key");
			if (key != 0) {
				AppUtils.showShortToast(this.activity, bundle.getString("message"));
			} else {
				//屏幕上显示SD存储信息
				if (this.sdCardList == null){
					// With no card list at all, the page shows a toast and then leaves through
					// onBackPressed.
					AppUtils.showShortToast(this.activity, "设备没有SD卡信息");
					this.activity.onBackPressed();
				} else if ((this.sdCardList.size() == 0) || ( this.sdCardList == null ))
					AppUtils.showShortToast(this.activity, bundle.getString("message"));
				else {
					// sdCardList was stored in finishProgress before this message was posted, so
					// the adapter receives that response's entries.
					this.sdCardAdapter.setItems( this.sdCardList);
					this.sdCardAdapter.notifyDataSetChanged();
				}
			}
			break;

		// key is Tag.count. On 0, the result message is shown and the card info is requested again
		// so the list reflects the format.
		case 76:
			bundle = data;
			key = bundle.getInt("key");
			if (key != 0) {
				AppUtils.showShortToast(this.activity,
						bundle.getString("message"));
			} else {
				AppUtils.showShortToast(this.activity,
						bundle.getString("message"));
				NameRecord getSDCardInfoReq = new NameRecord();
				getSDCardInfoReq.name = this.deviceInfo.theme.substring(0, 18);
				this.activity.getSDCardInfoUIAcion
						.execute(getSDCardInfoReq, this);
			}
			break;

		// Shows the error text that errorProgress packed.
		case 77:
			bundle = data;
			AppUtils.showShortToast(this.activity, bundle.getString("message"));
			break;
		}
	}

	@Override
	public void createProgress() {
		
		// Called when a request starts, and asks the activity to show the progress indicator.
		AppUtils.sendProgressMessage(this.activity, true);
	}

	//记载成功显示界面
	@Override
	public void finishProgress(Object paramObject) {
		
		// The progress indicator is hidden before the result type is checked, so results that are
		// neither PageResult nor Tag only clear it.
		AppUtils.sendProgressMessage(this.activity, false);

		Message msg;
		Bundle data ;
		if (paramObject != null)
		{

			if ( paramObject instanceof PageResult)
			{
				// For example, a PageResult with pageNum 0, title "ok" and two entries leads case
				// 75 to hand both entries to the adapter.
				PageResult sdCardInfoResp = (PageResult)paramObject;
				this.sdCardList = sdCardInfoResp.entries;
				msg = Message.obtain();
				msg.what = 75;
				data = new Bundle();
				data.putInt("key", sdCardInfoResp.pageNum);
				data.putString("message", sdCardInfoResp.title);

				msg.setData(data);
				this.activity.updateUIHandler.sendMessage(msg);
			}
			if(paramObject instanceof Tag){
				// A Tag is the reply to a format request, and its count and label travel as key
				// and message.
				Tag tag= (Tag)paramObject;
				msg = Message.obtain();
				msg.what = 76;
				data = new Bundle();
				data.putInt("key", tag.count);
				data.putString("message", tag.label);
				msg.setData(data);
				this.activity.updateUIHandler.sendMessage(msg);
			}
		}

	}

	
	@Override
	public void finishProgress(Object paramObject, int paramInt) {

		// This overload only hides the progress indicator.
		AppUtils.sendProgressMessage(this.activity, false);
	}
	
	//出错显示
	@Override
	public void errorProgress(int arg0, String errorStr) {
		
		// Hides the progress indicator and posts what 77 carrying the error text.
		AppUtils.sendProgressMessage(this.activity, false);

		Message msg = Message.obtain();
		msg.what = 77;
		Bundle data = new Bundle();
		data.putString("message", errorStr);
		msg.setData(data);
		this.activity.updateUIHandler.sendMessage(msg);
	}

	//离开显示
	@Override
	public int leave(PageEvent event) {
		
		return 0;
	}

	//监听事件
	@Override
	public void onClick(View paramView) {

		if (paramView == this.formatButton)
		{
			Credentials whatToFormat = new Credentials();
			ArrayList<LoginInfo> sds = sdCardAdapter.selectedItems;
			Logger2.log("hss", sds.size() + "   sds.size()");
			// With nothing selected, the user is prompted to pick a card and no request is sent.
			if( sds == null || sds.size() == 0 )
			{
				AppUtils.showShortToast(this.activity, "请选择需要格式化的磁盘");
			}
			else
			{
				// Only the first selected card is used, even when both are selected.
				LoginInfo sd = sds.get(0);
				// A card whose server value is "3" is reported as already formatting and is not
				// sent again.
				if(sd.server.equals("3")) {
					AppUtils.showShortToast(this.activity, "磁盘正在格式化");
				} else {
					// The full theme string, not the 18-character prefix used by the info request,
					// goes in account, and the card's token goes in password.
					whatToFormat.account = this.deviceInfo.theme;
					whatToFormat.password = sd.token;
					//格式化SD卡
					this.activity.formatSDCardUIAction.execute(whatToFormat, this);
				}
			}
		}

		// Checked separately from the format branch, and the back tap is left to the activity's
		// back handling.
		if (paramView == this.leftTitleText) {
			this.activity.onBackPressed();
		}
	}
}
