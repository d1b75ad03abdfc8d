/*
 * Serializable plain holder of three public strings: account id, account name and bank name.
 */
package unnamed;

import java.io.Serializable;

public final class AccountInfo implements Serializable {
    private static final long serialVersionUID = 7989995786945655624L;
	public String accountId;
	public String accountName;
	public String bankName;
}
