/*
 * Click handler that reads an IndexedItem tag from the clicked view and records its index as the
 * selected position in ManageDevicePage. The context must be a BaseBusinessActivity, or the
 * constructor's cast fails.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class DeviceClickListener  implements View.OnClickListener {
	
	private Context context;
	private ManageDevicePage helper;

	private DeviceClickListener(Context context) {
		this.context = context;
		helper = new ManageDevicePage((BaseBusinessActivity) context);
	}
	
	public final void onClick(View paramView) {
		// Views without an IndexedItem tag are ignored.
		if ((paramView.getTag() instanceof IndexedItem)) {
			IndexedItem current = (IndexedItem) paramView.getTag();
			ManageDevicePage.setSelectedPosition(current.index);
		}

	}
}
