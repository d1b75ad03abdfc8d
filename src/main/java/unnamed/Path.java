/*
 * Serializable record of int x and y coordinates with a list of Program points.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Path implements Serializable {

	private static final long serialVersionUID = 5854736068604309023L;

	private void release() {
		if (this.points != null) {
			this.points.clear();
			this.points = null;
		}
	}

	public int x;

	public int y;

	public ArrayList<Program> points;
}
