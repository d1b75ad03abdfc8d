/*
 * Reads and writes saved login accounts in the user table through the provider URI, mapping each
 * row to a UsageRecord: account to name, password to path, md5_password to type, lasttime to
 * startTime and createtime to endTime. Each method catches and logs exceptions, returning null, an
 * empty list or false instead of throwing. findAll lists accounts newest-used first, and
 * updateAccount changes only the fields that carry values.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public final class UserDao extends ProviderDao {

    /**
     * Static but set in the constructor, so it is null until the first UserDao has been created.
     */
    private static Uri accountUri;

    public UserDao(Context context) {
        super(context);
        accountUri = Uri.parse(userUri);

    }

    private boolean deleteByAccount(String account) {
        boolean isSuccess = true;
        try {
            String[] arges = new String[] {account};
            this.delete(accountUri, "account = ? ", arges);

        } catch (Exception e) {
            logSqlError(e);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Returns the first matching row, or null when no row matches, the query returns no cursor or
     * it throws.
     */
    public final UsageRecord findByAccount(String account) {
        UsageRecord record = null;
        Cursor cursor = null;
        try {
            String[] projection = new String[] {UserColumns.accountColumn, UserColumns.passwordColumn,
                    UserColumns.md5PasswordColumn, UserColumns.lastTimeColumn, UserColumns.createTimeColumn};
            String selection = UserColumns.accountColumn + " = ? ";
            String[] selectionArgs = new String[] {account};

            cursor = query(accountUri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                // Column indexes are looked up by name once, so the order of the projection does
                // not matter.
                int accountColumn = cursor.getColumnIndex(UserColumns.accountColumn);
                int passwordColumn = cursor.getColumnIndex(UserColumns.passwordColumn);
                int md5Column = cursor.getColumnIndex(UserColumns.md5PasswordColumn);
                int lastTimeColulmn = cursor.getColumnIndex(UserColumns.lastTimeColumn);
                int createTimeColulmn = cursor.getColumnIndex(UserColumns.createTimeColumn);

                // Account is the table's primary key, so at most one row can match.
                if (cursor.moveToFirst()) {
                    record = new UsageRecord();
                    record.name = cursor.getString(accountColumn);
                    record.path = cursor.getString(passwordColumn);
                    record.type = cursor.getString(md5Column);
                    record.startTime = cursor.getLong(lastTimeColulmn);
                    record.endTime = cursor.getLong(createTimeColulmn);
                }
            }
        } catch (Exception e) {
            logSqlError(e);
        } finally {
            closeQuietly(cursor);
        }
        return record;
    }

    public final ArrayList<UsageRecord> findAll() {
        ArrayList<UsageRecord> records = new ArrayList<UsageRecord>();
        Cursor cursor = null;
        try {
            String[] projection = new String[] {UserColumns.accountColumn, UserColumns.passwordColumn,
                    UserColumns.md5PasswordColumn, UserColumns.lastTimeColumn, UserColumns.createTimeColumn};
            // Sorting by lasttime descending puts the most recently used account first.
            cursor = query(accountUri, projection, null, null, UserColumns.lastTimeColumn + " desc ");
            if (cursor != null) {
                int accountColumn = cursor.getColumnIndex(UserColumns.accountColumn);
                int passwordColumn = cursor.getColumnIndex(UserColumns.passwordColumn);
                int md5Column = cursor.getColumnIndex(UserColumns.md5PasswordColumn);
                int lastTimeColulmn = cursor.getColumnIndex(UserColumns.lastTimeColumn);
                int createTimeColulmn = cursor.getColumnIndex(UserColumns.createTimeColumn);

                // On a fresh cursor moveToNext lands on the first row, so the loop reads every
                // row; an empty result leaves the list empty.
                while (cursor.moveToNext()) {
                    UsageRecord record = new UsageRecord();
                    record.name = cursor.getString(accountColumn);
                    record.path = cursor.getString(passwordColumn);
                    record.type = cursor.getString(md5Column);
                    record.startTime = cursor.getLong(lastTimeColulmn);
                    record.endTime = cursor.getLong(createTimeColulmn);
                    records.add(record);
                }
            }
        } catch (Exception e) {
            logSqlError(e);
        } finally {
            closeQuietly(cursor);
        }
        return records;
    }

    /**
     * Writes all five fields; true only means no exception was thrown, since the returned Uri is
     * not checked.
     */
    public final boolean addAccount(UsageRecord record) {
        boolean isSuccess = true;
        try {
            ContentValues values = new ContentValues();
            values.put(UserColumns.accountColumn, record.name);
            values.put(UserColumns.passwordColumn, record.path);
            values.put(UserColumns.md5PasswordColumn, record.type);
            values.put(UserColumns.lastTimeColumn, record.startTime);
            values.put(UserColumns.createTimeColumn, record.endTime);
            insert(accountUri, values);

        } catch (Exception e) {
            logSqlError(e);
            isSuccess = false;
        }
        return isSuccess;
    }

    public final boolean updateAccount(UsageRecord record) {
        boolean isSuccess = true;
        try {
            ContentValues values = new ContentValues();
            // Password and md5 values are written only when AppUtils2.hasText accepts them, and
            // lasttime only when above zero; skipped columns keep their stored values, and
            // createtime is never updated here.
            if (AppUtils2.hasText(record.path)) {
                values.put(UserColumns.passwordColumn, record.path);
            }
            if (AppUtils2.hasText(record.type)) {
                values.put(UserColumns.md5PasswordColumn, record.type);
            }
            if (record.startTime > 0) {
                values.put(UserColumns.lastTimeColumn, record.startTime);
            }

            String whereClause = UserColumns.accountColumn + " = ? ";
            String[] whereArgs = new String[] {record.name};
            // Matches on account; a record whose account has no row updates nothing and still
            // returns true.
            update(accountUri, values, whereClause, whereArgs);

        } catch (Exception e) {
            logSqlError(e);
            isSuccess = false;
        }
        return isSuccess;
    }

}
