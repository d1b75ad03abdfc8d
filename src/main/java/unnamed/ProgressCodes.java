/*
 * MessageCodes subclass holding a ServiceRunnable; getCode always returns 131111, the value of
 * MESSAGE_CODE_39.
 */
package unnamed;

public final class ProgressCodes extends MessageCodes {
	public static final int MESSAGE_CODE_392 = 131111;

	final ServiceRunnable task;

	private ProgressCodes(ServiceRunnable serviceRunnable) {
		task = serviceRunnable;
	}

	@Override
	public final int getCode() {
		return 131111;
	}
}
