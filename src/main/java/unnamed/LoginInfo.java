/*
 * A serializable holder for one login's account, password, server and token strings.
 */
package unnamed;

import java.io.Serializable;

public final class LoginInfo implements Serializable {
	private static final long VERSION_UID = 4604566405181816161L;

	public String password;
	public String server;
	public String account;
	public String token;
}
