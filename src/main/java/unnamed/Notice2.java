/*
 * Serializable holder of notice text and a numeric notice type.
 */
package unnamed;

import java.io.Serializable;

public final class Notice2 implements Serializable {
    private static final long serialVersionUID = 7145267339265841137L;
	public String noticeText;
	public int noticeType;
}
