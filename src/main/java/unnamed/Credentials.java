/*
 * Serializable account and password pair; both start as empty strings rather than null.
 */
package unnamed;

import java.io.Serializable;

public final class Credentials implements Serializable {

	private static final long serialVersionUID = 8336728952244374291L;

	/**
	 * 用户账号
	 */
	public String account = "";

	/**
	 * 用户密码
	 */
	public String password = "";
}
