package unnamed;

import android.view.View;

/**
 * OK click of a RegisterResultDialog.
 */
public interface ClickListener {
	void onClick(View v);
}
