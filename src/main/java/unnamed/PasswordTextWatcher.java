/*
 * Does for the password field what AccountTextWatcher2 does for the account: every edit shows the
 * clear-password button in onTextChanged, and afterTextChanged, which runs later for the same
 * change, hides it again when the field is left blank.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher
  implements TextWatcher
{
  final LoginPage page;

  PasswordTextWatcher(LoginPage paramLoginPage)
  {
    this.page = paramLoginPage;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (AppUtils2.isBlank(this.page.passwordEdit.getText().toString()))
      this.page.clearPasswordButton.setVisibility(View.GONE);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.page.clearPasswordButton.setVisibility(View.VISIBLE);
  }
}
