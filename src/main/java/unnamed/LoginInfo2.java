package unnamed;

import java.io.Serializable;

/**
 * Serializable login data; the password is kept as a plain public string.
 */
public final class LoginInfo2 implements Serializable {
    private static final long serialVersionUID = 7851242350769984610L;
	public String userName;
	public String password;
	public int loginMode;
}
