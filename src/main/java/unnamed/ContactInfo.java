/*
 * Serializable holder of three contact strings: phone, address and email.
 */
package unnamed;

import java.io.Serializable;

public final class ContactInfo implements Serializable {
    private static final long serialVersionUID = 655367072951839554L;
	public String phone;
	public String address;
	public String email;
}
