/*
 * Serializable page holding a title, a raw entries list and a page number.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class PageResult implements Serializable {
    private static final long serialVersionUID = -5987820228838415287L;
	public String title;
	public ArrayList entries;
	public int pageNum;
}
