/*
 * Serializable holder of a numeric puId with its puName and puAddress.
 */
package unnamed;

import java.io.Serializable;

public final class PuInfo implements Serializable {
    private static final long serialVersionUID = -7607880278149266784L;
	public int puId;
	public String puName;
	public String puAddress;
}
