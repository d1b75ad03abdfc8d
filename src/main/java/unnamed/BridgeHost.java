package unnamed;

/**
 * What a bridge needs to know of its host application to reach the app's service.
 */
public interface BridgeHost {
	String getServiceAction();

	/**
	 * Senders of replies must hold this.
	 */
	String getClientPermission();

	/**
	 * Receivers of commands must hold this.
	 */
	String getServicePermission();
}
