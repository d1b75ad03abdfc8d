package unnamed;

import android.graphics.Bitmap;

/**
 * One entry of the local media pages: a folder of a camera (key, label, counts, scanPath) or one
 * picture or recording in it (path, fileName, thumbnail), or a picture loaded for an alarm.
 */
public final class MediaItem {
	/** Folder path for a folder, file path or address for a file. */
	public String path;
	/** File name, or the camera's folder name where the item stands for a camera. */
	public String fileName;
	/**
	 * MediaScanTask sets this to the same absolute path as path.
	 */
	public String filePath;
	/** Descending order of the viewer. */
	public String sortKey;
	/** Camera id of a folder, looked up for its display name. */
	public String key;
	public String label;
	/** Folder that the files page scans. */
	public String scanPath;
	/** Title of the folder a viewed file belongs to. */
	public String folder;
	public boolean isImage;
	public boolean hidePlay;
	/** True for a camera folder, whose name comes from the local cache. */
	public boolean isRemote;
	public boolean isLocal;
	public boolean selected;
	public int imageCount;
	public int videoCount;
	/** 1-based position in the sorted list. */
	public int index;
	/**
	 * For a video this is the picture stored at the file path without its extension.
	 */
	public Bitmap thumbnail;
}
