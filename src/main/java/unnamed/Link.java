/*
 * Serializable holder for one url string, null until set.
 */
package unnamed;

import java.io.Serializable;

public final class Link implements Serializable {

	private static final long serialVersionUID = -2491892962156970841L;
	
	/**
	 * 链接地址
	 */
	public String url;
}
