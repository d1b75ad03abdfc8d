/*
 * Static helpers for an Android app: bitmap conversion and saving, size and duration formatting,
 * network and storage checks, file deletion and type lookup, toasts, and MediaStore thumbnail
 * queries. Daily and monthly traffic counters live in the shared preferences returned by
 * getPreferences, which takes MainFrontActivity's application context when appContext is still
 * null. recordTraffic first compares saved date markers with today() and firstDayOfMonth, zeroing
 * the day and month counters when needed, then adds the new amount to the today, month and total
 * keys. getMediaThumbnail relies on getFileType to pick the image or video table. Many I/O
 * failures are caught and printed or ignored, leaving null, zero or false as the result.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.MainFrontActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds no instance state; every member is static and shared process-wide, so appContext and the
 * preference-backed counters are seen by all callers.
 */
public final class AppUtils {

    /**
     * Current application context reference
     */
    public static Context appContext;

    /**
     * 20MB
     */
    private static final long SIZE_20MB = 20971520L;

    /**
     * 通过反射获取状态栏高度
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        // Reads the status_bar_height id from the platform's internal dimen class by reflection,
        // then resolves it to pixels through the activity's resources; height stays 0 if the
        // class, field or resource lookup throws.
        int height = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            height = activity.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * drawable 转成 bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Only two drawable kinds are handled: a BitmapDrawable yields its own bitmap, a
        // NinePatchDrawable is rendered into a new one, and any other type, or null, returns null.
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // The new bitmap takes the drawable's intrinsic size and uses ARGB_8888 unless the
            // drawable reports itself opaque, in which case RGB_565 drops alpha and uses two bytes
            // per pixel instead of four.
            bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, otherwise the nine-patch paints into whatever bounds
            // it already had, which may not match the canvas.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;

    }

    /*
        * 字节流转图片对象
        */
    private static Bitmap bytesToBitmap(byte[] imgByte) {
        Bitmap bitmap = null;
        // imgByte must be non-null; BitmapFactory returns null when the bytes are not a decodable
        // image.
        bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        return bitmap;
    }

    /*
     * 将字节数转化为合适的单位
     *
     * @param size: 字节数
     *
     * @return 返回类型为字符串
     */
    public static String formatSize(float size) {
        // 如果字节数少于1048576，则转化为kb,其他转化为Mb
        if (size / (1024 * 1024) > 1) {
            // Thresholds compare with '>', so exactly 1048576 bytes falls to the KB branch and
            // reads 1024.0KB, and exactly 1024 bytes reads 1024.0B. Examples: 3145728 gives 3.0MB,
            // 1536 gives 1.5KB, 512 gives 512.0B.
            BigDecimal bg = new BigDecimal(Double.toString(size/ (1024 * 1024)));
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, the same mode the KB branch names, with
            // one decimal place kept.
            return bg.setScale(1, 4) + "MB";
        } else if (size / 1024 > 1) {
            // 将其转换成以KB为单位的字符串
            BigDecimal bg = new BigDecimal(Double.toString(size / 1024));
            return bg.setScale(1,BigDecimal.ROUND_HALF_UP) + "KB";
        } else {
            BigDecimal bg = new BigDecimal(Double.toString(size));
            return  bg.setScale(1, 4) + "B";
        }
    }

    /**
     * 格式化时长为 mm:ss
     *
     * @param second
     * @return
     */
    public static String formatDuration(int second) {
        // Splits seconds into whole minutes and leftover seconds with no hour part, so minutes can
        // exceed 59: 125 gives 02:05 and 3725 gives 62:05.
        int s = 0;
        int m = 0;
        String hhmmss = "";
        s = second % 60;
        m = second / 60;

        hhmmss = String.valueOf(m);
        // Minutes and seconds are each zero-padded to two digits; minutes of 100 or more simply
        // print all their digits.
        if (m < 10)
            hhmmss = "0" + m;
        if (s < 10)
            hhmmss += ":0" + s;
        else
            hhmmss += ":" + s;

        return hhmmss;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        // Maps the active network to one of four fixed strings: no_net when none is active,
        // is_wifi, is_2g3g for any mobile connection, and -1 for every other type such as
        // ethernet.
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return "no_net";
        } else {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "is_wifi";
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "is_2g3g";
            }
        }
        return "-1";
    }

    /**
     * 获取IMSI 序列号
     *
     * @param context
     * @return
     */
    public static String getImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber id comes straight from TelephonyManager, which needs the phone-state
        // permission and may give null when no SIM is present.
        String imsi = telephonyManager.getSubscriberId();
        return imsi;
    }

    /**
     * 构造sip消息文本通道控制摄像头
     *
     * @param hostAdrr
     * @param userId
     * @param vodId
     * @return
     */
    private static String buildSipMessage(String hostAdrr, String userId,
                                          String vodId, String opId, String param1) {
        // vodId must be at least 18 characters: its first 18 become ID and the rest sn, joined as
        // ID-sn in DestID, while the full vodId is reused in the From, To and Contact headers.
        String ID = vodId.substring(0, 18);
        String sn = vodId.substring(18, vodId.length());
        // hostAdrr is expected as host:port; the port part IPport[1] goes into the Contact header,
        // so an address without a colon throws ArrayIndexOutOfBoundsException.
        String IPport[] = hostAdrr.split(":");
        // The XML body carries the PTZ request with userId, opId and param1 inserted verbatim into
        // attribute values and Param2 left empty.
        String send_content = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n"
                + "<Message Verison=\"1.0\">\r\n"
                + "<IE_HEADER MessageType=\"MSG_PTZ_SET_REQ\" " + "UserID=\""
                + userId + "\" DestID=\"" + ID + "-" + sn + "\"/>\r\n"
                + "<IE_PTZ OpId=\"" + opId + "\" " + "Param1=\"" + param1
                + "\" Param2=\"\"/>\r\n" + "</Message>";
        // Headers follow in request-line, Via, From, To, Call-ID, CSeq, Contact order with CRLF
        // endings; the branch, tag, Call-ID and CSeq values are fixed literals, so every message
        // built here carries the same ones.
        String sipInfo = "INFO " + "sip:" + "120000" + "@" + hostAdrr
                + ";MSG_TYPE=MSG_PTZ_REQ SIP/2.0\r\n";
        sipInfo += "Via: SIP/2.0/TCP " + hostAdrr
                + ";branch=z9hG4bK241576964\r\n";
        sipInfo += "From: <sip:" + vodId + "@120000>;tag=485823092\r\n";
        sipInfo += "To: <sip:" + vodId + "@120000>\r\n";
        sipInfo += "Call-ID: 01234567890abcdef\r\n";
        sipInfo += "CSeq: 1234 " + "INFO\r\n";
        sipInfo += "Contact: " + "<sip:" + vodId + "@" + "120000:" + IPport[1]
                + ">\r\n";
        sipInfo += "Max-Forwards: 70\r\n";
        sipInfo += "User-Agent: android_sjkd\r\n";
        sipInfo += "Expires: 60\r\n";
        sipInfo += "Content-Type: txt/xml\r\n";
        // Content-Length is the character count of the XML body, which equals its byte count only
        // while every inserted value is single-byte; the blank CRLF line then separates headers
        // from that body.
        int contentLength = send_content.length();
        sipInfo += "Content-Length: " + contentLength + "\r\n\r\n";
        sipInfo += send_content;
        return sipInfo;
    }

    /**
     * 统计流量
     *
     * @param num
     * @param type
     */
    public static void recordTraffic(long num, String type) {
        // On the first call of a new day the saved current_date_for_flow differs from today(), so
        // the date is stored and both today counters are zeroed; if the saved month marker also
        // differs, the month counters are zeroed too, and only then is num added.
        SharedPreferences prefs = getPreferences();
        if (!today().equals(getPreferences().getString(
                "current_date_for_flow", "-1")))// 日期已变，需要重置今天的流量
        {
            saveTodayDate();
            resetDailyStats();
            // The month check runs only inside the day-changed branch, which is enough because a
            // month change always comes with a day change.
            if (!firstDayOfMonth(1).equals(getPreferences().getString(
                    "current_first_day_for_month", "-1")))// 月份已变，需要重置这个月的流量
            {
                saveFirstDayOfMonth();
                resetMonthlyStats();
            }
        }
        // type is itself a preference key and is incremented first; wifi_stats_today then also
        // feeds the wifi month and total, while any other key, gprs_stats_today included, feeds
        // the gprs month and total. Example: 300 with wifi_stats_today adds 300 to
        // wifi_stats_today, wifi_stats_month and wifi_stats_total.
        long total = prefs.getLong(type, 0);
        total += num;
        // Each commit writes synchronously before returning, so one call performs three separate
        // preference writes.
        prefs.edit().putLong(type, total).commit();
        if (type.equals("wifi_stats_today")) {
            long wifi_month = prefs.getLong("wifi_stats_month", 0);
            wifi_month += num;
            prefs.edit().putLong("wifi_stats_month", wifi_month).commit();
            long wifi_stats_total = prefs.getLong("wifi_stats_total", 0);
            wifi_stats_total += num;
            prefs.edit().putLong("wifi_stats_total", wifi_stats_total).commit();
        } else {
            // The key spelling gprs_stats_momth must match the one in resetAllStats and
            // resetMonthlyStats exactly, or the gprs month counter would split across two keys.
            long gprs_month = prefs.getLong("gprs_stats_momth", 0);
            gprs_month += num;
            prefs.edit().putLong("gprs_stats_momth", gprs_month).commit();
            long gprs_stats_total = prefs.getLong("gprs_stats_total", 0);
            gprs_stats_total += num;
            prefs.edit().putLong("gprs_stats_total", gprs_stats_total).commit();

        }

    }

    /**
     * 显示提示信息 Short Message
     *
     * @param context 上下文
     * @param message 内容
     */
    public static void showShortToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示提示信息 Short Message
     *
     * @param context 上下文
     * @param message 内容
     */
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void sendProgressMessage(Context context, boolean progress) {
        // context must be a BaseBusinessActivity or the cast throws ClassCastException; the
        // message with what 30 and the boolean extra progress goes to that activity's
        // updateUIHandler.
        Message msg = Message.obtain();
        msg.what = 30;
        Bundle data = new Bundle();
        data.putBoolean("progress", progress);
        msg.setData(data);
        ((BaseBusinessActivity) context).updateUIHandler.sendMessage(msg);
    }

    /**
     * 存储图像，压缩为JPEG格式
     *
     * @param image     ：图片
     * @param sCard     ：目录路径
     * @param imageName ：文件名称
     */
    public static void saveBitmapAsJpeg(Bitmap image, String sCard,
                                        String imageName) {
        // Any existing file of the same name is deleted first and a new one created, so the target
        // is overwritten; the sCard directory must already exist, and failures are only printed.
        File file = new File(sCard, imageName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, trading file size for the least compression
            // loss.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param mInputMethodManager ：input管理类
     * @param mInputLayer         ：当前View
     */
    public static void hideKeyboard(InputMethodManager mInputMethodManager,
                                    View mInputLayer) {
        // A null manager or view makes this a no-op; flags 0 hides the keyboard attached to the
        // view's window.
        if (mInputMethodManager != null && mInputLayer != null) {
            mInputMethodManager.hideSoftInputFromWindow(
                    mInputLayer.getWindowToken(), 0);
        }
    }

    /**
     * 判断文件夹是否存在 不存在创建
     *
     * @param path ： 文件夹路径
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        boolean ret = true;
        // Returns true when the path already exists, otherwise the result of mkdirs, which also
        // creates missing parents; false means creation failed.
        if (!dir.exists()) {
            ret = dir.mkdirs();
        }
        return ret;
    }

    /**
     * 将位图编码为PNG格式的字节数组，并回收位图
     *
     * @param bmp
     * @return
     */
    private static byte[] bitmapToPngBytes(Bitmap bmp) {

        // Any exception during compression is swallowed and leaves the result null.
        byte[] datas = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            // The bitmap is recycled right after compression, so callers must not draw or reuse it
            // after this call.
            bmp.recycle();
            datas = os.toByteArray();
            os.close();
        } catch (Exception e) {
        }

        return datas;
    }

    public static Bitmap decodeSampledFile(String imageFile) {
        Bitmap bm = null;
        if (bm == null) {
            File file = new File(imageFile);
            if (file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // inSampleSize 2 decodes at half width and half height, a quarter of the pixels: a
                // 4000x3000 file becomes 2000x1500. A missing file, or one BitmapFactory cannot
                // decode, returns null.
                opts.inSampleSize = 2;
                bm = BitmapFactory.decodeFile(imageFile, opts);
            }
        }
        return bm;
    }

    /**
     * Set the application context
     */
    private static void setAppContext(Context context) {
        // Overwrites the shared context that getPreferences reads.
        appContext = context;
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills a fresh DisplayMetrics from the activity's default display, giving its pixel size
        // and density.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 获得一些自定义preferences. 使用!
     */
    public static SharedPreferences getPreferences() {
        /**
         * context为空时从主界面获取
         */
        if (appContext == null) {
            // Falls back to the application context of MainFrontActivity.instance, so the first
            // call needs that instance set; the context is then kept for later calls.
            appContext = MainFrontActivity.instance.getApplicationContext();
        }
        // All traffic counters and date markers in this class are stored in this UserSession
        // preference set.
        return UserSession.getInstance(appContext).getPreferences();
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    private static String today() {
        Date date = new Date();
        // Formats in the device's default time zone and locale as yyyy-MM-dd; recordTraffic
        // compares this text to current_date_for_flow to detect a new day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * 获取当前月份的第一天
     *
     * @param months
     * @return
     */
    private static String firstDayOfMonth(int months) {
        Calendar cal = Calendar.getInstance();

        // Moves the calendar to day 1 of the current month, which is then formatted as yyyy-MM-dd.
        cal.set(Calendar.DATE, 1);

        // Calendar.MONTH is zero-based, hence the +1, so month index 2 prints 03 and the day
        // always prints 01.
        return cal.get(Calendar.YEAR) + "-"
                + padTwoDigits(cal.get(Calendar.MONTH) + 1) + "-"
                + padTwoDigits(cal.get(Calendar.DATE));
    }

    /**
     * @param value
     * @return
     */
    private static String padTwoDigits(int value) {
        // Pads 0 to 9 with a leading zero, so 7 gives 07 and 12 stays 12.
        if (value >= 10)
            return String.valueOf(value);
        else
            return "0" + String.valueOf(value);
    }

    /**
     * 通知媒体缓存刷新
     *
     * @param context
     */
    public static void notifyMediaMounted(Context context) {
        try {
            // Only broadcasts when AppUtils2 reports external storage mounted; the
            // ACTION_MEDIA_MOUNTED intent carries a file uri of the storage root, and any
            // exception the broadcast throws is ignored.
            if (AppUtils2.isExternalStorageMounted())
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                        + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {

        }
    }

    /**
     * @param context
     * @param message
     */
    public static void showLongToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * @param context
     * @param message
     */
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取SD卡状态
     *
     * @return true(就绪), false(未就绪)
     */
    private static boolean isSdCardReady() {
        // Ready means mounted state plus a positive free-byte count from getAvailableBytes, so a
        // full card or a failed StatFs reports false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && getAvailableBytes(Environment.getExternalStorageDirectory()
                .getAbsolutePath()) > 0;
    }

    /**
     * 获取SD卡状态
     *
     * @return true(就绪), false(未就绪)
     */
    public static boolean isSdCardAvailable() {
        // Same test as isSdCardReady, exposed publicly.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && getAvailableBytes(Environment.getExternalStorageDirectory()
                .getAbsolutePath()) > 0;
    }

    /**
     * 获取视频缩略图
     *
     * @param context
     * @param videoFilePath
     * @return
     */
    private static Bitmap getVideoThumbnail(Context context, String videoFilePath) {

        Bitmap bitmap = null;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // ARGB_8888 without dithering keeps full color in the decoded thumbnail.
        bitmapOptions.inDither = false;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Looks up the video's MediaStore row by exact match on the DATA path; null is returned
        // when the query fails or no row has that path.
        String selection = MediaStore.Video.Media.DATA + " = ?";
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Video.Media._ID
                }, selection, new String[] {
                        videoFilePath
                }, null);

        if (null == cursor || 0 == cursor.getCount()) {
            return null;
        }

        cursor.moveToFirst();
        final String thumbId = cursor.getString(cursor
                .getColumnIndex(MediaStore.Video.Media._ID));

        if (null != thumbId) {
            cursor.close();
            // The id string is parsed to a long for getThumbnail, and MICRO_KIND asks for the
            // smallest thumbnail size.
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
                    Long.parseLong(thumbId), MediaStore.Images.Thumbnails.MICRO_KIND,
                    bitmapOptions);
        }

        return bitmap;
    }

    /**
     * 删除目录以下所有文件
     *
     * @param path
     * @return
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);

        // Returns false for a missing path or a regular file. Children are removed depth-first,
        // stopping at the first failure, and the directory itself is deleted only after all
        // children succeed, so an empty directory is simply deleted.
        if (!dir.exists() || !dir.isDirectory())
            return false;

        // 空目录视为子项全部删除成功
        boolean isDeleted = true;
        File[] tempList = dir.listFiles();
        for (int i = 0; i < tempList.length; i++) {
            if (tempList[i].isFile()) {
                isDeleted = deleteFile(tempList[i].getAbsolutePath());
                if (!isDeleted) {
                    break;
                }
            } else {
                isDeleted = deleteDirectory(tempList[i].getAbsolutePath());
                if (!isDeleted) {
                    break;
                }
            }
        }

        return isDeleted && dir.delete();
    }

    public static boolean deleteFile(String path) {
        boolean isDeleted = false;
        File file = new File(path);

        // Only an existing regular file is deleted; directories and missing paths return false.
        if (file.isFile() && file.exists()) {
            file.delete();
            isDeleted = true;
        }

        return isDeleted;
    }

    private static String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number can give null or an empty string when the SIM does not store the number.
        return telephonyManager.getLine1Number();
    }

    public static String getNetType() {
        // Returns null until some caller stores net_type in the shared preferences.
        return getPreferences().getString("net_type", null);
    }

    private static void saveTodayDate() {
        // Stores today() under current_date_for_flow, the marker recordTraffic compares against.
        getPreferences().edit().putString("current_date_for_flow", today())
                .commit();
    }

    private static boolean hasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private static void saveFirstDayOfMonth() {
        // Stores the month marker current_first_day_for_month that recordTraffic compares against.
        getPreferences().edit()
                .putString("current_first_day_for_month", firstDayOfMonth(1))
                .commit();
    }

    private static String getSavedDate() {
        // -1 is the default when nothing is saved, the same default recordTraffic uses, so an
        // unset marker never equals a real date.
        return getPreferences().getString("current_date_for_flow", "-1");
    }

    private static String getSavedFirstDay() {
        return getPreferences().getString("current_first_day_for_month", "-1");
    }

    private static void resetAllStats() {
        // Zeroes all six counters with one commit each; the gprs month key keeps the momth
        // spelling used elsewhere.
        SharedPreferences prefs = getPreferences();
        prefs.edit().putLong("wifi_stats_today", 0).commit();
        prefs.edit().putLong("wifi_stats_month", 0).commit();
        prefs.edit().putLong("wifi_stats_total", 0).commit();
        prefs.edit().putLong("gprs_stats_today", 0).commit();
        prefs.edit().putLong("gprs_stats_momth", 0).commit();
        prefs.edit().putLong("gprs_stats_total", 0).commit();
    }

    private static void resetDailyStats() {
        // Called by recordTraffic after a day change; month counters and totals are left alone.
        SharedPreferences prefs = getPreferences();
        prefs.edit().putLong("wifi_stats_today", 0).commit();
        prefs.edit().putLong("gprs_stats_today", 0).commit();
    }

    private static void resetMonthlyStats() {
        // Called by recordTraffic after a month change; totals are left alone.
        SharedPreferences prefs = getPreferences();
        prefs.edit().putLong("wifi_stats_month", 0).commit();
        prefs.edit().putLong("gprs_stats_momth", 0).commit();
    }

    public static String getMediaExtension(String filePath) {
        // Only exact lowercase .jpg and .mov are recognized by comparing the suffix from the last
        // dot, so photo.JPG, clip.mp4 and names without a dot give an empty string.
        String extension = "";
        int index = filePath.lastIndexOf(".");
        if (index != -1) {
            String ext = filePath.substring(index);
            if (".jpg".equals(ext)) {
                extension = ".jpg";
            } else if (".mov".equals(ext)) {
                extension = ".mov";
            }
        }
        return extension;
    }

    private static void openWirelessSettings(Context context) {
        try {
            Intent intent = null;
            // SDK levels above 10 use the public wireless settings action; older ones target the
            // Settings app's WirelessSettings activity directly. A missing activity is ignored, so
            // nothing opens.
            if (Build.VERSION.SDK_INT > 10) {
                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                intent.setAction("android.intent.action.VIEW");
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private static long getFreeSpace() {
        return getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    private static long getAvailableBytes(String path) {
        long availableBytes = 0;
        try {
            StatFs sf = new StatFs(path);
            // Free space is block size times available blocks, e.g. 4096 x 1000 = 4096000 bytes,
            // multiplied as longs so large volumes fit. Any failure, such as a bad path, returns
            // 0.
            long blockSize = sf.getBlockSize();
            long availableBlocks = sf.getAvailableBlocks();
            availableBytes = blockSize * availableBlocks;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableBytes;
    }

    private static String getFileType(String fileName) {
        // Keeps the lowercased text after the last dot, or the whole name when there is none, so
        // Report.DOCX becomes docx and README becomes readme, which ends as default.
        fileName = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

        if (fileName.equals("doc") || fileName.equals("docx")
                || fileName.equals("wps") || fileName.equals("dot")) {
            return "word";
        }
        if (fileName.equals("xls") || fileName.equals("xlsx")
                || fileName.equals("et")) {
            return "excel";
        }
        if (fileName.equals("ppt") || fileName.equals("pptx")
                || fileName.equals("dps")) {
            return "ppt";
        }

        // Groups are tested in order, so an extension listed in two groups takes the first: ra
        // matches video before music.
        if (fileName.equals("dat") || fileName.equals("mpg")
                || fileName.equals("mpeg") || fileName.equals("avi")
                || fileName.equals("mov") || fileName.equals("asf")
                || fileName.equals("wmv") || fileName.equals("3gp")
                || fileName.equals("ra") || fileName.equals("ram")
                || fileName.equals("mkv") || fileName.equals("flv")
                || fileName.equals("avs") || fileName.equals("mp4")
                || fileName.equals("ogm") || fileName.equals("vob")
                || fileName.equals("rm") || fileName.equals("rmvb")
                || fileName.equals("ts") || fileName.equals("tp")
                || fileName.equals("ifo") || fileName.equals("nsv")
                || fileName.equals("m2ts")) {
            return "video";
        }
        if (fileName.equals("mid") || fileName.equals("wma") || fileName.equals("wav")
                || fileName.equals("mod") || fileName.equals("ra")
                || fileName.equals("mp3") || fileName.equals("md")
                || fileName.equals("aac") || fileName.equals("vqf")
                || fileName.equals("ape") || fileName.equals("ogg")
                || fileName.equals("m4a") || fileName.equals("vqf")
                || fileName.equals("amr") || fileName.equals("cda")
                || fileName.equals("flac") || fileName.equals("mka")
                || fileName.equals("mp2") || fileName.equals("mpa")
                || fileName.equals("mpc") || fileName.equals("ofr")
                || fileName.equals("wn") || fileName.equals("tta")
                || fileName.equals("ac3") || fileName.equals("dts")) {
            return "music";
        }
        if (fileName.equals("txt") || fileName.equals("ini")
                || fileName.equals("log")) {
            return "txt";
        }

        if (fileName.equals("pdf") || fileName.equals("wdl")
                || fileName.equals("pdg")) {
            return "pdf";
        }

        if (fileName.equals("bmp") || fileName.equals("pcx")
                || fileName.equals("tiff") || fileName.equals("tif")
                || fileName.equals("gif") || fileName.equals("jpeg")
                || fileName.equals("tga") || fileName.equals("exif")
                || fileName.equals("svg") || fileName.equals("jpg")
                || fileName.equals("png") || fileName.equals("ico")
                || fileName.equals("icon") || fileName.equals("fpx")
                || fileName.equals("psd") || fileName.equals("cdr")
                || fileName.equals("pcd") || fileName.equals("dxf")
                || fileName.equals("ufo")|| fileName.equals("eps")
                || fileName.equals("ai")|| fileName.equals("raw")) {
            return "gallery";
        }
        if (fileName.equals("dwg")
                || fileName.equals("htm")||fileName.equals("html") || fileName.equals("hlp") || fileName.equals("lit")) {
            return "browser";
        }
        if (fileName.equals("chm")) {
            return "chm";
        }
        if (fileName.equals("apk")) {
            return "apk";
        }
        if (fileName.equals("ipa")) {
            return "ipa";
        } else if (fileName.equals("zip") || fileName.equals("rar")) {
            return "zip";
        } else {
            return "default";
        }
    }

    private static Bitmap getMediaThumbnail(Context context, String path) {

        Cursor cursor = null;

        try {
            File file = new File(path);
            // getFileType picks the table: gallery names are looked up among images, video names
            // among videos, and every other type returns null without a query.
            if (getFileType(file.getName()).equals("gallery")) {
                // LIKE with the raw path means any % or _ in it act as wildcards; without them it
                // matches the exact path.
                String selection = MediaStore.Images.Media.DATA + " like ?";
                String[] cols = {
                        MediaStore.Images.Media._ID
                };
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cols,
                        selection,
                        new String[] {
                                path
                        }, null);
                // Only the first matching row is used, and a positive id is required before asking
                // for a thumbnail.
                if (cursor.moveToFirst()) {
                    long imageId = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    if (imageId > 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 100 requests heavy downsampling of the micro thumbnail;
                        // BitmapFactory may round the factor down to a power of two.
                        options.inSampleSize = 100;
                        return MediaStore.Images.Thumbnails.getThumbnail(
                                context.getContentResolver(),
                                imageId,
                                MediaStore.Images.Thumbnails.MICRO_KIND,
                                options);
                    }
                }
            } else if (getFileType(file.getName()).equals("video")) {
                String selection = MediaStore.Video.Media.DATA + " like ?";
                String[] cols = {
                        MediaStore.Video.Media._ID
                };
                cursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        cols,
                        selection,
                        new String[] {
                                path
                        },
                        null);
                if (cursor.moveToFirst()) {
                    long imageId = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    if (imageId > 0) {

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 100;
                        return MediaStore.Video.Thumbnails.getThumbnail(
                                context.getContentResolver(),
                                imageId,
                                MediaStore.Images.Thumbnails.MICRO_KIND,
                                options);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, including a null cursor from a failed query, are printed and fall
            // through to null; the finally block closes the cursor on every path, returns
            // included.
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }
}
