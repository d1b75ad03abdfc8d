/*
 * Serializable series with int start, end and step plus a list of FileItem values; the ints are
 * stored as given.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Series implements Serializable {

	private static final long serialVersionUID = -5103872881646970690L;

	private void release() {
		if (this.values != null) {
			this.values.clear();
			this.values = null;
		}
	}

	public int start;

	public int end;

	public int step;

	public ArrayList<FileItem> values;
}
