/*
 * Serializable holder of four public address strings: province, city, district and street.
 */
package unnamed;

import java.io.Serializable;

public final class AddressInfo implements Serializable {
    private static final long serialVersionUID = 686083640257519495L;
	public String province;
	public String city;
	public String district;
	public String street;
}
