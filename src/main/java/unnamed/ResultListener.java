/*
 * Callback that MonitorAdapter uses to set a group row's two icons and progress bar for the
 * group's position.
 */
package unnamed;

import android.view.View;

public interface ResultListener {
	void updateGroupIcons(int position, View left, View right, View progressBar);
}
