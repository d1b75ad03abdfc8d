/*
 * Groups a title, an icon drawable and an integer position.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class IconEntry {
    public String title;
    public Drawable icon;
    public int position;
}
