/*
 * Keeps the clear icon of AccountEditPage visible once its account field changes; onTextChanged is
 * the only callback that does anything.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

//计费帐号输入框监听
final class AccountTextWatcher implements TextWatcher {
	final AccountEditPage page;

	AccountTextWatcher(AccountEditPage page) {
		this.page = page;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Nothing here hides the icon again, even when the text becomes empty.
		page.clearImage.setVisibility(View.VISIBLE);
	}
}
