/*
 * Serializable holder of a user name and a password as public strings.
 */
package unnamed;

import java.io.Serializable;

public final class Credentials2 implements Serializable {
    private static final long serialVersionUID = -8725242026375328960L;
    public String userName;
	public String password;
}
