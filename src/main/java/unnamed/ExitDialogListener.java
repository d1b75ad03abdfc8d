/*
 * Callbacks for ExitDialog's ok and cancel buttons, each given the clicked view.
 */
package unnamed;

import android.view.View;

public interface ExitDialogListener extends DialogClickListener
{
	public void okListener(View v);

	public void cancelListener(View v);
}
