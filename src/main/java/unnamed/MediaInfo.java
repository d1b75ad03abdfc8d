/*
 * Serializable holder of a media format, its url, and an mpId with its mpName.
 */
package unnamed;

import java.io.Serializable;

public final class MediaInfo implements Serializable {
    private static final long serialVersionUID = -43577671027720602L;
	public String format;
	public String url;
	public String mpId;
	public String mpName;
}
