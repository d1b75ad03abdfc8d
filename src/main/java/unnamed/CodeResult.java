/*
 * Serializable pair of an integer code and its accompanying text.
 */
package unnamed;

import java.io.Serializable;

public final class CodeResult implements Serializable {
    private static final long serialVersionUID = -5084775688414848689L;
	public int code;
	public String text;
}
