/*
 * Serializable device snapshot: id, name, online value, channel count and alarm level, all public.
 */
package unnamed;

import java.io.Serializable;

public final class DeviceStatus implements Serializable {
    private static final long serialVersionUID = 7229242571428811584L;
    public String deviceId;
    public String deviceName;
	public int online;
	public int channelCount;
	public int alarmLevel;
}
