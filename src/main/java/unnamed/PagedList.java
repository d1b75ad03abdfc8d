/*
 * Serializable page of Zone items with the current page number, the page count and a Size; both
 * counts are stored as given, not derived from the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class PagedList implements Serializable {

	private static final long serialVersionUID = -5145963522788391219L;

	private void release() {
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
	}

	/**
	 * 当前页
	 */
	public int page;

	/**
	 * 页数
	 */
	public int pageCount;

	/**
	 * 分辨率
	 */
	public Size size;

	/**
	 * 标记容器
	 */
	public ArrayList<Zone> items;
}
