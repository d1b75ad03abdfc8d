/*
 * Serializable page of raw items with a message and a page number; items starts as null.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class PageList implements Serializable {
    private static final long serialVersionUID = -2728964129906060870L;
	public ArrayList items;
	public String message;
	public int pageNum;
}
