/*
 * Holds two named int constants for horizontal and vertical activity margins.
 */
package unnamed;

public final class DimenIds {
    public static final int activity_horizontal_margin = 2131230720;
    public static final int activity_vertical_margin = 2131230721;
}
