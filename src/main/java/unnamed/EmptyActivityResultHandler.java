/*
 * Handler whose activity-result callback is final and empty, so subclasses only have setActivity2
 * left to implement.
 */
package unnamed;

import android.content.Intent;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public abstract class EmptyActivityResultHandler extends BaseActivityResultHandler {

	public EmptyActivityResultHandler(BaseBusinessActivity activity) {
		super(activity);
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
}
