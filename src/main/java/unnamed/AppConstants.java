/*
 * Collects the program's shared constants: request codes, kind and mode values numbered 1 to 8,
 * two status values, the content provider authority, the database name and version, switches that
 * keep logging and tracing off, two share texts, Android resource type names, file suffixes and a
 * web service endpoint. It extends BaseConstants, so those inherited members can also be reached
 * through this class. All members are compile-time constants, so changing one means recompiling
 * every class that uses it.
 */
package unnamed;

/**
 * 常量类.
 */
public final class AppConstants extends BaseConstants {
    public static final int REQUEST_CODE_A = 100021;
    public static final int REQUEST_CODE_B = 100023;
    public static final int REQUEST_CODE_C = 100013;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;
    public static final int KIND_8 = 8;

    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final String PACKAGE_NAME = "com.ixvelor.android.globaleyes";
    /**
     * The authority is the package name plus a fixed suffix. Both DAOs build their content URIs
     * from it, so changing it moves every query, insert and update they make.
     */
    public static final String AUTHORITY = PACKAGE_NAME
            + ".PROVIDER_AUTHORITY3"; //$NON-NLS-1$
    public static final String DATABASE_NAME = "surfing.db"; //$NON-NLS-1$
    public static final int DATABASE_VERSION = 7;
    // 禁用日志
    public static final boolean ENABLE_LOG = false;
    // 禁用跟踪
    public static final boolean ENABLE_TRACE = false;
    public static final String VERSION_TAG = "globaleyes-1.0.0";
    public static final int STATE_NONE = 0;
    public static final String SHARE_TEXT_SHORT = "手机看店，人在外，家就在身边。安卓客户端下载地址：http://t.cn/zTBilMG  苹果客户端下载地址：http://t.cn/zHGTSsn";
    public static final String SHARE_TEXT_LONG = "翼眼——人在外，家就在身边；人在家，世界就在眼前。客户端下载地址：http://t.cn/z8getnu";
    /**
     * These strings match the resource type names that Android accepts when looking up a resource
     * identifier by name.
     */
    public static final String RES_TYPE_LAYOUT = "layout";
    public static final String RES_TYPE_ID = "id";
    public static final String RES_TYPE_DRAWABLE = "drawable";
    public static final String RES_TYPE_STRING = "string";
    public static final String RES_TYPE_STYLE = "style";
    public static final String SUFFIX_JPG = ".jpg";
    public static final String SUFFIX_MOV = ".mov";
    public static final String SERVER_URL = "http://203.0.113.10/wsformcu/services/GEForMcu";
}
