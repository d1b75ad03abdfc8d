package unnamed;

/**
 * The camera a live player page shows: its name, the PU channel id the PTZ calls take, and whether
 * the user may steer it.
 */
public final class DeviceChannel {
	public Device device;

	public static final class Device {
		public String deviceName;
		public String channelId;
		public boolean hasPtzControl;
	}
}
