/*
 * Base data access class that sends update, delete, query, insert and batch calls through a
 * ContentResolver to the one provider authority named in the URI constants here. Subclasses parse
 * one of these URI strings and call the final wrapper methods; closeQuietly and logSqlError
 * support their cursor cleanup and error handling.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

public class ProviderDao {

    private static final String tag = "ECPDao";

    /**
     * Each table URI is this prefix plus the table name; the user URI, for example, ends in
     * /eyes.user, matching the eyes.user path UserTable registers.
     */
    private static final String authorityPrefix = "content://"
        + "com.ixvelor.android.globaleyes.PROVIDER_AUTHORITY3" + "/eyes.";

    public static final String userUri = authorityPrefix + "user";

    public static final String businessCtntUri = authorityPrefix + "business_ctnt";

    /** 地图登陆信息uri */
    public static final String userMapInfoUri = authorityPrefix + "usermapinfo";

    protected ContentResolver resolver;
    protected Context context;
    long timestamp;

    public ProviderDao(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
    }

    private String localizeString(int id) {
        return AppUtils2.trim(context.getResources().getString(id));
    }

    public static void closeQuietly(Cursor cursor) {
        // Null-safe so it can run in a finally block even when the query threw before any cursor
        // was returned.
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void logSqlError(Throwable error) {
        error.printStackTrace();
        Logger2.logError(tag, "[SQL]:", error);
    }

    public final int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        return resolver.update(uri, values, where, selectionArgs);
    }

    public final int delete(Uri uri, String where, String[] selectionArgs) {
        return resolver.delete(uri, where, selectionArgs);
    }

    public final Cursor query(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public final Uri insert(Uri url, ContentValues values) {
        return resolver.insert(url, values);
    }

    public final ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> intoList)
        throws OperationApplicationException, RemoteException {
        // The batch goes to the same authority as the URI constants; each operation carries its
        // own URI.
        return resolver.applyBatch("com.ixvelor.android.globaleyes.PROVIDER_AUTHORITY3", intoList);
    }
}
