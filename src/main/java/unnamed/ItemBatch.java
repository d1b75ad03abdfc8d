/*
 * Serializable batch pairing an int total with a list of AreaInfo items; the total is stored, not
 * computed from the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemBatch implements Serializable {

	private static final long serialVersionUID = -781066876638710417L;

	private void release() {
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
	}

	public int total;

	public ArrayList<AreaInfo> items;
}
