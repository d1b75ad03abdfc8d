package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * One table of a provider's database: its name, the URI paths it answers (eyes.&lt;table&gt;), its
 * schema and the reads and writes the provider hands to it.
 */
public abstract class BaseTable {

    public String name;

    /**
     * Each path becomes one URI code in the provider; that code is passed back to every call
     * below.
     */
    public String[] paths;

    protected BaseTable(DatabaseHelper helper) {
    }

    public abstract int update(SQLiteDatabase db, Context context, int uriCode, Uri uri,
            ContentValues values, String where, String[] whereArgs);

    public abstract int delete(SQLiteDatabase db, Context context, int uriCode, Uri uri,
            String selection, String[] selectionArgs);

    public abstract Cursor query(SQLiteDatabase db, Context context, int uriCode, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder);

    public abstract Uri insert(SQLiteDatabase db, Context context, int uriCode, Uri uri,
            ContentValues values);

    /**
     * match is the URI code from the provider's matcher.
     */
    public abstract String getType(int match);

    /**
     * Runs on creation and also when upgradeDatabase returns false, so it may meet a table that
     * already exists.
     */
    public abstract boolean createTable(SQLiteDatabase db, Context context);

    public abstract boolean createIndex(SQLiteDatabase db, Context context);

    /**
     * Runs after createTable and createIndex for this table.
     */
    public abstract boolean upgrade(SQLiteDatabase db, Context context);
}
