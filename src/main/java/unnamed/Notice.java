/*
 * Serializable holder for a single content string, null until set.
 */
package unnamed;

import java.io.Serializable;

public final class Notice implements Serializable {

	private static final long serialVersionUID = -5703598143266511721L;

	/**
	 * 内容
	 */
	public String content;
}
