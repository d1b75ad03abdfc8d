/*
 * Serializable list record with title, description, an int total and a list of AlarmItem entries;
 * total is its own field, not the list's size.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Catalog implements Serializable {

	private static final long serialVersionUID = -6986571631659389978L;

	/**
	 * 标题
	 */
	public String title;
	
	/**
	 * 描述 
	 */
	public String description;
	
	/**
	 * 总数 
	 */
	public int total;

	/**
	 * 列表
	 */
	public ArrayList<AlarmItem> list;
}
