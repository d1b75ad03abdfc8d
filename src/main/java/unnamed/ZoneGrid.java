/*
 * Serializable grid pairing one Zone with int width and height and a list of MediaSet items, each
 * of which can expand its own media list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ZoneGrid implements Serializable {

	private static final long serialVersionUID = 2151063554334333731L;

	/**
	 * 地名
	 */
	public Zone zone;

	/**
	 * 宽度
	 */
	public int width;

	/**
	 * 高度
	 */
	public int height;

	/**
	 * 格子位置
	 */
	public ArrayList<MediaSet> items;

	private void release() {
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
	}
}
