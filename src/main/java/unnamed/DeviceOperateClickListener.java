/*
 * Click handler for device operations, limited by user role. It reads the clicked view's
 * IndexedItem tag, and only a session role of "0" may act. For that role it records the index and
 * hands the item and index to ManageDevicePage.onItemAction. Any other role gets a short "no
 * permission" toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class DeviceOperateClickListener implements View.OnClickListener {
	private static DeviceOperateClickListener instance;
	private Context context;
	private ManageDevicePage helper;
	private Article device;
	private int position;

	public DeviceOperateClickListener(Context context){
		this.context = context;
		helper = new ManageDevicePage((BaseBusinessActivity) context);
	}

	public final void onClick(View paramView) {
		if (!(paramView.getTag() instanceof IndexedItem))
			return;
		
		// getUserRole must not return null, or equals throws.
		String delType = UserSession.getInstance(this.context).getUserRole();
		
		// For a role of "2", nothing is selected and the helper is not called.
		if(delType.equals("0")){
			IndexedItem current = (IndexedItem) paramView.getTag();
			
			ManageDevicePage.setSelectedPosition(current.index);
			helper.onItemAction(current.item, current.index);
		}else{
			AppUtils.showShortToast(context, "您没有权限操作哦");
		}
	}

}
