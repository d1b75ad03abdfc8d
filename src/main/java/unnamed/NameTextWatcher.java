/*
 * Text watcher for UserInfoPage's name field: each text change makes the page's clear button
 * visible, and the other two callbacks do nothing. The button is hidden again only by the page's
 * clear-button click.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NameTextWatcher
    implements TextWatcher
{

    final UserInfoPage page;

    NameTextWatcher(UserInfoPage userinfopage)
    {
        page = userinfopage;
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
        // It is not hidden again when the text becomes empty.
        page.clearButton.setVisibility(View.VISIBLE);
    }
}
