/*
 * Serializable holder of a system name, version and model, all strings.
 */
package unnamed;

import java.io.Serializable;

public final class SystemInfo implements Serializable {
    private static final long serialVersionUID = -7223598250507560492L;
	public String systemName;
	public String systemVersion;
	public String systemModel;
}
