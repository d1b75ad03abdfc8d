/*
 * Callbacks that ListAdapter fires when a row's video or image view is clicked.
 */
package unnamed;

import android.view.View;

public interface ItemClickListener2 {
	void onVideoClick(View view);

	void onImageClick(View view);
}
