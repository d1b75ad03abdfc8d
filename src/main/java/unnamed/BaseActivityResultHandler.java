/*
 * Abstract page base whose subclasses must handle activity results and accept a
 * BaseBusinessActivity through setActivity2.
 */
package unnamed;

import android.content.Intent;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public abstract class BaseActivityResultHandler extends BasePage {

	protected BaseActivityResultHandler(BaseBusinessActivity activity) {
		super(activity);
	}

	public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);

	public abstract void setActivity2(BaseBusinessActivity activity);

	private static void reset() {
	}

}
