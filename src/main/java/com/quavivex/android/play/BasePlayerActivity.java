/*
 * Abstract player page that links a native RTSP library to Java. The static block loads
 * lectekrtsp, whose static native methods cover PTZ control, playback, flow counters, recording
 * and snapshots, mostly addressed by an int index. The static entry points listenerByJni and
 * showbitmapByJni forward events and frames to the page held in mSingleton, if any. leave() clears
 * that field, so later events are dropped. Subclasses implement onPlayerEvent and onFrameBitmap,
 * and the PLAYER_STATE constants 1 to 24 name the event codes.
 */
package com.quavivex.android.play;

import android.view.View;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import unnamed.PageEvent;
import unnamed.BasePage;
import unnamed.TaskCallback;

public abstract class BasePlayerActivity extends BasePage {

	/**
	 * The value 0, for use as the index argument of the native calls.
	 */
	public static final int DEFAULT_JNI_INDEX = 0;
	
	protected static final int PLAYER_STATE_1 = 1;//设备信息连接失败
	protected static final int PLAYER_STATE_2 = 2;//播控无相关权限
	protected static final int PLAYER_STATE_3 = 3;//加载资源
	protected static final int PLAYER_STATE_4 = 4;//开始传输流
	protected static final int PLAYER_STATE_5 = 5;//dek秘钥失败
	protected static final int PLAYER_STATE_6 = 6;//dek密钥启动渲染
	protected static final int PLAYER_STATE_7 = 7;//播放完毕
	protected static final int PLAYER_STATE_8 = 8;//流连接失败，可忽略
	protected static final int PLAYER_STATE_9 = 9;//执行Stop指令
	protected static final int PLAYER_STATE_10 = 10;//音频编码未找到
	protected static final int PLAYER_STATE_11 = 11;//视频编码未找到
	protected static final int PLAYER_STATE_12 = 12;//设备流连接超时
	protected static final int PLAYER_STATE_13 = 13;//设备正忙
	protected static final int PLAYER_STATE_14 = 14;//设备流连接失败
	protected static final int PLAYER_STATE_15 = 15;//设备读流已断开
	protected static final int PLAYER_STATE_16 = 16;//设备读流连接超时
	protected static final int PLAYER_STATE_17 = 17;//流创建超时
	protected static final int PLAYER_STATE_18 = 18;//缓冲完成
	protected static final int PLAYER_STATE_19 = 19;//READ CHECK
	protected static final int PLAYER_STATE_20 = 20;//创建socket
	protected static final int PLAYER_STATE_21 = 21;//建立tcp连接
	protected static final int PLAYER_STATE_22 = 22;//发送连接消息
	protected static final int PLAYER_STATE_23 = 23;//发送make stream消息
	protected static final int PLAYER_STATE_24 = 24;//tcp连接失败
	
    /**
     * Both static callbacks go through this field; while it is null they do nothing.
     */
    public static BasePlayerActivity mSingleton;
    
    static {
        try {
            System.loadLibrary( "lectekrtsp" );
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public static int listenerByJni(int code ,int what)
    {	
    	// The null check turns events into no-ops when no page is registered; the method returns 0
    	// either way.
    	if ( mSingleton != null ){
            mSingleton.onPlayerEvent(code, what);
        }
    	
    	return 0;
    }
    
    /**
     * Frame pixels, size and rectangle are passed on unchanged; index arrives in the parameter
     * that onFrameBitmap names code.
     */
    public static void showbitmapByJni( int index, int[] pixels, int width, int height, int left, int top, int right, int bottom)
    {
    	if ( mSingleton != null ){
    		mSingleton.onFrameBitmap(index, pixels, width, height, left, top, right, bottom);
        }
    }
    
    protected abstract void onPlayerEvent( int code, int what );
    
    protected abstract void onFrameBitmap( int code, int[] pixels, int width, int height, int left, int top, int right, int bottom);
    
    @Override
	public int leave(PageEvent event) {
		// Clearing the field stops callbacks from reaching this page after it is left.
		mSingleton = null;
		return 0;
	}
    
    //ptz
    public static native int nativePtzSendCmd( int index, String puid, String cmd, String value );
    
    public static native int nativePtzSetUserId( int index, String userid );
    
    public static native int nativePtzSetPuidChannelNo( int index, String puid );
    
    public static native int nativePtzOpen( int index, String puid );
    
    public static native int nativePtzClose( int index );
    
    //play
    public static native int nativeNoplayInit();
    
    public static native int nativeNoplayRelease();
    
    public static native int nativePlay( int index, String url);
    
    public static native int nativeDuration( int index, String path);
    
    public static native void naviteCleanFlow();
    
    public static native int nativeGetReadFlow();
    
    public static native int nativeGetWriteFlow();
    
    public static native int nativeStop( int index );
    
    public static native int nativeGetVideoWidth( int index );
    
    public static native int nativeGetVideoHeight( int index );
    
    public static native int nativePlayInitLoop();
    
    public static native void nativePause( int index );
    
    public static native int nativeReplay( int index );
    
    public static native int nativeSeek( int index, int time );
    
    public static native int nativeIsPause( int index );
    
    public static native int nativeIsRecording( int index );
    
    public static native int nativeRecordStart( int index, String path, String recordName, String recType );
    
    public static native int nativeRecordStop( int index );
    
    public static native int nativeGrabImage( int index, String path, String picName );
    
    public static native int nativeExit();
    
    
    @Override
	public View updateView(int cmd, TaskCallback pageData) {
		// Returns null, so this page provides no view for any command.
		return null;
	}

	@Override
	public void setStatus(int status) {
		
	}

	/**
	 * Passes the host activity on to BasePage.
	 */
	public BasePlayerActivity(BaseBusinessActivity hostActivity) {
		super(hostActivity);
		
	}
}
