/*
 * Caches the views of one storage card row, whose check box SdCardAdapter tags with the row
 * position on every bind.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SdCardViewHolder
{

    SdCardViewHolder(SdCardAdapter sdcardadapter)
    {
        adapter = sdcardadapter;
    }

    final SdCardAdapter adapter;
    RelativeLayout layout;
    TextView nameText;
    TextView capacityText;
    ProgressBar progressBar;
    TextView statusText;
    CheckBox checkBox;
}
