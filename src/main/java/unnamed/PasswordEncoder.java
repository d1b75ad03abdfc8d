package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Encodes a password as Base64 of its UTF-8 bytes (no line breaks) and decodes it back.
 */
public final class PasswordEncoder {

	public static String encode(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not expected to be thrown.
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String text) {
		// decode passes null through, while encode throws on a null text.
		if (text == null) {
			return null;
		}
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
