/*
 * List adapter for storage cards, one LoginInfo per row, with a check box for choosing cards. The
 * LoginInfo string fields are read as card data. Token is the name, password is shown as the total
 * size, account as the free size, and server is a status code. Chosen cards are kept in the public
 * selectedItems list, which check box clicks update and each bind reads back; setItems empties it.
 * The context must be a BaseBusinessActivity, since rows are inflated through its theme helper.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class SdCardAdapter extends BaseAdapter implements View.OnClickListener
{ 

    public SdCardAdapter(Context paramContext)
    {
    	this.selectedItems = new ArrayList();
        this.context = paramContext;
    }

    private LoginInfo getItemAt(int paramInt)
    {
        return (this.items == null ? null : (LoginInfo) this.items
                .get(paramInt));
    }
    private static Double round(double paramDouble, int paramInt) {
        try {
        	double pow = Math.pow(10.0D, paramInt);
            double d2 = Math.floor(paramDouble * pow + 0.5D) / pow;
            return d2;
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
		return null;
	}
    public final void setItems(ArrayList paramArrayList)
    {
        this.items = paramArrayList;
        // A new list holds new card objects, so selections of the old list are dropped.
        this.selectedItems.clear();
        this.checkedState = false;
    }

    public final int getCount()
    {
        if (this.items == null)
            return 0;
        else
            return this.items.size();
    }

    /**
     * Returns null while no list is set; an index outside the list throws.
     */
    public final Object getItem(int paramInt)
    {
        return (this.items == null ? null : (LoginInfo) this.items
                .get(paramInt));
    }

    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

	public final View getView(int paramInt, View paramView,
            ViewGroup paramViewGroup)
    {
        if (paramView == null)
        {
            SdCardViewHolder localSdCardViewHolder = new SdCardViewHolder(
                    this);
            paramView = ((BaseBusinessActivity) this.context).changeTheme.inflateLayout(
                    this.context, "sd_manager_item");
            localSdCardViewHolder.nameText = (TextView) paramView
            		.findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("sd_name", "id"));
            localSdCardViewHolder.capacityText = ((TextView) paramView
            		.findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("sd_capacity", "id")));
            localSdCardViewHolder.layout = ((RelativeLayout) paramView
            		.findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("sd_layout", "id")));
            localSdCardViewHolder.progressBar = ((ProgressBar) paramView
            		.findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("sd_progress", "id")));
            localSdCardViewHolder.statusText = ((TextView) paramView
            		.findViewById(((BaseBusinessActivity) this.context).changeTheme
                            .getResourceId("sd_status_txt", "id")));
            localSdCardViewHolder.checkBox = ((CheckBox) paramView
	            	.findViewById(((BaseBusinessActivity) this.context).changeTheme
	                        .getResourceId("sd_checkbox", "id")));
            paramView.setTag(localSdCardViewHolder);
        }
        SdCardViewHolder localSdCardViewHolder = (SdCardViewHolder) paramView
                .getTag();
        currentItem = (LoginInfo) this.items.get(paramInt);
        localSdCardViewHolder.nameText.setText(this.currentItem.token);
        // The bar shows the used share as a whole percent, truncated: a total of "32" with "8"
        // free gives (32 - 8) / 32 * 100 = 75. Either string failing to parse as a number throws
        // NumberFormatException and the row is not returned.
        localSdCardViewHolder.progressBar
                .setProgress((int) (((Double.parseDouble(this.currentItem.password)
                        - Double.parseDouble(this.currentItem.account)) / Double
                        .parseDouble(this.currentItem.password) * 100.0D)));
        // The free amount is printed after parsing, so "8" shows as "8.0", while the total is
        // printed as its raw string.
        localSdCardViewHolder.capacityText.setText(Double.parseDouble(this.currentItem.account)
                + "G可用，共" + this.currentItem.password + "G");
        // Status codes "0", "1", "3", "2" and "9" each select a fixed label; only "2" also turns
        // the text red.
        if (currentItem.server.equals("0"))
        	localSdCardViewHolder.statusText.setText("正常");
        else if (this.currentItem.server.equals("1"))
        	localSdCardViewHolder.statusText.setText("未格式化");
        else if (this.currentItem.server.equals("3"))
        	localSdCardViewHolder.statusText.setText("正在格式化");
        else if (this.currentItem.server.equals("2"))
        {
        	localSdCardViewHolder.statusText.setText("异常");
        	localSdCardViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.common_red));
        }
        else if (this.currentItem.server.equals("9"))
        	localSdCardViewHolder.statusText.setText("未知");
        // Each bind restores the box from the current selections, so scrolling keeps any choice
        // made.
        localSdCardViewHolder.checkBox.setChecked(this.selectedItems.contains(this.currentItem));
        localSdCardViewHolder.checkBox.setOnClickListener(this);
        // The row position is stored as an Integer tag so onClick can find the clicked card; it is
        // reset on each bind because views are reused.
        localSdCardViewHolder.checkBox.setTag(Integer.valueOf(paramInt));
        return paramView;
    }

    public final void onClick(View paramView)
    {
        // The generated id is compared with the id the theme helper resolved for the box, so both
        // must match.
        if (paramView.getId() == R.id.sd_checkbox)
        {
        	Logger2.log("hss", paramView.getTag() + "dianjideweizhi");
      		int position = (Integer)paramView.getTag();
            this.clickedItem = (LoginInfo) this.items.get(position);
            // The check flag follows the clicked row's box; an entry is added once when checked
            // and removed when unchecked.
            this.checkedState = ((CheckBox) paramView).isChecked();
            if (this.checkedState) {
            	// Matching uses LoginInfo equals, so which entry counts as the same card depends
            	// on that method.
            	if (!this.selectedItems.contains(clickedItem))
            		this.selectedItems.add(clickedItem);
          }else{
              this.selectedItems.remove(clickedItem);
          }
        }
    }

    public boolean editMode;
    Context context;
    ArrayList items;
    /**
     * Public list of cards chosen through the check boxes; setItems clears it.
     */
    public ArrayList selectedItems;
    /**
     * State of the last clicked check box; setItems resets it to false.
     */
    boolean checkedState;
    /**
     * The card of the last clicked check box.
     */
    LoginInfo clickedItem;
    LoginInfo currentItem;
    LoginInfo pendingItem;
}
