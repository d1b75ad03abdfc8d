/*
 * Serializable update check result; CheckVersionRequest fills every field except versionName, and
 * fills most of them only when newVersionFlag is 1.
 */
package unnamed;

import java.io.Serializable;

public final class VersionInfo implements Serializable {
    private static final long serialVersionUID = 5576481828841653034L;
	public int newVersionFlag;
	public String versionName;
	public String versionCode;
	public String description;
	public String url;
	public int necessary;
	public int status;
}
