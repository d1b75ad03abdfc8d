/*
 * Reads and writes a user's device rows through the content provider at userMapUri, converting
 * between AppSettings objects and table columns. Every method uses the same mapping: theme to
 * mpId, logLevel to mpName, username to puSn, ringtone to latitude, language to longitude, and
 * cachePath to alarmStatus. The booleans notifications and vibrate go to ptzFlag and onlineFlag,
 * stored as 1 or 0. Single-device reads and updates select rows by mpId; the list query selects by
 * account, and inserts store the account with each row. Write methods catch every exception and
 * return false. Reads log or swallow errors and return whatever they built.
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
 * 拥有设备信息数据访问类.<br>
 */
public final class UserMapDao extends ProviderDao {
    /**
     * The content URI of the device table, built from the shared provider authority. Every query,
     * insert and update in this class targets it.
     */
    private static Uri userMapUri = Uri.parse("content://"
            + AppConstants.AUTHORITY + "/eyes.usermapinfo");

    /**
     * 基础构造函数.
     * 
     * @param context - 用于获取ContentResolver的上下文组件.
     */
    public UserMapDao(Context context) {
        super(context);
    }

    /**
     * 插入用户所有设备.
     * 
     * @param devices - list of AppSettings instances.
     * @param account 用户帐号
     * @return TRUE if insert user device information is successful.
     */
    private boolean insertUserMapInfos(ArrayList devices,
            String account) {
        boolean ret;
        try {
            // All inserts are collected first and sent in one applyBatch call. An element that is
            // not an AppSettings therefore throws before anything is sent, and the method returns
            // false.
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            for (Object object : devices) {
                AppSettings device = (AppSettings) object;
                ContentValues values = new ContentValues();
                values.put("account", account);//$NON-NLS-1$
                values.put("mpId", device.theme);//$NON-NLS-1$
                values.put("mpName", device.logLevel);//$NON-NLS-1$
                values.put("puSn", device.username);
                values.put("latitude", device.ringtone);
                values.put("longitude", device.language);
                values.put("ptzFlag", device.notifications ? 1 : 0);//$NON-NLS-1$
                values.put("alarmStatus", device.cachePath);//$NON-NLS-1$
                values.put("onlineFlag", device.vibrate ? 1 : 0);//$NON-NLS-1$
                Logger2.log("hss", "UserMpInfo:URI-----------" + userMapUri);
                operations.add(ContentProviderOperation
                        .newInsert(userMapUri).withValues(values).build());
            }
            applyBatch(operations);
            ret = true;
        } catch (Exception e) {
            logSqlError(e);
            ret = false;
        }

        return ret;
    }

    /**
     * 通过mpId查询用户本地设备位置经纬度.
     * 
     * @param mptId 本地设备ID
     * 
     */
    public final AppSettings queryUserMapInfo(String mptId) {
        // A fresh AppSettings is returned even when no row matches mptId, so callers get default
        // field values rather than null. Only the first matching row is read.
        AppSettings device = new AppSettings();
        Cursor cursor = null;
        try {
            String[] proj = { "alarmStatus", "latitude", "longitude",
                    "mpName", "onlineFlag", "ptzFlag", "puSn" };//$NON-NLS-1$
            String where = "mpId = ? ";
            String[] selectionArgs = new String[] { mptId };
            cursor = query(userMapUri, proj, where, selectionArgs,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    device.cachePath = cursor.getString(cursor
                            .getColumnIndex("alarmStatus"));//$NON-NLS-1$
                    device.ringtone = cursor.getString(cursor
                            .getColumnIndex("latitude"));
                    device.language = cursor.getString(cursor
                            .getColumnIndex("longitude"));
                    device.logLevel = cursor
                            .getString(cursor.getColumnIndex("mpName"));//$NON-NLS-1$
                    // Flags are read as strings and compared with "1". A null column makes equals
                    // throw; the catch logs it, and the object comes back with only the fields set
                    // before that point.
                    if (cursor.getString(cursor.getColumnIndex("onlineFlag"))
                            .equals("1")) {
                        device.vibrate = true;
                    } else {
                        device.vibrate = false;
                    }
                    if (cursor.getString(cursor.getColumnIndex("ptzFlag"))
                            .equals("1")) {
                        device.notifications = true;
                    } else {
                        device.notifications = false;
                    }
                    device.username = cursor
                            .getString(cursor.getColumnIndex("puSn"));
                }
            }
        } catch (Exception e) {
            logSqlError(e);
        } finally {
            closeQuietly(cursor);
        }
        Logger2.log("hss", mptId + "=======");
        return device;
    }

    /**
     * 通过mpId,更新用户更改设备名称.
     * 
     * @param mptId 本地设备ID.
     * @param name 设备名称.
     * @return TRUE if update user change device name is successful.
     */
    public final boolean updateMpName(String mptId, String name) {
        boolean ret = true;
        try {
            ContentValues values = new ContentValues();
            // A blank name adds no column, but the update is still issued with empty values.
            if (!AppUtils2.isBlank(name)) {
                values.put("mpName", name);//$NON-NLS-1$
            }
            String where = "mpId = ? ";
            String[] args = new String[] { mptId };
            update(userMapUri, values, where, args);
        } catch (Exception e) {
            logSqlError(e);
            ret = false;
        }
        return ret;
    }

    /**
     * 通过mpId,更新用户设备信息.
     * 
     * @param device 设备信息.
     * @return TRUE if update user change device map info is successful.
     */
    public final boolean updateUserMapInfo(AppSettings device) {
        // Updates the row that matches device.theme. The two flags are always written.
        boolean ret = true;
        try {
            ContentValues values = new ContentValues();
            // Each text field is written only when it is not blank.
            if (!AppUtils2.isBlank(device.cachePath)) {
                // Integer.valueOf throws NumberFormatException for non-numeric text such as "abc".
                // This happens before update is called, so nothing is written and the method
                // returns false.
                values.put("alarmStatus",
                        Integer.valueOf(device.cachePath));//$NON-NLS-1$
            }
            if (device.vibrate) {
                values.put("onlineFlag", 1);
            } else {
                values.put("onlineFlag", 0);
            }
            if (device.notifications) {
                values.put("ptzFlag", 1);
            } else {
                values.put("ptzFlag", 0);
            }
            if (!AppUtils2.isBlank(device.ringtone)) {
                values.put("latitude", device.ringtone);
            }
            if (!AppUtils2.isBlank(device.language)) {
                values.put("longitude", device.language);
            }
            if (!AppUtils2.isBlank(device.logLevel)) {
                values.put("mpName", device.logLevel);
            }
            if (!AppUtils2.isBlank(device.username)) {
                values.put("puSn", device.username);
            }
            String where = "mpId = ? ";
            // Only rows whose mpId equals device.theme change; other rows of the same account are
            // untouched.
            String[] args = new String[] { device.theme };
            update(userMapUri, values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * 添加用户拥有设备信息
     * 
     * @param device 设备信息.
     * @param account 用户帐号
     * @return TRUE if insert user device map info is successful.
     */
    public final boolean insertUserMapInfo(AppSettings device,
            String account) {
        boolean ret = true;
        try {
            // This is the single-row form of the batch insert and writes the same nine columns.
            // Here alarmStatus stores the raw cachePath string, while updateUserMapInfo converts
            // it to an integer first.
            ContentValues values = new ContentValues();
            values.put("account", account);//$NON-NLS-1$
            values.put("mpId", device.theme);//$NON-NLS-1$
            values.put("mpName", device.logLevel);//$NON-NLS-1$
            values.put("puSn", device.username);
            values.put("latitude", device.ringtone);
            values.put("longitude", device.language);
            values.put("ptzFlag", device.notifications ? 1 : 0);//$NON-NLS-1$
            values.put("alarmStatus", device.cachePath);//$NON-NLS-1$
            values.put("onlineFlag", device.vibrate ? 1 : 0);//$NON-NLS-1$
            insert(userMapUri, values);
        } catch (Exception e) {
            logSqlError(e);
            ret = false;
        }
        return ret;
    }

    /**
     * 查询所有拥有设备.
     * 
     * @param account 用户帐号
     * 
     * @return list of all AppSettings instances.
     */
    public final ArrayList queryUserMapInfos(String account) {
        Cursor cursor = null;
        ArrayList devices = new ArrayList();
        try {
            String[] proj = { "mpId", "mpName", "latitude", "longitude",
                    "onlineFlag", "ptzFlag", "puSn", "alarmStatus" };//$NON-NLS-1$
            String where = "account = ? ";
            String[] selectionArgs = new String[] { account };
            // No sort order is passed, so rows come back in whatever order the provider returns
            // them.
            cursor = query(userMapUri, proj, where, selectionArgs,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppSettings device = new AppSettings();
                    device.theme = cursor.getString(cursor.getColumnIndex("mpId"));
                    device.logLevel = cursor.getString(cursor.getColumnIndex("mpName"));
                    device.cachePath = cursor.getString(cursor.getColumnIndex("alarmStatus"));
                    device.ringtone = cursor.getString(cursor.getColumnIndex("latitude"));
                    // A null flag column throws at this point, and the catch returns the devices
                    // collected from the rows before it.
                    if(cursor.getString(cursor.getColumnIndex("onlineFlag")).equals("1")){
                        device.vibrate = true;
                    }else{
                        device.vibrate = false;
                    }
                    if(cursor.getString(cursor.getColumnIndex("ptzFlag")).equals("1")){
                        device.notifications = true;
                    }else{
                        device.notifications = false;
                    }
                    device.username = cursor.getString(cursor.getColumnIndex("puSn"));
                    device.language = cursor.getString(cursor.getColumnIndex("longitude"));
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            // Returning from the catch still runs finally, so the cursor is closed on both paths.
            return devices;
        } finally {
            closeQuietly(cursor);
        }
        return devices;
    }
}
