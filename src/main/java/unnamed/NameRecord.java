/*
 * Serializable wrapper around a single public name string.
 */
package unnamed;

import java.io.Serializable;

public final class NameRecord implements Serializable {
    private static final long serialVersionUID = 5842530485474171658L;
	public String name;
}
