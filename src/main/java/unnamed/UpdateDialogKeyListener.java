/*
 * Every key returns true, so back never closes the update dialog; a back key-down during a forced
 * update exits the app.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
	
	final MainPage page;
	
	UpdateDialogKeyListener(MainPage page){
		this.page=page;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		    if (page.forceUpdate) {
		        AppContext.exitApp();
		    }
			return true;
		} else {
			return true;
		}
	}

}
