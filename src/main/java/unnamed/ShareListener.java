/*
 * Click callback that a ShareDialog invokes with the tapped share-item view.
 */
package unnamed;

import android.view.View;

public interface ShareListener extends View.OnClickListener {

	public void onClick(View view);

}
