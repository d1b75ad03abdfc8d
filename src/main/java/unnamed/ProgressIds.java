/*
 * Holds a single named int constant, progress_pund.
 */
package unnamed;

public final class ProgressIds {
    public static final int progress_pund = 2130968576;
}
