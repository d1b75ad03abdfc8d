/*
 * Serializable bag of client settings: server address and port, cache path, user, display and
 * logging choices, plus four boolean switches.
 */
package unnamed;

import java.io.Serializable;

public final class AppSettings implements Serializable {
    private static final long serialVersionUID = 1L;
    public String serverAddress;
    public String serverPort;
    public String cachePath;
    public String username;
    public String language;
    public String theme;
    public String logLevel;
    public String ringtone;
    public boolean vibrate;
    public boolean autoLogin;
    public boolean notifications;
    public boolean autoUpdate;

    /**
     * The eight string constants pair up as on/off, true/false, yes/no and enable/disable; each
     * positive one is "1" and each negative one is "0", so they are interchangeable.
     */
    public static final String ON_VALUE = "1";
    public static final String OFF_VALUE = "0";
    public static final String TRUE_VALUE = "1";
    public static final String FALSE_VALUE = "0";
    public static final String YES_VALUE = "1";
    public static final String NO_VALUE = "0";
    public static final String ENABLE_VALUE = "1";
    public static final String DISABLE_VALUE = "0";
}
