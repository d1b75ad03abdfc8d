/*
 * Seven int style constants that hold the distinct, consecutive values 2131296256 through
 * 2131296262, listed in an order unrelated to those values.
 */
package unnamed;

public final class StyleIds {
    public static final int AppBaseTheme = 2131296256;

    public static final int AppTheme = 2131296257;

    public static final int CustomDialog = 2131296261;

    public static final int CustomProgressDialog = 2131296262;

    public static final int animation2_dialog = 2131296258;

    public static final int contact_info_padding = 2131296259;

    public static final int no_title_dialog = 2131296260;
}
