/*
 * Click handler whose onClick reads the view's tag and discards it, so a click changes nothing. A
 * lazily created singleton keeps the first context passed to it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
	private Context context;
	private static EmptyClickListener instance;
	
	private EmptyClickListener(Context context){
		this.context=context;
	}
	
	private static EmptyClickListener getInstance(Context context) {
		if (instance == null) {
			instance = new EmptyClickListener(context);
		}

		return instance;
	}

	public final void onClick(View paramView) {
		paramView.getTag();
	}
}
