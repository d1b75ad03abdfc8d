/*
 * Serializable zone record: a name, int x and y position, and start and end times held as strings.
 */
package unnamed;

import java.io.Serializable;

public final class Zone implements Serializable {

	private static final long serialVersionUID = -8177543950084958343L;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * X坐标位置
	 */
	public int x;

	/**
	 * Y坐标位置
	 */
	public int y;
	
	/**
	 * 开始时间
	 */
	public String startTime;
	
	/**
	 * 结束时间
	 */
	public String endTime;
}
