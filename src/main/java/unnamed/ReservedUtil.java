/*
 * Holds one private static method whose body is empty and does nothing.
 */
package unnamed;

public final class ReservedUtil {
	private static void reserved() {
	}
}
