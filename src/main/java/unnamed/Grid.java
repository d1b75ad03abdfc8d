/*
 * Serializable grid record with int width and height and a list of AlarmRecord cells.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Grid implements Serializable {

	private static final long serialVersionUID = -1585961984580906601L;

	private void release() {
		if (this.cells != null) {
			this.cells.clear();
			this.cells = null;
		}
	}

	public int width;

	public int height;

	public ArrayList<AlarmRecord> cells;
}
