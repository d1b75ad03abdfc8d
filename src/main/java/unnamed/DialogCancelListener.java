/*
 * Click handler bound to one RegisterResultDialog; any click cancels that dialog and leaves the
 * UserInfoPage open.
 */
package unnamed;

import android.view.View;

final class DialogCancelListener
    implements ClickListener
{

    final RegisterResultDialog dialog;
    final UserInfoPage page;

    DialogCancelListener(UserInfoPage userinfopage, RegisterResultDialog registerresultdialog)
    {
        page = userinfopage;
        dialog = registerresultdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.cancel();
    }
}
