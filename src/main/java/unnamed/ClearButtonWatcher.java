/*
 * Text watcher for RegisterPage that reacts only in onTextChanged, where it makes the page's clear
 * button visible; the other two callbacks are empty. RegisterPage hides the button again only in
 * its clear-button click.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonWatcher
    implements TextWatcher
{

    final RegisterPage page;

    ClearButtonWatcher(RegisterPage registerpage)
    {
        page = registerpage;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // It stays visible even when the text becomes empty by deletion.
        page.clearButton.setVisibility(View.VISIBLE);
    }
}
