/*
 * Serializable endpoint record: host and path strings and an int port that stays zero until set.
 */
package unnamed;

import java.io.Serializable;

public final class Endpoint implements Serializable {

	private static final long serialVersionUID = -1500441579536346812L;

	/**
	 * 网络地址
	 */
	public String host;

	/**
	 * 上传路径
	 */
	public String path;

	/**
	 * 端口
	 */
	public int port;
}
