package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decoding of the URL-encoded texts that the platform sends (the update notes).
 */
public final class EncodingUtils {

	/** The text with its %-escapes decoded in the charset; the text itself when it does not decode. */
	public static String decode(String text, String charset) {
		try {
			return URLDecoder.decode(text, charset);
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return text;
		}
	}
}
