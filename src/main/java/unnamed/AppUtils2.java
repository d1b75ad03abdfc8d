/*
 * Static helpers for an Android app: converting between bytes, ints, longs, chars, hex text,
 * dotted IP text and strings; parsing numbers and dates with fallback defaults; checking text for
 * blankness; and querying the device for network type, external storage, running tasks or
 * services, bitmap sampling and audio length. Only a handful of these are public. The hex, IP and
 * dotted-form formatters share one static StringBuilder, and byteBuffer2String shares one static
 * ByteArrayOutputStream. Each is cleared at the start of a call, so these calls must not run at
 * the same time on different threads. Many failures are swallowed and turned into null, a default
 * value or the platform charset.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

public final class AppUtils2 {

	/**
	 * Both names are passed to isAppRunning, which compares each one against task package names,
	 * process names and running service class names.
	 */
	private static final String ecpPackageName = "com.quavivex.android.ecp";
	private static final String ecpServiceClassName = "com.quavivex.android.ecp.system.ECPService";
	/**
	 * Scratch buffer for byteBuffer2String; it is reset at each call, and the result is copied out
	 * through toByteArray before returning.
	 */
	private static ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

	/**
	 * Returns the file on success and null if opening or writing throws. Existing content is
	 * replaced, since the stream is opened without append.
	 */
	private static File writeFile(File file, byte[] data) {
		File result = null;
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
			result = file;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns ConnectivityManager.TYPE_WIFI or TYPE_MOBILE for the active network, and -1 when
	 * there is no active network or it is of any other type.
	 */
	public static int getAvailNetworkType(Context context) {
		int result = -1;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				result = ConnectivityManager.TYPE_WIFI;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				result = ConnectivityManager.TYPE_MOBILE;
			}
		}
		return result;
	}

	/**
	 * Returns null when external storage is not mounted or File handling throws. Otherwise it
	 * returns the File even if mkdirs returned false, so callers should check exists().
	 */
	public static File createSdDirectory(String path) {
		File file = null;
		if (isExternalStorageMounted()) {
			try {
				file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
				file = null;
			}
		}
		return file;
	}

	private static void interruptThread(Thread thread) {
		if (thread != null) {
			thread.interrupt();
		}
	}

	/**
	 * The loop stops at the first mismatch, so i reaches the length only when all bytes match.
	 * Arrays of different lengths give false, and a null array throws NullPointerException.
	 */
	private static boolean isEqualBytes(byte[] bs1, byte[] bs2) {
		boolean result = false;
		if (bs1.length == bs2.length) {
			int i = 0;
			for (; i < bs1.length; i++) {
				if (bs1[i] != bs2[i])
					break;
			}
			if (i == bs1.length) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Compares only indexes 0 to 15 and returns true when either array is null. Non-null arrays
	 * must each hold at least 16 bytes, or ArrayIndexOutOfBoundsException is thrown.
	 */
	private static boolean isEqualFirst16(byte[] bs1, byte[] bs2) {
		boolean result = false;
		if (bs1 != null && bs2 != null) {
			int i = 0;
			for (; i < 16; i++) {
				if (bs1[i] != bs2[i])
					break;
			}
			if (i == 16) {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Reads exactly length bytes from the buffer's position and throws BufferUnderflowException if
	 * fewer remain.
	 */
	private static byte[] readBytes(ByteBuffer bb, int length) {
		byte[] result = new byte[length];
		bb.get(result);
		return result;
	}

	/**
	 * Reads a 2-byte unsigned length prefix using the buffer's byte order (big-endian by default),
	 * then that many bytes. For example, prefix 00 03 reads the next 3 bytes.
	 */
	private static byte[] readBytesWithCharLength(ByteBuffer bb) {
		byte[] result = new byte[bb.getChar()];
		bb.get(result);
		return result;
	}

	/**
	 * Copies up to length bytes but stops at the buffer's limit, so a short buffer yields a
	 * shorter string instead of an exception.
	 */
	private static String byteBuffer2String(ByteBuffer bb, int length, String encoding) {
		byteBuffer.reset();
		while (length-- > 0 && bb.hasRemaining()) {
			byteBuffer.write(bb.get());
		}
		return bytes2String(byteBuffer.toByteArray(), encoding);
	}

	private static byte[] copyBytes(byte[] bytes, int offset, int length) {
		byte[] result = new byte[length];
		System.arraycopy(bytes, offset, result, 0, length);
		return result;
	}

	private static String copyString(String value) {
		return value == null ? null : new String(value);
	}

	/**
	 * Folds up to 4 bytes with the first byte most significant: bytes 01 02 at offset 0 with
	 * length 2 give 0x0102 = 258. A length above 4 is clamped to 4, and the shift is skipped after
	 * the last byte so no trailing zero byte is added.
	 */
	private static int bytes2LittleInt(byte[] bytes, int offset, int length) {
		int result = 0;
		length = length > 4 ? 4 : length;
		length += offset;
		for (int i = offset; i < length; i++) {
			result |= (bytes[i] & 0xff);
			if (i < length - 1) {
				result <<= 8;
			}
		}
		return result;
	}

	/**
	 * Reads four bytes at offset, first byte most significant: 00 00 01 00 gives 256. The offset++
	 * steps change only the local copy.
	 */
	private static int bytes2BigInt(byte[] bytes, int offset) {
		return ((bytes[offset++] & 0xff) << 24 | (bytes[offset++] & 0xff) << 16 | (bytes[offset++] & 0xff) << 8
				| (bytes[offset++] & 0xff));
	}

	/**
	 * Folds at most 8 bytes big-endian into a long.
	 */
	private static long bytes2Long(byte[] bytes, int offset, int length) {
		long result = 0;
		length += offset;
		// Clamps the end index so at most 8 bytes are read. For example, offset 2 with length 10
		// ends at index 10 instead of 12.
		length = length > offset + 8 ? offset + 8 : length;
		for (int i = offset; i < length; i++) {
			// Masking with 0xffl keeps each byte unsigned, so 0xFF adds 255 instead of
			// sign-extending to -1.
			result = (result << 8) | (bytes[i] & 0xffl);
		}
		return result;
	}

	/**
	 * Falls back to the platform default charset when the encoding is not supported. A null
	 * encoding throws NullPointerException instead of falling back.
	 */
	private static String bytes2String(byte[] bytes, String encoding) {
		String result;
		try {
			result = new String(bytes, encoding);
		} catch (UnsupportedEncodingException e) {
			result = new String(bytes);
		}
		return result;
	}

	private static String bytes2String(byte[] bytes, int offset, int length, String encoding) {
		String result;
		try {
			result = new String(bytes, offset, length, encoding);
		} catch (UnsupportedEncodingException e) {
			result = new String(bytes, offset, length);
		}
		return result;
	}

	/**
	 * Writes the first four bytes as unsigned decimals joined by dots; masking with 0xff makes
	 * byte -1 print as 255.
	 */
	private static String ipBytes2String(byte[] ipBytes) {
		sb.delete(0, sb.length());
		sb.append(ipBytes[0] & 0xff).append('.');
		sb.append(ipBytes[1] & 0xff).append('.');
		sb.append(ipBytes[2] & 0xff).append('.');
		sb.append(ipBytes[3] & 0xff);
		return sb.toString();
	}

	// always starts at the first byte; srcBegin is not used
	private static String bytes2HexWithBlank(byte[] bytes, int srcBegin, int srcLength) {
		int endPos;
		if (bytes == null) {
			return "null";
		} else {
			endPos = srcLength;
			// srcLength is capped at the array length, so a too-large length does not run past the
			// end.
			if (endPos > bytes.length) {
				endPos = bytes.length;
			}
			sb.delete(0, sb.length());
			for (int i = 0; i < endPos; i++) {
				// Each byte becomes two uppercase digits from hexDigits: for 0x3C, (0x3C & 0xF0)
				// >>> 4 = 3 and 0x3C & 0xF = 12, giving "3C".
				sb.append(hexDigits[(bytes[i] & 0x0f0) >>> 4]).append(hexDigits[bytes[i] & 0xf]).append(' ');
			}

			// Drops the trailing blank; the length check avoids deleting from an empty builder
			// when nothing was appended.
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			return sb.toString();
		}
	}

	/**
	 * Same format as bytes2HexWithBlank but over the whole array: {0x01, 0xAB} gives "01 AB", and
	 * an empty array gives "".
	 */
	private static String bytes2HexWithBlankAll(byte[] bytes) {
		int srcLength;
		int endPos;
		if (bytes == null) {
			return "null";
		} else {
			srcLength = bytes.length;
			if (bytes == null) {
				return "null";
			} else {
				endPos = srcLength;
				if (endPos > bytes.length) {
					endPos = bytes.length;
				}
				sb.delete(0, sb.length());
				for (int i = 0; i < endPos; i++) {
					sb.append(hexDigits[(bytes[i] & 0x0f0) >>> 4]).append(hexDigits[bytes[i] & 0xf]).append(' ');
				}

				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				return sb.toString();
			}
		}
	}

	// always starts at the first byte; srcBegin is not used
	private static String bytes2HexWithoutBlank(byte[] bytes, int srcBegin, int srcLength) {
		int endPos;
		if (bytes == null) {
			return "null";
		} else {
			endPos = srcLength;
			if (endPos > bytes.length) {
				endPos = bytes.length;
			}
			sb.delete(0, sb.length());
			for (int i = 0; i < endPos; i++) {
				// No separator is added, so {0x01, 0xAB} gives "01AB".
				sb.append(hexDigits[(bytes[i] & 0x0f0) >>> 4]).append(hexDigits[bytes[i] & 0xf]);
			}
			return sb.toString();
		}
	}

	/**
	 * Whole-array form of bytes2HexWithoutBlank; a null array gives the text "null".
	 */
	private static String bytes2HexWithoutBlankAll(byte[] bytes) {
		int srcLength;
		int endPos;
		if (bytes == null) {
			return "null";
		} else {
			srcLength = bytes.length;
			if (bytes == null) {
				return "null";
			} else {
				endPos = srcLength;
				if (endPos > bytes.length) {
					endPos = bytes.length;
				}
				sb.delete(0, sb.length());
				for (int i = 0; i < endPos; i++) {
					sb.append(hexDigits[(bytes[i] & 0x0f0) >>> 4]).append(hexDigits[bytes[i] & 0xf]);
				}
				return sb.toString();
			}
		}
	}

	/**
	 * Parses decimal text, using def on failure, then keeps the low 8 bits: "300" gives 300 & 0xff
	 * = 44.
	 */
	private static byte checkByte(String text, int def) {
		return (byte) (getInt(text, def) & 0xff);
	}

	/**
	 * Keeps the low 16 bits, so "-1" gives char 0xFFFF.
	 */
	private static char checkChar(String text, int def) {
		return (char) (getInt(text, def) & 0xffff);
	}

	/**
	 * Splits a char big-endian: 0x1234 gives {0x12, 0x34}. bytes2Char reverses this.
	 */
	private static byte[] charToBytes(char ch) {
		return new byte[] { (byte) ((ch & 0xff00) >>> 8), (byte) (ch & 0xff) };
	}

	private static char bytes2Char(byte[] bytes, int offset) {
		return (char) (((bytes[offset++] & 0xff) << 8) | (bytes[offset++] & 0xff));
	}

	/**
	 * Returns def for text that cannot be parsed. Null text also returns def, because parseLong
	 * throws NumberFormatException for null.
	 */
	private static long getLong(String text, int radix, long def) {
		long num = def;
		try {
			num = Long.parseLong(text, radix);
		} catch (NumberFormatException nfe) {
		}
		return num;
	}

	private static int getInt(String text, int def) {
		int num = def;
		try {
			num = Integer.parseInt(text);
		} catch (NumberFormatException nfe) {
		}
		return num;
	}

	private static int getIntWithRadix(String text, int radix, int def) {
		int num = def;
		try {
			num = Integer.parseInt(text, radix);
		} catch (NumberFormatException nfe) {
		}
		return num;
	}

	/**
	 * Returns the index of the first match, or -1 if there is none; an empty array gives -1.
	 */
	private static int indexOfByte(byte[] bytes, byte theByte) {
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] == theByte) {
				return i;
			}
		}
		return -1;
	}

	// searches from the first byte; startIdx is not used
	private static int indexOfByte(byte[] bytes, byte theByte, int startIdx) {
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] == theByte) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Counts matches from startIdx and returns the index of the nth one, counting from 1. For
	 * example, bytes 2,5,2,2 searched for 2 from index 0 with nth 2 returns index 2. An nth of 0
	 * or less never matches, so the result is -1.
	 */
	private static int indexOfByteN(byte[] byts, byte aByte, int startIdx, int nth) {
		int n = 0;
		for (int i = startIdx; i < byts.length; i++) {
			if (byts[i] == aByte && ++n == nth) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The parameter order differs from the overload above: here the start index comes before the
	 * byte, and the search starts there.
	 */
	private static int indexOfByte(byte[] bytes, int startIndex, byte theByte) {
		for (int i = startIndex; i < bytes.length; i++) {
			if (bytes[i] == theByte) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first index at or after startIndex whose byte equals any byte in theBytes. An
	 * empty theBytes gives -1.
	 */
	private static int indexOfByte(byte[] bytes, int startIndex, byte[] theBytes) {
		for (int i = startIndex; i < bytes.length; i++) {
			for (int j = 0; j < theBytes.length; j++) {
				if (bytes[i] == theBytes[j]) {
					return i;
				}
			}
		}
		return -1;
	}

	private final static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * The whole string must be 11 digits, starting with 1 and followed by a character from the
	 * bracket class. Null input throws NullPointerException.
	 */
	private static boolean isPhoneNumber(String phoneNumber) {
		return phoneNumber.matches("^1[3,5,8]\\d{9}$");
	}

	/**
	 * Text made only of whitespace counts as empty, because it is trimmed before the comparison.
	 */
	public static boolean isEmpty(String text) {
		return text == null || "".equalsIgnoreCase(text.trim());
	}

	public static boolean hasText(String text) {
		return !isEmpty(text) && text.trim().length() > 0;
	}

	/**
	 * Walks from the last character down and returns true once every character has passed
	 * Character.isDigit. An empty string counts as numeric, and non-ASCII digits are accepted too.
	 */
	public static boolean isNumeric(String value) {
		int i = value.length();
		do {
			if (--i < 0) {
				return true;
			}
		} while (Character.isDigit(value.charAt(i)));
		return false;
	}

	// parses blank-separated hex bytes; null if a token is longer than two digits or invalid
	private static byte[] convHex2Bytes(String hexStr) {
		byte[] datas = null;
		try {
			String tString = hexStr.trim();
			StringTokenizer st = new StringTokenizer(tString, " ");
			// The array is sized from the token count up front, so each token fills one slot: "0A
			// FF 3" gives {0x0A, 0xFF, 0x03}.
			byte[] parsed = new byte[st.countTokens()];
			int count = 0;
			while (st.hasMoreTokens()) {
				String byteStr = st.nextToken();
				if (byteStr.length() > 2)
					return datas;
				parsed[count++] = (byte) (Integer.parseInt(byteStr, 16) & 0xff);
			}
			return parsed;
		} catch (Exception e) {
		}
		return datas;
	}

	/**
	 * Reads pairs of hex digits with no separators: "0AFF" gives {0x0A, 0xFF}. An odd final
	 * character is ignored, because the loop stops at length - 2.
	 */
	private static byte[] hex2Bytes(String hexStr) {
		int length = hexStr.length();
		byte[] datas = new byte[length >>> 1];
		for (int i = 0; i <= length - 2; i += 2) {
			datas[i >>> 1] = (byte) (Integer.parseInt(hexStr.substring(i, i + 2).trim(), 16) & 0xff);
		}
		return datas;
	}

	private static String getReverseString(String str) {
		StringBuffer sb = new StringBuffer(str);
		return sb.reverse().toString();
	}

	// reversed text, cut to at most 11 characters
	private static String getReverseStringLimited(String str) {
		String result = "";
		// Null or blank input returns "" instead of null.
		if (hasText(str)) {
			result = new StringBuffer(str).reverse().toString();
			if (result.length() > 11) {
				result = result.substring(0, 11);
			}
		}
		return result;
	}

	private static String getValueOrNull(String value) {
		return hasText(value) ? value : null;
	}

	/**
	 * Accepts an optional sign and decimal digits within int range; "2147483648" gives false
	 * because it overflows.
	 */
	private static boolean isInteger(String value) {
		boolean result = false;
		try {
			Integer.parseInt(value);
			result = true;
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * Returns null when the file cannot be opened. Otherwise the array is sized from available()
	 * and filled by a single read.
	 */
	private static byte[] readFileBytes(File f) {
		byte[] b = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(f);
			int size = fin.available();
			b = new byte[size];
			fin.read(b);
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Shared by the hex, IP and dotted-form formatters. Each clears it first and returns a new
	 * String, so returned results stay valid after later calls.
	 */
	private static StringBuilder sb = new StringBuilder();

	/**
	 * Joins each byte as an unsigned decimal with dots. An empty array throws, because
	 * deleteCharAt(-1) is out of range.
	 */
	private static String getDottedForm(byte[] bytes) {
		sb.delete(0, sb.length());
		for (int i = 0; i < bytes.length; i++) {
			sb.append(bytes[i] & 0xff).append('.');
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Parses four dotted decimal parts, each masked to 8 bits, so "256" becomes 0. If a part is
	 * missing or bad, parsing stops and that part and the later ones stay 0.
	 */
	private static byte[] getIpBytes(String dottedForm) {
		byte[] ipbs = new byte[4];
		StringTokenizer st = new StringTokenizer(dottedForm, ".");
		try {
			ipbs[0] = (byte) (Integer.parseInt(st.nextToken()) & 0xff);
			ipbs[1] = (byte) (Integer.parseInt(st.nextToken()) & 0xff);
			ipbs[2] = (byte) (Integer.parseInt(st.nextToken()) & 0xff);
			ipbs[3] = (byte) (Integer.parseInt(st.nextToken()) & 0xff);
		} catch (Exception e) {
		}
		return ipbs;
	}

	/**
	 * Never returns null: null or blank input gives "".
	 */
	public static String trim(String value) {
		return isEmpty(value) ? "" : value.trim();
	}

	// collapses doubled separators to one and removes one separator character at each end
	private static String trimSeparator(String value, String separator) {
		String result;
		if (hasText(value)) {
			// separator is treated as a regular expression. A run of three separators becomes two,
			// because each doubled pair is replaced once.
			result = value.replaceAll(separator + separator, separator);
			if (result.startsWith(separator)) {
				result = result.substring(1);
			}
			if (result.endsWith(separator)) {
				result = result.substring(0, result.length() - 1);
			}
		} else {
			result = value;
		}
		return result;
	}

	/**
	 * Returns null for blank text or text the pattern cannot parse. A new SimpleDateFormat is
	 * created on each call.
	 */
	private static Date getFormateDate(String format, String datavalue) {
		Date formDate = null;
		SimpleDateFormat dateformat = new SimpleDateFormat(format);
		try {
			if (hasText(datavalue)) {
				formDate = dateformat.parse(datavalue);
			}
		} catch (Exception e) {
		}
		return formDate;
	}

	/**
	 * Compares only the first four bytes of each array.
	 */
	private static boolean isSameIp(byte[] ip1, byte[] ip2) {
		return ip1[0] == ip2[0] && ip1[1] == ip2[1] && ip1[2] == ip2[2] && ip1[3] == ip2[3];
	}

	private static Random ran;

	/**
	 * The Random is created on the first call and reused afterwards.
	 */
	private static Random getRandom() {
		if (ran == null) {
			ran = new Random();
		}
		return ran;
	}

	/**
	 * Falls back to the platform default charset when charsetName is not supported.
	 */
	private static byte[] getBytesWithCharset(String value, String charsetName) {
		byte[] result;
		try {
			result = value.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			result = value.getBytes();
		}
		return result;
	}

	/**
	 * Encodes the value with fromCharset and decodes those bytes as toCharset. If either name is
	 * unsupported, the input is returned unchanged.
	 */
	private static String convertEncoding(String value, String fromCharset, String toCharset) {
		try {
			value = new String(value.getBytes(fromCharset), toCharset);
		} catch (UnsupportedEncodingException e) {
		}
		return value;
	}

	private static String bool2String(boolean value) {
		return value ? "1" : "0";
	}

	private static Bitmap getCompressedBitmap(byte[] imgBs) {
		Bitmap result = null;
		BitmapFactory.Options bfo = new BitmapFactory.Options();
		// The first pass reads only the image size into outWidth and outHeight, without decoding
		// pixels.
		bfo.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new ByteArrayInputStream(imgBs), null, bfo);
		// power-of-two sample size that brings the larger side close to 100 px
		int compressRate = 1;
		if (bfo.outHeight > 100 || bfo.outWidth > 100) {
			// For a 400x300 image, log(100/400)/log(0.5) = 2, so compressRate is 4 and the decoded
			// bitmap is about 100x75. A 150 px side gives about 0.58, which rounds to 1, so the
			// rate is 2.
			double ydivide2_0 = (Math.log(100 / (double) Math.max(bfo.outHeight, bfo.outWidth)) / Math.log(0.5));
			compressRate = (int) Math.pow(2, (int) Math.round(ydivide2_0));
		}
		// A fresh Options object clears inJustDecodeBounds, so the second pass decodes the pixels.
		bfo = new BitmapFactory.Options();
		bfo.inSampleSize = compressRate;
		result = BitmapFactory.decodeStream(new ByteArrayInputStream(imgBs), null, bfo);
		return result;
	}

	/**
	 * "mounted" is the value of Environment.MEDIA_MOUNTED.
	 */
	public static boolean isExternalStorageMounted() {
		return "mounted".equals(Environment.getExternalStorageState());
	}

	/**
	 * Formats the current time with the given pattern in the default locale and time zone. An
	 * invalid pattern throws IllegalArgumentException.
	 */
	public static String getCurrentFormateDate(String formate) {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(formate);
		return sdf.format(d);
	}

	/**
	 * True if isAppRunning finds either of the two constant names.
	 */
	private static boolean isEcpRunning(Context context) {
		return isAppRunning(context, ecpPackageName) || isAppRunning(context, ecpServiceClassName);
	}

	/**
	 * Checks three lists in order and stops at the first hit: the base activity package names of
	 * up to 100 tasks, then process names, then the class names of up to 100 running services. Any
	 * exception leaves the result false.
	 */
	private static boolean isAppRunning(Context context, String packageNameOrServiceClassName) {
		boolean isAppRunning = false;
		try {
			if (!isEmpty(packageNameOrServiceClassName)) {
				ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> topTaskList = mActivityManager.getRunningTasks(100);
				Iterator<ActivityManager.RunningTaskInfo> topTaskIter = topTaskList.iterator();
				while (topTaskIter.hasNext()) {
					ActivityManager.RunningTaskInfo runningTaskInfo = topTaskIter.next();
					if (packageNameOrServiceClassName.equals(runningTaskInfo.baseActivity.getPackageName())) {
						isAppRunning = true;
						break;
					}
				}

				if (!isAppRunning) {
					List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager.getRunningAppProcesses();
					Iterator<ActivityManager.RunningAppProcessInfo> processIter = processList.iterator();
					while (processIter.hasNext()) {
						ActivityManager.RunningAppProcessInfo runningProcessInfo = processIter.next();
						if (packageNameOrServiceClassName.equals(runningProcessInfo.processName)) {
							isAppRunning = true;
							break;
						}
					}

					if (!isAppRunning) {
						List<ActivityManager.RunningServiceInfo> serviceList = mActivityManager.getRunningServices(100);
						Iterator<ActivityManager.RunningServiceInfo> serviceIter = serviceList.iterator();
						while (serviceIter.hasNext()) {
							ActivityManager.RunningServiceInfo runningServiceInfo = serviceIter.next();
							if (packageNameOrServiceClassName.equals(runningServiceInfo.service.getClassName())) {
								isAppRunning = true;
								break;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return isAppRunning;
	}

	// true for null, empty or only spaces and line breaks
	public static boolean isBlank(String value) {
		if (value == null || value.length() == 0) {
			return true;
		}
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			// Tabs and other control characters count as content here, unlike isEmpty, which trims
			// them away.
			if (ch != ' ' && ch != '\r' && ch != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * An empty array counts as all zero.
	 */
	private static boolean isAllZero(byte[] bs) {
		boolean result = false;
		for (int i = 0; i < bs.length; i++) {
			if (bs[i] != 0) {
				return result;
			}
		}
		result = true;
		return result;
	}
	
	/**
	 * Returns the duration from MediaPlayer.getDuration in milliseconds. It returns 0 and logs
	 * when the player cannot be created, and returns 0 if an exception is thrown. The player is
	 * released in finally.
	 */
	private static int getAudioTime(Context context, File file) {
		int duration = 0;
		MediaPlayer player = null;
		try {
			Uri uri = Uri.fromFile(file);
			player = MediaPlayer.create(context, uri);
			if (player == null) {
				Logger2.log("AudioTime", "计算音频长度的时候，MediaPlayer创建失败~~");
			} else {
				duration = player.getDuration();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (player != null) {
				player.release();
			}
		}
		return duration;
	}
}
