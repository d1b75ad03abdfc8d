/*
 * Process-wide static connection settings that DefaultSoapClient reads for every request;
 * getPassword returns the plain password when it has text and otherwise decodes the encrypted one.
 */
package unnamed;

public final class ServerSettings {

	public static String serviceUrl = System.getProperty("globaleyes.serviceUrl", "http://203.0.113.10/services/McuService");
	
	public static String userName;

	public static String imsi;
	
	public static String encryptedPassword;
	
	public static String password;
	
	public static String token;

	public static int retryCount = 0;

	public static String getPassword() {
		if (AppUtils2.hasText(password)) return password;
		return PasswordEncoder.decode(encryptedPassword);
	}

	/**
	 * Restores the URL from the system property and clears the identity fields; token and
	 * retryCount keep their values.
	 */
	public static void reset() {
		
		serviceUrl = System.getProperty("globaleyes.serviceUrl", "http://203.0.113.10/services/McuService");

		userName = null;

		imsi = null;

		encryptedPassword = null;
	
		password = null;
	}
}
