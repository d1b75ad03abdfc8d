/*
 * Serializable holder of a device name and a numeric device type.
 */
package unnamed;

import java.io.Serializable;

public final class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 6199628877735407265L;
    public String deviceName;
	public int deviceType;
}
