/*
 * Share menu with four text items, all wired to one ShareItemClickListener that hands the tapped
 * view to the ShareListener, which can tell the items apart by view. Whether items 4 and 2 appear
 * is read from static flags inside onCreate. A flag change therefore affects every dialog created
 * afterwards, but not one already built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.R;

public final class ShareDialog extends Dialog {
	private Context context;
	private LayoutInflater inflater;
	TextView shareItem1, shareItem2, shareItem3, shareItem4;
	ShareListener listener;
	private View.OnClickListener itemClickListener = new ShareItemClickListener(this);

	/**
	 * Static and shared by all instances; defaults to true, meaning item 4 is shown.
	 */
	static boolean showItem4 = true;

	public static void setOutsideCancelable(boolean showItem4) {
		ShareDialog.showItem4 = showItem4;
	}

	/**
	 * Static and shared by all instances; defaults to true, meaning item 2 is shown.
	 */
	static boolean showItem2 = true;

	public static void setSecondOption(boolean showItem2) {
		ShareDialog.showItem2 = false;
	}

	public ShareDialog(Context context, int theme) {
		super(context, R.style.no_title_dialog);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setShareListener(ShareListener listener) {
		this.listener = listener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = (LinearLayout) inflater.inflate(R.layout.share_item, null);
		shareItem1 = (TextView) content.findViewById(R.id.share_item1);
		shareItem2 = (TextView) content.findViewById(R.id.share_item2);
		shareItem3 = (TextView) content.findViewById(R.id.share_item3);
		shareItem4 = (TextView) content.findViewById(R.id.share_item4);
		shareItem1.setOnClickListener(itemClickListener);
		shareItem2.setOnClickListener(itemClickListener);
		shareItem3.setOnClickListener(itemClickListener);
		shareItem4.setOnClickListener(itemClickListener);

		// Both branches set the visibility, so the result does not depend on the layout's own
		// setting.
		if(!showItem4){
			shareItem4.setVisibility(View.GONE);
		} else {
			shareItem4.setVisibility(View.VISIBLE);
		}
		
		if(!showItem2){
			shareItem2.setVisibility(View.GONE);
		} else {
			shareItem2.setVisibility(View.VISIBLE);
		}
		
		setContentView(content);
	}
}
