/*
 * Extends the business activity with native video playback and Android audio output. The static
 * block loads the zjxcplayer library behind the native methods, and the PLAYER_ERR constants 0 to
 * 15 are declared beside them. setup_audio turns a channel count into an AudioTrack output layout
 * and retries with fewer channels when Android rejects the layout. onCreate clears the session's
 * player-init flag once, and the remaining hooks are empty defaults for subclasses to override.
 */
package com.ixvelor.android.globaleyes;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;

import com.ixvelor.android.globaleyes.beans.StVideoInfo;

import unnamed.Logger2;
import unnamed.UserSession;

/**
 * 播放器初始化
 *
 */
public class BaseMediaPlay extends BaseBusinessActivity {

	static {
		try {
			System.loadLibrary("zjxcplayer");
		} catch (Exception e) {
		}
	}
	
	protected static final int PLAYER_ERR_NONE = 0;
	protected static final int PLAYER_ERR_INIT = 1;
	protected static final int PLAYER_ERR_FILE_OPEN = 2;
	protected static final int PLAYER_ALREADY_EXIST = 3;
	protected static final int PLAYER_ERR_BUF_EMPTY = 4;
	protected static final int PLAYER_ERR_CODECS = 5;
	protected static final int PLAYER_ERR_NOT_MATCH = 6;
	protected static final int PLAYER_ERR_SET_SCREEN = 7;
	protected static final int PLAYER_ERR_PIC_DISPLAY = 8;
	protected static final int PLAYER_ERR_PLAY = 9;
	protected static final int PLAYER_ERR_PAUSE = 10;
	protected static final int PLAYER_ERR_SAVE = 11;
	protected static final int PLAYER_ERR_SAVING = 12;
	protected static final int PLAYER_ERR_FULLSCREEN = 13;
	protected static final int PLAYER_ERR_GETBITMAP = 14;
	protected static final int PLAYER_ERR_UNKOWN = 15;
	

	public int mNativePlayer;
	

	public native int GetVideoStatus();
	
	public native int VideoStart(StVideoInfo stVideoInfo);
	
	public native int VideoStop();
	
	public native int PlayerDestroy();
	
	public native int VideoSeek(float fTime);
	
	public native int VideoPause();
	
	public native int VideoPlay();
	
	public native int VideoSaveStart(String strFileName);
	
	public native int VideoSaveStop();
	
	public native void drawFrame(Bitmap pic);
	
	public native int audioSwitch(boolean open);

	protected void display(float scale, float offsetX, int index) {

	}

	// 音频初始化 rate 8000 11025之类; bits= 1单声道， 2,立体声，
	public AudioTrack setup_audio(int rate, int bits) {
		// This starting value never reaches the track, because every pass of the switch below
		// assigns channel.
		int channel = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		int minBufSize = 0;
		// The loop ends either by returning a track or by rethrowing; each retry lowers bits, so
		// it cannot run forever.
		while (true) {
			try {
				// bits is used as a channel count; 7 and any other unlisted value fall back to
				// stereo.
				switch (bits) {
				case 1:
					channel = AudioFormat.CHANNEL_OUT_MONO;
					break;
				case 2:
					channel = AudioFormat.CHANNEL_OUT_STEREO;
					break;
				case 3:
					channel = AudioFormat.CHANNEL_OUT_STEREO
							| AudioFormat.CHANNEL_OUT_FRONT_CENTER;
					break;
				case 4:
					channel = AudioFormat.CHANNEL_OUT_FRONT_LEFT
							| AudioFormat.CHANNEL_OUT_FRONT_RIGHT
							| AudioFormat.CHANNEL_OUT_BACK_LEFT
							| AudioFormat.CHANNEL_OUT_BACK_RIGHT;
					break;
				case 5:
					channel = AudioFormat.CHANNEL_OUT_FRONT_LEFT
							| AudioFormat.CHANNEL_OUT_FRONT_RIGHT
							| AudioFormat.CHANNEL_OUT_BACK_LEFT
							| AudioFormat.CHANNEL_OUT_BACK_RIGHT
							| AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
					break;

				case 6:
					channel = AudioFormat.CHANNEL_OUT_FRONT_LEFT
							| AudioFormat.CHANNEL_OUT_BACK_LEFT
							| AudioFormat.CHANNEL_OUT_FRONT_RIGHT
							| AudioFormat.CHANNEL_OUT_BACK_RIGHT
							| AudioFormat.CHANNEL_OUT_FRONT_CENTER
							| AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
					break;
				case 8:
					channel = AudioFormat.CHANNEL_OUT_FRONT_LEFT
							| AudioFormat.CHANNEL_OUT_BACK_LEFT
							| AudioFormat.CHANNEL_OUT_FRONT_RIGHT
							| AudioFormat.CHANNEL_OUT_BACK_RIGHT
							| AudioFormat.CHANNEL_OUT_FRONT_CENTER
							| AudioFormat.CHANNEL_OUT_FRONT_LEFT_OF_CENTER
							| AudioFormat.CHANNEL_OUT_FRONT_RIGHT_OF_CENTER
							| AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
					break;
				default:
					channel = AudioFormat.CHANNEL_OUT_STEREO;
					break;
				}

				// The track gets exactly the minimum buffer for 16-bit PCM at this rate and
				// layout; an unsupported combination makes the AudioTrack constructor throw
				// IllegalArgumentException, handled below.
				minBufSize = AudioTrack.getMinBufferSize(rate, channel,
						AudioFormat.ENCODING_PCM_16BIT);
				AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,
						rate, channel, AudioFormat.ENCODING_PCM_16BIT,
						minBufSize, AudioTrack.MODE_STREAM);
				return track;

			} catch (IllegalArgumentException ex) {
				// Fallback chain: bits 6 fails, retry as 2 (stereo); if that fails, retry as 1
				// (mono); if mono also fails, the exception goes to the caller, so at most three
				// attempts are made.
				if (bits > 2) {
					bits = 2; // 4个声道试下2个声道
					continue;
				} else if (bits > 1) {
					bits = 1; // 2个声道试下1个声道
					continue;
				} else {
					throw ex;
				}
			}
		}
	}

	@Override
	public Handler getUIHandler() {
		// Returns null, so callers on this class itself get no handler.
		return null;
	}

	@Override
	public void sendCMD(int actionId, android.os.Bundle bundle) {

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The branch only logs and resets the session flag, so the message appears only while the
		// flag is still set.
		if (UserSession.getInstance(this).isPlayerInitNeeded()) {		// 需要初始化播放器
			Logger2.log("dzp", "执行播放器初始化------------");
			UserSession.getInstance(this).setPlayerInitNeeded(false);
		}
	}

	// 播放回调函数,画图函数
	protected void notify_status(int nError, int density, int channel) {

	}

	/**
	 * Only logs the close event.
	 */
	protected void notify_close() {
		Logger2.log("dzp", "notify_close");
	}

}
