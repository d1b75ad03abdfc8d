/*
 * Shows the code page's clear button whenever the input text changes; only the page's clear click
 * hides it again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearIconWatcher implements TextWatcher {
    final RegisterCodePage page;

    ClearIconWatcher(RegisterCodePage page) {
        this.page = page;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing with setText("") also fires this, so the page hides the button after clearing.
        page.clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
