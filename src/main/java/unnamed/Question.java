/*
 * Serializable question with name, hint, an int maxCount and a list of ContactInfo options;
 * maxCount is stored alongside the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Question implements Serializable {

	private static final long serialVersionUID = 8947093124161805910L;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 提示
	 */
	public String hint;

	/**
	 * 最大选定数
	 */
	public int maxCount;

	/**
	 * 选项
	 */
	public ArrayList<ContactInfo> options;
}
