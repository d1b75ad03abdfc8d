/*
 * Maps the eyes.business_ctnt path onto the business_ctnt SQLite table, handing update, delete,
 * query and insert straight to SQLiteDatabase with the table name filled in. createTable builds
 * the table with CREATE TABLE IF NOT EXISTS, and createIndex adds an index on account and
 * ctnt_index; each returns false if executing its SQL throws. upgrade does nothing and reports
 * success. The context, uriCode and uri arguments are not read by any method here.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class BusinessCtntTable extends BaseTable {

    public static final String tableName = "business_ctnt";
    private static final String[] uriPaths = new String[] {"eyes.business_ctnt"};

     /**
      * Fills the inherited name and paths fields with this table's name and its single URI path.
      */
     public BusinessCtntTable(DatabaseHelper helper) {
         super(helper);
         name  = tableName;
         paths = uriPaths;
    }


    @Override
    public int update(SQLiteDatabase db, Context context, int  uriCode, Uri uri,
            ContentValues values, String where, String[] whereArgs) {
        // Returns the number of rows changed; a null where clause updates every row.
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
        // The new row id, or -1 when the insert fails, comes back as a bare Uri string such as
        // "12", not as a content URI.
        return Uri.parse(String.valueOf(rowId));
    }

    @Override
    public String getType(int match) {
        // No MIME type is reported for any match code.
        return null;
    }

    @Override
    public boolean createTable(SQLiteDatabase db, Context context) {
        try {
            StringBuilder sBuilder = new StringBuilder();
            // 命令
            sBuilder.append("CREATE TABLE IF NOT EXISTS");
            // 表名
            sBuilder.append(" "+tableName+"(");

            // 用户账号
            sBuilder.append(BusinessCtntColumns.accountColumn + " VARCHAR(50) NOT NULL,");

            //业务内容序号
            sBuilder.append(BusinessCtntColumns.ctntIndexColumn + " INTEGER,");
            //业务内容
            sBuilder.append(BusinessCtntColumns.ctntColumn + " TEXT,");

            //业务内容的URL(如消息图片)
            sBuilder.append(BusinessCtntColumns.ctntUrlColumn + " VARCHAR(200),");

            //业务内容URL,下载后存的本地路径
            sBuilder.append(BusinessCtntColumns.localPathColumn + " VARCHAR(50)");
            // 结束
            sBuilder.append(");");

            // 输出日志
            Logger2.log(tableName, sBuilder.toString());
            // 执行
            db.execSQL(sBuilder.toString());
        } catch (Exception e) {
            Logger2.logError(tableName, "Exception:",e);
            return false;
        }
        return true;
    }

    @Override
    public boolean createIndex(SQLiteDatabase db, Context context) {
        // Plain CREATE INDEX without IF NOT EXISTS, so a second call fails once the index exists
        // and the method then returns false.
        try {
            StringBuilder sBuilder = new StringBuilder();
            // 命令
            sBuilder.append("CREATE INDEX");
            // 索引名
            sBuilder.append(" "+BusinessCtntIndexes.indexName);
            // 索引字段
            sBuilder.append(" ON "+tableName+"("
                    + BusinessCtntColumns.accountColumn+","
                    + BusinessCtntColumns.ctntIndexColumn+");");
            // 输出日志
            Logger2.log(tableName, sBuilder.toString());
            // 执行
            db.execSQL(sBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean upgrade(SQLiteDatabase db, Context context) {
        return true;
    }

}
