/*
 * Serializable media group whose comma-separated mediaList text is split by buildUrls into a list
 * of picture addresses and a list of video addresses.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class MediaSet implements Serializable {

	private static final long serialVersionUID = 7375972187570011220L;

	private void release() {
		if (this.pictures != null) {
			this.pictures.clear();
			this.pictures = null;
		}

		if (this.videos != null) {
			this.videos.clear();
			this.videos = null;
		}
	}

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 说明
	 */
	public String description;

	/**
	 * 封面图片
	 */
	public String cover;

	/**
	 * 媒体列表 key=value1,key=value2....
	 */
	public String mediaList;

	/**
	 * 图片
	 */
	public ArrayList<String> pictures;

	/**
	 * 视频
	 */
	public ArrayList<String> videos;

	/**
	 * Replaces both lists, then for each comma-separated item that starts with pic or vod appends
	 * ftpRoot plus the text after the first '='; other items are skipped, and mediaList must be
	 * non-null. Example: root R/ with "pic=a.jpg,vod=b.mp4,x=c" gives pictures [R/a.jpg] and
	 * videos [R/b.mp4]. An item with no '=', such as picA, gives indexOf -1, so the whole item is
	 * appended: R/picA.
	 */
	public final void buildUrls(String ftpRoot) {
		this.pictures = new ArrayList<String>();
		this.videos = new ArrayList<String>();
		new StringBuilder().append(this.mediaList);
		String[] temp1 = this.mediaList.split(",");
		for (String item : temp1) {
			if (item.startsWith("pic")) {
				String link = ftpRoot + item.substring(item.indexOf("=") + 1);
				pictures.add(link);
			} else if (item.startsWith("vod")) {
				String link = ftpRoot + item.substring(item.indexOf("=") + 1);
				videos.add(link);
			}
		}
	}
}
