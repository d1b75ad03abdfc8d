package unnamed;

/**
 * Splits an address of the form scheme://host:port/path/file?query.
 */
public final class AddressSplitter {

	/**
	 * Returns {scheme, host, port, path, file, query}; a missing part is "". The path is the
	 * directory part ("/" for a file right under the root), the file the last segment.
	 */
	public static String[] split(String url) {
		String[] parts = new String[] { "", "", "", "", "", "" };
		String rest = url;
		int i = rest.indexOf("://");
		if (i >= 0) {
			parts[0] = rest.substring(0, i);
			rest = rest.substring(i + 3);
		}
		// The query is cut off first, so a '/' inside it is not taken as the start of the path.
		i = rest.indexOf('?');
		if (i >= 0) {
			parts[5] = rest.substring(i + 1);
			rest = rest.substring(0, i);
		}
		i = rest.indexOf('/');
		String path = "";
		if (i >= 0) {
			path = rest.substring(i);
			rest = rest.substring(0, i);
		}
		// Searched only in the host part, after the path is cut off, so a ':' in the path is never
		// taken as the port.
		i = rest.lastIndexOf(':');
		if (i >= 0) {
			parts[2] = rest.substring(i + 1);
			rest = rest.substring(0, i);
		}
		parts[1] = rest;
		if (path.length() > 0) {
			int slash = path.lastIndexOf('/');
			parts[4] = path.substring(slash + 1);
			parts[3] = slash == 0 ? "/" : path.substring(0, slash);
		}
		return parts;
	}
}
