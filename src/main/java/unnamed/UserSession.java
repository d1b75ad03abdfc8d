package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * The signed-in user's session and settings, kept in the app's SharedPreferences, and the app's
 * folders on external storage.
 */
public final class UserSession {
	/**
	 * Evaluated once, at class load, from the external storage path at that moment. Every folder
	 * below is built on it.
	 */
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/GlobalEyes/";
	public static final String CACHE_DIR = ROOT_DIR + "cache/";
	public static final String IMAGE_DIR = ROOT_DIR + "image/";
	public static final String VIDEO_DIR = ROOT_DIR + "video/";
	public static final String RECORD_DIR = ROOT_DIR + "record/";
	public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
	public static final String LOG_DIR = ROOT_DIR + "log/";
	public static final String TEMP_DIR = ROOT_DIR + "temp/";
	/** Root of the per-user folders. */
	public static final String rootDir = ROOT_DIR;
	/**
	 * rootDir, rootPath, storageRoot and userPath are all ROOT_DIR, so changing ROOT_DIR moves
	 * them all.
	 */
	public static final String rootPath = ROOT_DIR;
	public static final String storageRoot = ROOT_DIR;
	public static final String userPath = ROOT_DIR;
	/** Snapshots and recordings made while watching a camera. */
	public static final String mediaDir = IMAGE_DIR;
	public static final String captureDir = IMAGE_DIR;
	/** Alarm pictures and videos. */
	public static final String alarmDir = RECORD_DIR;
	/** Files the user saved from the platform. */
	public static final String basePath = DOWNLOAD_DIR;
	public static final String saveDir = DOWNLOAD_DIR;
	/**
	 * saveDir, downloadDir, downloadRoot and basePath are all the same download folder.
	 */
	public static final String downloadDir = DOWNLOAD_DIR;
	public static final String downloadRoot = DOWNLOAD_DIR;
	public static final String cachePath = CACHE_DIR;
	public static final String cacheRoot = CACHE_DIR;
	/**
	 * ROOT_DIR + "cache/business/".
	 */
	public static final String businessImageDir = CACHE_DIR + "business/";
	public static final String updateDir = TEMP_DIR;

	private static UserSession instance;
	private final SharedPreferences preferences;

	private UserSession(Context context) {
		// The application context is taken, so the singleton holds no reference to an activity.
		this.preferences = context.getApplicationContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first context is used; later arguments are ignored once the instance exists.
	 */
	public static synchronized UserSession getInstance(Context context) {
		if (instance == null) {
			instance = new UserSession(context);
		}
		return instance;
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	private String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	private void putString(String key, String value) {
		// commit writes to disk before returning, blocking the caller. Each setter is its own
		// write.
		preferences.edit().putString(key, value).commit();
	}

	private boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	private void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	/** Folder of the cameras' thumbnails, each file named by its camera id. */
	public String getThumbnailDir() {
		// Built on each call: ROOT_DIR + "cache/thumbnail/" with the platform separator.
		return CACHE_DIR + "thumbnail" + File.separator;
	}

	public String getUserName() {
		// Null until a name has been saved.
		return getString("user_name", null);
	}

	public void setUserName(String userName) {
		putString("user_name", userName);
	}

	public String getEncryptedPassword() {
		return getString("encrypted_password", null);
	}

	public void setEncryptedPassword(String encryptedPassword) {
		putString("encrypted_password", encryptedPassword);
	}

	public String getServiceUrl() {
		// Falls back to ServerSettings.serviceUrl until a URL has been saved.
		return getString("service_url", ServerSettings.serviceUrl);
	}

	public void setServiceUrl(String serviceUrl) {
		putString("service_url", serviceUrl);
	}

	/** The user's type from the login reply: "0" is the account's owner. */
	public String getUserRole() {
		// Empty string until the login reply has set a type.
		return getString("user_role", "");
	}

	public void setUserRole(String role) {
		putString("user_role", role);
	}

	public boolean isRemember() {
		return getBoolean("remember", false);
	}

	public void setRemember(boolean remember) {
		putBoolean("remember", remember);
	}

	public boolean isLoggedIn() {
		return getBoolean("logged_in", false);
	}

	public void setLoggedIn(boolean loggedIn) {
		putBoolean("logged_in", loggedIn);
	}

	public boolean isAutoLoginEnabled() {
		return getBoolean("auto_login", false);
	}

	public void setAutoLogin(boolean autoLogin) {
		putBoolean("auto_login", autoLogin);
	}

	public boolean isAccountLocked() {
		return getBoolean("account_locked", false);
	}

	public void setPasswordChanged(boolean changed) {
		putBoolean("password_changed", changed);
	}

	public void setActive(boolean active) {
		putBoolean("active", active);
	}

	public void setExitFlag(boolean exit) {
		putBoolean("exit_flag", exit);
	}

	public String getPluginPackage() {
		return getString("plugin_package", "");
	}

	public void setPluginPackage(String packageName) {
		putString("plugin_package", packageName);
	}

	/** The pan/tilt/zoom speed sent with each command. */
	public String getCloudSpeed() {
		// Kept as a string; "5" until the user picks another speed.
		return getString("cloud_speed", "5");
	}

	public void setCloudSpeed(String speed) {
		putString("cloud_speed", speed);
	}

	/** Flow protection: video is not played over the mobile network. */
	public boolean isFlowProtectEnabled() {
		return getBoolean("flow_protect", false);
	}

	public void setFlowProtectEnabled(boolean enabled) {
		putBoolean("flow_protect", enabled);
	}

	/** Set on log out: the next start does not log in by itself. */
	public void setLoggedOut(boolean loggedOut) {
		// Writes the same key that isAccountLocked reads, so after a log out isAccountLocked
		// returns true.
		putBoolean("account_locked", loggedOut);
	}

	public boolean isTimeLimited() {
		return getBoolean("time_limited", false);
	}

	public boolean isTimeLimitHintShown() {
		return getBoolean("time_limit_hint_shown", false);
	}

	public void setTimeLimitHintShown(boolean shown) {
		putBoolean("time_limit_hint_shown", shown);
	}

	public boolean isAudioSupported() {
		return getBoolean("audio_supported", false);
	}

	public void setAudioSupported(boolean supported) {
		putBoolean("audio_supported", supported);
	}

	public void setAudioEnabled(boolean enabled) {
		putBoolean("audio_enabled", enabled);
	}

	public void setPlayExited(boolean exited) {
		putBoolean("play_exited", exited);
	}

	public boolean isPlayerInitNeeded() {
		// True until it is set false.
		return getBoolean("player_init_needed", true);
	}

	public void setPlayerInitNeeded(boolean needed) {
		putBoolean("player_init_needed", needed);
	}

	public String getAccount() {
		return getString("account", null);
	}

	public void saveAccount(String account) {
		putString("account", account);
	}

	public String getPassword() {
		return getString("password", null);
	}

	public void savePassword(String password) {
		putString("password", password);
	}

	public String getAddress() {
		return getString("address", null);
	}

	public void saveAddress(String address) {
		putString("address", address);
	}

	public String getBillingId() {
		// "-1" until a billing id has been stored.
		return getString("billing_id", "-1");
	}

	public String getDelType() {
		// "0" until a type has been stored.
		return getString("del_type", "0");
	}

	public void setMpStatus(String status) {
		putString("mp_status", status);
	}

	public void setDeviceListChanged(boolean changed) {
		putBoolean("device_list_changed", changed);
	}

	public void setArmPageOpened(boolean opened) {
		putBoolean("arm_page_opened", opened);
	}

	public void setBackgroundRunning(boolean running) {
		putBoolean("background_running", running);
	}

	public void setNeedRefresh(boolean needRefresh) {
		putBoolean("need_refresh", needRefresh);
	}

	public void setCityTag(String tag) {
		putString("city_tag", tag);
	}

	public void setCityPath(String path) {
		putString("city_path", path);
	}

	public void setCityAddress(String address) {
		putString("city_address", address);
	}

	/** The account, password and service address of the city whose traffic cameras are open. */
	public String getCityTag() {
		return getString("city_tag", null);
	}

	public String getCityPath() {
		return getString("city_path", null);
	}

	public String getCityAddress() {
		// Falls back to ServerSettings.serviceUrl, like getServiceUrl.
		return getString("city_address", ServerSettings.serviceUrl);
	}
}
