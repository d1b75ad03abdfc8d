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
     * @param devices - list of DeviceInfo instances.
     * @param account 用户帐号
     * @return TRUE if insert user device information is successful.
     */
    private boolean insertUserMapInfos(ArrayList devices,
            String account) {
        boolean ret;
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            for (Object object : devices) {
                DeviceInfo device = (DeviceInfo) object;
                ContentValues values = new ContentValues();
                values.put("account", account);//$NON-NLS-1$
                values.put("mpId", device.mpId);//$NON-NLS-1$
                values.put("mpName", device.mpName);//$NON-NLS-1$
                values.put("puSn", device.puSn);
                values.put("latitude", device.latitude);
                values.put("longitude", device.longitude);
                // Booleans are stored as 1 or 0. The query methods read them back by comparing
                // with "1".
                values.put("ptzFlag", device.ptzFlag ? 1 : 0);//$NON-NLS-1$
                values.put("alarmStatus", device.alarmStatus);//$NON-NLS-1$
                values.put("onlineFlag", device.onlineFlag ? 1 : 0);//$NON-NLS-1$
                AppLogger.log("hss", "UserMpInfo:URI-----------" + userMapUri);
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
    public final DeviceInfo queryUserMapInfo(String mptId) {
        DeviceInfo device = new DeviceInfo();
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
                    device.alarmStatus = cursor.getString(cursor
                            .getColumnIndex("alarmStatus"));//$NON-NLS-1$
                    device.latitude = cursor.getString(cursor
                            .getColumnIndex("latitude"));
                    device.longitude = cursor.getString(cursor
                            .getColumnIndex("longitude"));
                    device.mpName = cursor
                            .getString(cursor.getColumnIndex("mpName"));//$NON-NLS-1$
                    // A null onlineFlag column throws here. The catch block logs the error and
                    // returns whatever was filled in so far.
                    if (cursor.getString(cursor.getColumnIndex("onlineFlag"))
                            .equals("1")) {
                        device.onlineFlag = true;
                    } else {
                        device.onlineFlag = false;
                    }
                    if (cursor.getString(cursor.getColumnIndex("ptzFlag"))
                            .equals("1")) {
                        device.ptzFlag = true;
                    } else {
                        device.ptzFlag = false;
                    }
                    device.puSn = cursor
                            .getString(cursor.getColumnIndex("puSn"));
                }
            }
        } catch (Exception e) {
            logSqlError(e);
        } finally {
            closeQuietly(cursor);
        }
        // Logs the id on every call, even when there was no match.
        AppLogger.log("hss", mptId + "=======");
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
            // A blank name puts no values, so the update has nothing to change.
            if (!StringUtil.isBlank(name)) {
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
    public final boolean updateUserMapInfo(DeviceInfo device) {
        // Updates the row that matches device.mpId. The two flags are always written.
        boolean ret = true;
        try {
            ContentValues values = new ContentValues();
            // Each text field is written only when StringUtil.isBlank returns true for it.
            if (StringUtil.isBlank(device.alarmStatus)) {
                // Integer.valueOf throws on input that is not a number. The catch then returns
                // false.
                values.put("alarmStatus",
                        Integer.valueOf(device.alarmStatus));//$NON-NLS-1$
            }
            if (device.onlineFlag) {
                values.put("onlineFlag", 1);
            } else {
                values.put("onlineFlag", 0);
            }
            if (device.ptzFlag) {
                values.put("ptzFlag", 1);
            } else {
                values.put("ptzFlag", 0);
            }
            if (StringUtil.isBlank(device.latitude)) {
                values.put("latitude", device.latitude);
            }
            if (StringUtil.isBlank(device.longitude)) {
                values.put("longitude", device.longitude);
            }
            if (StringUtil.isBlank(device.mpName)) {
                values.put("mpName", device.mpName);
            }
            if (StringUtil.isBlank(device.puSn)) {
                values.put("puSn", device.puSn);
            }
            String where = "mpId = ? ";
            String[] args = new String[] { device.mpId };
            update(userMapUri, values, where, args);
        } catch (Exception e) {
            // Here the failure is printed rather than passed to logSqlError.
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
    public final boolean insertUserMapInfo(DeviceInfo device,
            String account) {
        boolean ret = true;
        try {
            ContentValues values = new ContentValues();
            values.put("account", account);//$NON-NLS-1$
            values.put("mpId", device.mpId);//$NON-NLS-1$
            values.put("mpName", device.mpName);//$NON-NLS-1$
            values.put("puSn", device.puSn);
            values.put("latitude", device.latitude);
            values.put("longitude", device.longitude);
            values.put("ptzFlag", device.ptzFlag ? 1 : 0);//$NON-NLS-1$
            values.put("alarmStatus", device.alarmStatus);//$NON-NLS-1$
            values.put("onlineFlag", device.onlineFlag ? 1 : 0);//$NON-NLS-1$
            // Single-row insert with the same columns and 1/0 flag encoding as the batch insert.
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
     * @return list of all DeviceInfo instances.
     */
    public final ArrayList queryUserMapInfos(String account) {
        Cursor cursor = null;
        ArrayList devices = new ArrayList();
        try {
            String[] proj = { "mpId", "mpName", "latitude", "longitude",
                    "onlineFlag", "ptzFlag", "puSn", "alarmStatus" };//$NON-NLS-1$
            String where = "account = ? ";
            String[] selectionArgs = new String[] { account };
            cursor = query(userMapUri, proj, where, selectionArgs,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DeviceInfo device = new DeviceInfo();
                    device.mpId = cursor.getString(cursor.getColumnIndex("mpId"));
                    device.mpName = cursor.getString(cursor.getColumnIndex("mpName"));
                    device.alarmStatus = cursor.getString(cursor.getColumnIndex("alarmStatus"));
                    device.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    if(cursor.getString(cursor.getColumnIndex("onlineFlag")).equals("1")){
                        device.onlineFlag = true;
                    }else{
                        device.onlineFlag = false;
                    }
                    if(cursor.getString(cursor.getColumnIndex("ptzFlag")).equals("1")){
                        device.ptzFlag = true;
                    }else{
                        device.ptzFlag = false;
                    }
                    device.puSn = cursor.getString(cursor.getColumnIndex("puSn"));
                    device.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            // Returning from inside catch still runs finally, so the cursor is closed.
            return devices;
        } finally {
            closeQuietly(cursor);
        }
        return devices;
    }
}
