/*
 * Stores each account's list of business content entries in the provider table at businessUri and
 * converts between Program objects and rows. Program.index, title, url and description map to the
 * ctnt_index, ctnt, ctnt_url and localpath columns. Queries return an account's rows in ascending
 * ctnt_index order. Saves insert one row per Program in a single batch, and deletes remove every
 * row of the account. Every method catches all exceptions: write methods report them as false, and
 * the query logs them and returns the list built so far.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 
 * 业务ctnt.<br>
 */
public final class BusinessContentDao extends ProviderDao {
    /**
     * 构造函数.
     * 
     * @param context - 用于获取ContentResolver的上下文组件.
     */
    public BusinessContentDao(Context context) {
        super(context);
    }

    /**
     * Built once from the shared provider authority; every call in this class targets this table.
     */
    private static Uri businessUri = Uri.parse("content://"
            + AppConstants.AUTHORITY + "/eyes.business_ctnt"); //$NON-NLS-1$  //$NON-NLS-2$

    // 更新本地路径
    private boolean updateLocalPath(String account, int index, String localpath) {
        // Only the row that matches both account and index changes. The index is passed as a
        // string selection argument.
        boolean ret = true;
        try {
            String where = "account = ? and ctnt_index = ? "; //$NON-NLS-1$
            String[] args = new String[] { account, String.valueOf(index) };
            ContentValues values = new ContentValues();
            values.put("localpath", localpath);//$NON-NLS-1$
            update(businessUri, values, where, args);
        } catch (Exception e) {
            logSqlError(e);
            ret = false;
        }
        return ret;
    }

    /**
     * 查询所有的业务内容.
     * 
     * @param account 用户Account
     * 
     * @return - ArrayList of Program instances.
     */
    public final ArrayList queryContents(String account) {
        ArrayList buss = new ArrayList();
        Cursor cursor = null;
        try {

            String[] projection = new String[] { "ctnt_index", "ctnt",
                    "ctnt_url", "localpath" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            String where = "account = ? ";
            String[] args = new String[] { account };
            String sort = "ctnt_index asc ";

            // Sorting by ctnt_index orders the list by index; rows saved with indexes 3, 1, 2 come
            // back as 1, 2, 3.
            cursor = query(businessUri, projection, where, args, sort);
            if (cursor != null) {
                // Column positions are looked up once, before the loop, and reused for every row.
                int cidx_index = cursor.getColumnIndex("ctnt_index"); //$NON-NLS-1$
                int cidx_name = cursor.getColumnIndex("ctnt"); //$NON-NLS-1$
                int cidx_url = cursor.getColumnIndex("ctnt_url");
                int cidx_localpath = cursor.getColumnIndex("localpath");
                Program program = null;
                while (cursor.moveToNext()) {
                    program = new Program();
                    program.index = cursor.getInt(cidx_index);
                    program.title = cursor.getString(cidx_name);
                    program.url = cursor.getString(cidx_url);
                    // The localpath column fills Program.description, the same field that
                    // saveContents writes back to that column.
                    program.description = cursor.getString(cidx_localpath);
                    buss.add(program);
                }
            }
        } catch (Exception e) {
            logSqlError(e);
        } finally {
            // Closing in finally releases the cursor on success and on error alike.
            closeQuietly(cursor);
        }
        return buss;
    }

    /**
     * 保存查询得到的业务内容数据.
     * 
     * @param account 用户Account
     * @param buss - ArrayList of Program instances.
     * 
     * @return TRUE if save business content data is successful.
     */
    public final boolean saveContents(String account, ArrayList buss) {
        boolean ret = true;
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // Rows are only collected here and nothing is written until applyBatch. A non-Program
            // element therefore throws ClassCastException, no rows are sent, and the method
            // returns false. Rows already stored for the account stay in place.
            for (Object object : buss) {
                Program program = (Program) object;
                ContentValues values = new ContentValues();
                values.put("account", account);//$NON-NLS-1$
                values.put("ctnt_index", program.index);//$NON-NLS-1$ 
                values.put("ctnt", program.title);//$NON-NLS-1$ 
                values.put("ctnt_url", program.url);//$NON-NLS-1$ 
                values.put("localpath", program.description);//$NON-NLS-1$ 
                operations.add(ContentProviderOperation
                        .newInsert(businessUri).withValues(values).build());
            }
            applyBatch(operations);
        } catch (Exception e) {
            logSqlError(e);
            ret = false;
        }
        return ret;
    }

    /**
     * 删除所有的业务内容数据.
     * 
     * @param account 用户Account
     * 
     * @return TRUE if delete all business content data is successful.
     */
    public final boolean deleteContents(String account) {
        boolean ret = true;
        try {
            String where = "account = ? ";
            String[] selectionArgs = new String[] { account };
            // Removes every row of the account, whatever its ctnt_index.
            delete(businessUri, where, selectionArgs);
        } catch (Exception e) {
            logSqlError(e);
            ret = false;
        }
        return ret;
    }
}
