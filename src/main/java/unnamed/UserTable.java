/*
 * Maps the eyes.user path onto the user SQLite table, passing update, delete, query and insert
 * straight to SQLiteDatabase with the table name filled in. createTable builds the table keyed on
 * account, with password, lasttime and createtime required. createIndex and upgrade do nothing and
 * report success. The context, uriCode and uri arguments are not read.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class UserTable extends BaseTable {

    public static final String tableName = "user";
    public static final String insertTriggerName = tableName + "_insert_tig";
    public static final String updateTriggerName = tableName + "_update_tig";
    public static final String deleteTriggerName = tableName + "_delete_tig";
    private static final String[] uriPaths = new String[] {"eyes.user"};

     public UserTable(DatabaseHelper helper) {
         super(helper);
         name  = tableName;
         paths = uriPaths;
    }


    @Override
    public int update(SQLiteDatabase db, Context context, int  uriCode, Uri uri,
            ContentValues values, String where, String[] whereArgs) {
        // Returns the count of rows changed; the caller's where clause and arguments pass through
        // unchanged.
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
        // The row id comes back as a bare Uri string, or -1 when SQLiteDatabase.insert fails, for
        // example on a duplicate account.
        return Uri.parse(String.valueOf(rowId));
    }

    @Override
    public String getType(int match) {
        return null;
    }

    @Override
    public boolean createTable(SQLiteDatabase db, Context context) {
        try {
            // Account is the primary key, so each account has at most one row; lasttime and
            // createtime are NOT NULL with no default, so every insert must supply both.
            StringBuilder sBuilder = new StringBuilder();
            // 命令
            sBuilder.append("CREATE TABLE IF NOT EXISTS");
            // 表名
            sBuilder.append(" "+tableName+"(");

            // 用户账号
            sBuilder.append(UserColumns.accountColumn + " VARCHAR(50) PRIMARY KEY NOT NULL,");

            // 登录用的密码
            sBuilder.append(UserColumns.passwordColumn + " VARCHAR(50) NOT NULL,");

            // 登录用的密码（经过MD5）
            sBuilder.append(UserColumns.md5PasswordColumn + " VARCHAR(100),");

            // 最近一次使用的时间
            sBuilder.append(UserColumns.lastTimeColumn + " BIGINT NOT NULL,");

            // 记录建立的时间
            sBuilder.append(UserColumns.createTimeColumn + " BIGINT NOT NULL");

            // 结束
            sBuilder.append(");");

            // 输出日志
            Logger2.log(tableName, sBuilder.toString());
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
        // Creates nothing and reports success; lookups by account use the automatic index SQLite
        // builds for the account primary key.
        return true;
    }

    @Override
    public boolean upgrade(SQLiteDatabase db, Context context) {
        return true;
    }

}
