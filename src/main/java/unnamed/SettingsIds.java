/*
 * Holds a single named int constant, settings_item_name.
 */
package unnamed;

public final class SettingsIds {
    public static final int settings_item_name = 2131099648;
}
