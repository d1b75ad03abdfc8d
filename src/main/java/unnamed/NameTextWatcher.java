package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows UserInfoPage's clear button whenever the name text changes.
 */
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
        // 0 is View.VISIBLE; it is not hidden again when the text becomes empty.
        page.clearButton.setVisibility(0);
    }
}
