/*
 * Serializable holder for one number string, kept as text rather than a numeric type.
 */
package unnamed;

import java.io.Serializable;

public final class Ticket implements Serializable {

	private static final long serialVersionUID = -445206113445016973L;

	/**
	 * 票据号码
	 */
	public String number;
}
