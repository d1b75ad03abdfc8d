/*
 * Serializable selection holding an int count, one Option and a list of Channel entries; the count
 * is stored apart from the list's size.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Selection implements Serializable {

	private static final long serialVersionUID = 3202859658488873110L;

	/**
	 * 数量
	 */
	public int count;

	/**
	 * 选项
	 */
	public Option option;

	/**
	 * 集合
	 */
	public ArrayList<Channel> entries;

	private void release() {
		if (this.entries != null) {
			this.entries.clear();
			this.entries = null;
		}
	}
}
