/*
 * Maps the eyes.usermapinfo path onto the usermapinfo SQLite table, handing update, delete, query
 * and insert straight to SQLiteDatabase with the table name filled in. createTable builds the
 * table with an auto-increment integer id, required account, mpId and mpName text columns, text
 * coordinates, three integer flags defaulting to 0, and a puSn column. Unlike the other tables, it
 * logs only failures, not the SQL it runs. CreateTablesStep registers this table and creates it
 * during a database upgrade.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class UsermapInfoTable extends BaseTable {

    public static final String tableName = "usermapinfo";
    private static final String[] uriPaths = new String[] {"eyes.usermapinfo"};

     public UsermapInfoTable(DatabaseHelper helper) {
         super(helper);
         name  = tableName;
         paths = uriPaths;
    }


    @Override
    public int update(SQLiteDatabase db, Context context, int  uriCode, Uri uri,
            ContentValues values, String where, String[] whereArgs) {
        // Returns the number of rows changed; the where clause and its arguments are passed
        // through unchanged.
        int counts = db.update(tableName, values, where, whereArgs);
        return counts;
    }

    @Override
    public int delete(SQLiteDatabase db, Context context, int uriCode, Uri uri, String selection,
            String[] selectionArgs) {
        return db.delete(tableName, selection, selectionArgs);
    }

    @Override
    public Cursor query(SQLiteDatabase db, Context context, int uriCode,
            Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(SQLiteDatabase db, Context context, int uriCode, Uri uri, ContentValues values) {
        // 返回行号
        long rowId = db.insert(tableName, null, values);
        // The new row id comes back as a bare Uri string, or -1 if the insert fails, for example
        // when account, mpId or mpName is missing.
        return Uri.parse(String.valueOf(rowId));
    }

    @Override
    public String getType(int match) {
        return null;
    }

    @Override
    public boolean createTable(SQLiteDatabase db, Context context) {
        try {
            // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign increasing ids that are not
            // reused after deletes, so inserts should leave id out; rows inserted without the
            // three flags get 0 in each, meaning offline, no PTZ and no alarm per the column
            // notes.
            StringBuilder sBuilder = new StringBuilder();
            // 命令
            sBuilder.append("CREATE TABLE IF NOT EXISTS");
            // 表名
            sBuilder.append(" "+tableName+"(");

            // 主键,自增长ID，整型，不允许为空
            sBuilder.append(UsermapInfoColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,");
            
            // 帐号 
            sBuilder.append(UsermapInfoColumns.accountColumn + " VARCHAR(40)  NOT NULL,");
            
            // 地图ID
            sBuilder.append(UsermapInfoColumns.mpIdColumn + " VARCHAR(80) NOT NULL,");
            
            // 纬度
            sBuilder.append(UsermapInfoColumns.latitudeColumn + " VARCHAR(50),");
            
            // 经度
            sBuilder.append(UsermapInfoColumns.longitudeColumn + " VARCHAR(50),");
            
            // 地图名称
            sBuilder.append(UsermapInfoColumns.mpNameColumn + " VARCHAR(100) NOT NULL,");
            
            // 在线标识
            sBuilder.append(UsermapInfoColumns.onlineFlagColumn + " INTEGER DEFAULT 0,");
            
            // PTZ标识
            sBuilder.append(UsermapInfoColumns.ptzFlagColumn + " INTEGER DEFAULT 0,");
            
            // 告警状态
            sBuilder.append(UsermapInfoColumns.alarmStatusColumn + " INTEGER DEFAULT 0,");
            
            // 监控点序列号
            sBuilder.append(UsermapInfoColumns.puSnColumn + " VARCHAR(50)");
            

            // 结束
            sBuilder.append(");");

            // 执行
            db.execSQL(sBuilder.toString());
        } catch (Exception e) {
            Logger2.logError(tableName, "Exception:", e);
            return false;
        }
        return true;
    }

    @Override
    public boolean createIndex(SQLiteDatabase db, Context context) {
        return false;
    }

    @Override
    public boolean upgrade(SQLiteDatabase db, Context context) {
        return false;
    }

}
