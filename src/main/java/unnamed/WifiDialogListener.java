/*
 * Callbacks for WifiDialog's confirm and cancel buttons, each given the clicked view.
 */
package unnamed;

import android.view.View;

public abstract interface WifiDialogListener extends DialogClickListener
{
	public abstract void okListener(View view);

	public abstract void cancelListener(View view);
}
