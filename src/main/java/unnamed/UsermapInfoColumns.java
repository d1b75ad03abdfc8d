/*
 * Column names of the usermapinfo table that UsermapInfoTable creates: an auto-increment id, the
 * account and map id, latitude and longitude stored as text, a map name, three integer flags where
 * 1 means set and 0 unset, and a puSn serial.
 */
package unnamed;

import android.provider.BaseColumns;

public final class UsermapInfoColumns implements BaseColumns {

	/** 主键 */
	public static final String idColumn = "id";
    
	/** 帐号 */
	public static final String accountColumn = "account";
    
    /** 地图ID */
    public static final String mpIdColumn = "mpId";
    
    /** 纬度 */
    public static final String latitudeColumn = "latitude";
    
    /** 经度 */
    public static final String longitudeColumn = "longitude";
    
    /** 地图名称 */
    public static final String mpNameColumn = "mpName";
    
    /**
     * 在线标识
     * 1：在线，0：非在线
     */
    public static final String onlineFlagColumn = "onlineFlag";
    
    /**
     * PTZ标识
     * 1：支持，0：不支持
     */
    public static final String ptzFlagColumn = "ptzFlag";
    
    /**
     * 告警状态
     * 1：有告警，0：无告警
     */
    public static final String alarmStatusColumn = "alarmStatus";
    
    /** 监控点序列号*/
    public static final String puSnColumn = "puSn";
	
}
