/*
 * Holds a single named int constant, 0x7f0a0000, called base.
 */
package unnamed;

public final class Style {
	public static final int base = 0x7f0a0000;
}
