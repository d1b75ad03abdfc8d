/*
 * Serializable holder of a page title and a page count.
 */
package unnamed;

import java.io.Serializable;

public final class PageInfo implements Serializable {
    private static final long serialVersionUID = 587866777191800811L;
	public String pageTitle;
	public int pageCount;
}
