package com.ixvelor.android.globaleyes.beans;

/**
 * What the native player (BaseMediaPlay.VideoStart) is asked to play: the player reads these
 * fields by name.
 */
public class StVideoInfo {

	/** File path or stream address. */
	public String filename;

	/** 0 a local file, 2 a network stream. */
	public int mode;

	/**
	 * Like the fields above, renaming this breaks the native player's lookup.
	 */
	public int yuv2rgb_status;

}
