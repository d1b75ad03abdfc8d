/*
 * Click handler holding a UserInfoPage; any click calls onBackPressed on that page's activity.
 */
package unnamed;

import android.view.View;

final class BackClickListener
    implements ClickListener
{

    final UserInfoPage page;

    BackClickListener(UserInfoPage userinfopage)
    {
        page = userinfopage;
    }

    @Override
    public final void onClick(View view)
    {
        page.activity.onBackPressed();
    }
}
