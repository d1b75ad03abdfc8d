/*
 * Plays a live stream from one monitoring device and drives its on-screen controls. onCreate reads
 * the device's AppSettings from the intent and asks getVauUrlUIAction for a stream address.
 * progressCallback starts the video when a VauUrlInfo arrives, and turns encode-parameter replies
 * into uiHandler messages. Player callbacks (display, notify_status, notify_close) also post
 * numbered messages to uiHandler, and that handler does the layout, first-play setup, record
 * clock, traffic readout, countdown and close. Several paths call stopPlayback: the 15-second
 * no-frame check, the 180-second countdown, back, title back and onPause; all but the timer check
 * first test isExiting. Pressing a PTZ button sends a SIP INFO command; releasing it sends code
 * 15.
 */
package com.ixvelor.android.globaleyes;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvelor.android.globaleyes.beans.StVideoInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.BaseMonitorPlayActivity;
import unnamed.ContactInfo;
import unnamed.DeviceInfo;
import unnamed.DeviceStatus;
import unnamed.ExitDialog;
import unnamed.ExitDialogListener;
import unnamed.VauUrlInfo;
import unnamed.Logger2;
import unnamed.NetworkUtil;
import unnamed.ProgressListener;
import unnamed.Question;
import unnamed.ScreenMetrics;
import unnamed.ServerSettings;
import unnamed.SystemInfo;
import unnamed.UserSession;

public class MonitorMediaPlayActivity extends BaseMonitorPlayActivity implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {
    TextView titleLeftText;
    TextView cameraTimeText;
    /**
     * Filled from the VauUrlInfo reply in finishProgress and passed to VideoStart.
     */
    StVideoInfo videoInfo = new StVideoInfo();
    LinearLayout portMenuLayout;
    TextView qualityChooseText;
    RelativeLayout landFloatLayout;
    RelativeLayout lensLayout;
    RelativeLayout trafficLayout;
    TextView trafficSpeedText;
    TextView trafficCountText;
    RelativeLayout surplusTimeLayout;
    TextView surplusTimeText;
    ExitDialog threeTimeDialog;
    TextView titleCenterText;
    TextView titleRightText;
    RelativeLayout titleLayout;
    RelativeLayout titleLayoutAlt;
    Thread workerThread;
    /**
     * Created when a VauUrlInfo arrives; Timer(true) runs timerTask on a daemon thread, and
     * stopPlayback cancels it.
     */
    public Timer timer;
    AppSettings monitorInfo;
    VauUrlInfo urlInfo;
    /**
     * Maps each quality option's email value to its ContactInfo; message 78 fills it.
     */
    HashMap qualityMap = new HashMap();
    QualityChooseAdapter adapter;
    /**
     * The option whose phone field equals "1", taken as the quality in use; qualityId holds its
     * email parsed as an int.
     */
    ContactInfo currentQuality;
    int qualityId = 0;
    boolean isRecording = false;
    /**
     * While true, the next message 100 runs the one-time setup: rotation, overlays and countdown.
     * That message clears it, and onPortraitLayout sets it again.
     */
    boolean isFirstPlay = true;
    boolean hasPtz = false;
    /**
     * The first message 103 clears this and starts the self-reposting 107 traffic loop, so only
     * one loop runs.
     */
    boolean needFrameUpdate = true;
    private boolean isPrepared = true;
    /**
     * Becomes true on the first message 100, once the player has reported a frame size. display()
     * ignores frames until then, and the exit paths use it to decide whether VideoStop is needed.
     */
    boolean isPlaying2 = false;
    /** Set by a non-zero player status, cleared by status 0; exit then skips its steps. */
    boolean playHasError = false;
    /**
     * One TimerTask instance, and java.util.Timer accepts a given task only once, so only the
     * first VauUrlInfo reply can schedule it. Every 15 s it checks whether display() delivered any
     * frame since the last check.
     */
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (frameCount2 == 0) {
                Logger2.log("display", "15秒自动退出");
                // VideoStop closes the screen as back does, so onPause must not stop it again.
                if (isPlaying2) {
                    isExiting = true;
                }
                // Runs on the timer thread, not on the UI thread, and does not look at isExiting
                // first.
                stopPlayback();
                isPlaying2 = false;
            } else {
                // A non-zero count means frames are flowing; the count is reset so the next
                // 15-second window starts from 0.
                Logger2.log("display", "15秒检测重置  count=" + frameCount2);
                frameCount2 = 0;
            }
        }
    };
    /**
     * Whole seconds of the current recording, counted by message 101. A stop request is refused
     * while it is below 3.
     */
    int recordSeconds = 0;
    /**
     * Bytes received in the last second of the 107 loop: totalBytes minus the total shown at the
     * previous tick.
     */
    int speedBytes = 0;
    int totalBytesDisplay = 0;
    /**
     * Running byte total reported by display(); stopPlayback also records it as traffic.
     */
    int totalBytes = 0;
    boolean needJudge = false;
    private boolean isLocked = false;
    /**
     * Voice button state. Audio is switched off at start even though this begins true, so the
     * first press shows the voice as closed and passes false.
     */
    private boolean isVoiceOn = true;
    /**
     * Reply to the encode-parameter query. Its options list feeds the quality popup, and a name of
     * "0" marks audio as unsupported in message 78.
     */
    Question getImageEncodeParamResp;
    DeviceInfo setImageEncodeParamResp;
    /**
     * Shared by getVauUrlUIAction, setImageEncodeParamUIAction and udpAction. finishProgress
     * dispatches on the runtime type of the reply, and the work that touches views is handed to
     * uiHandler.
     */
    ProgressListener progressCallback = new ProgressListener() {
        @Override
        public void createProgress() {
        }

        @Override
        public void finishProgress(Object data) {
            if (data != null) {
                if (data instanceof VauUrlInfo) {
                    // The stream address is taken from urlInfo.playUrl. urlInfo.ptzUrl is used
                    // elsewhere as "host:port" for PTZ messages.
                    urlInfo = (VauUrlInfo) data;
                    videoInfo.filename = urlInfo.playUrl;
                    videoInfo.mode = 2;
                    videoInfo.yuv2rgb_status = 0;
                    Logger2.log("monitor", "---- getUrl");
                    // The start result code goes to the inherited handler, which receives the
                    // player's status codes too.
                    int result = VideoStart(videoInfo);
                    handler.sendEmptyMessage(result);
                    audioSwitch(false);
                    timer = new Timer(true);
                    // The first check runs 15 s after start and then every 15 s.
                    timer.schedule(timerTask, 15000, 15000);
                    Logger2.log("display", "计时开始");
                }
                if (data instanceof Question) {
                    getImageEncodeParamResp = (Question) data;
                    Logger2.log("playback", "getImageEncodeParamResp.audioFlag:" + getImageEncodeParamResp.name + "============getImageEncodeParamResp.imageEncodeParamList.size()" + getImageEncodeParamResp.options.size());
                    // Message 78 fills the quality map and sets audio support on the UI thread.
                    uiHandler.sendEmptyMessage(78);
                }
                if (data instanceof DeviceInfo) {
                    Logger2.log("playback", "setImageEncodeParamResp");
                    setImageEncodeParamResp = (DeviceInfo) data;
                    // Message 79 updates the quality label, or shows a failure toast when
                    // deviceType is not 0.
                    uiHandler.sendEmptyMessage(79);
                }
            }
        }

        @Override
        public void finishProgress(Object data, int result) {
        }

        @Override
        public void errorProgress(int resultCode, String result) {
            // Closes the screen (message 112 leads to finish) only while no stream address has
            // arrived and playback has not started. Errors from later requests, such as PTZ sends
            // or quality changes, are ignored.
            if (!isPlaying2 && urlInfo == null) {
                uiHandler.sendEmptyMessage(112);
            }
        }
    };
    /**
     * Frames counted since the last 15-second check; the timer task reads it and resets it.
     */
    int frameCount2 = 0;
    /**
     * Size of the last frame seen; -1 until the first frame, which display() uses to detect later
     * size changes.
     */
    int frameWidth = -1;
    int frameHeight = -1;
    /**
     * Assigned in the instance initializer at the end of the class, on the thread that constructs
     * the activity, so its messages run on that thread's Looper.
     */
    Handler uiHandler;
    /**
     * Video size from notify_status type 0, or from a size change in portrait. onPortraitLayout
     * divides by videoWidth.
     */
    private int videoWidth;
    private int videoHeight;
    private GestureDetector gestureDetector;
    private PopupWindow qualityPopup;
    private LinearLayout popupLayout;
    private View rootView;
    private ImageView animationView;
    private ImageView playStopButton;
    private ImageView cutButton;
    private ImageView cameraFloatButton;
    private ImageView cloudTerraceButton;
    private ImageView voiceButton;
    private ImageView angleLeftButton;
    private ImageView angleRightButton;
    private ImageView angleUpButton;
    private ImageView angleDownButton;
    private ImageView lensEnlargeButton;
    private ImageView lensReduceButton;
    private ImageView recordDotView;
    private LinearLayout menuLayout;
    private RelativeLayout farNearLayout;
    private RelativeLayout.LayoutParams farNearLayoutParams = null;
    /**
     * Position of the last quality clicked in the popup; message 79 reads the label for it from
     * the adapter.
     */
    int selectedIndex = 0;
    /**
     * Set once an exit has begun. Back, title back, onPause and message 105 check it, so each of
     * them runs stopPlayback only if no exit is under way.
     */
    boolean isExiting = false;
    /**
     * Countdown for time-limited accounts, started by the first portrait message 100. It ticks 180
     * times a second apart, or stops early once isFinished is set, and posts message 109 with the
     * seconds left after each tick. For example, after 61 ticks time is 119, shown as 00:01:59.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            int time = 180;
            Logger2.log("monitor", "run");
            while (time > 0 && !isFinished) {
                Logger2.log("monitor", "while");
                --time;
                try {
                    Thread.sleep(1000);
                    Message msg = Message.obtain();
                    // On the last tick, message 105 with time 0 is sent before the final 109, so
                    // the stop is queued ahead of the last display update.
                    if (time == 0) {
                        msg.what = 105;
                        Bundle b = new Bundle();
                        b.putInt("time", time);
                        msg.setData(b);
                        uiHandler.sendMessage(msg);
                    }
                    msg = Message.obtain();
                    msg.what = 109;
                    Bundle b = new Bundle();
                    b.putInt("surplusTime", time);
                    msg.setData(b);
                    uiHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sends one PTZ operation code as an XML body inside a SIP INFO request, through udpAction to
     * urlInfo.ptzUrl.
     */
    private void sendPtzCommand(int ptzAction) {
        // The user's cloud speed setting is sent as Param1 of the PTZ element.
        String cloudType = UserSession.getInstance(this).getCloudSpeed();
        Logger2.log("monitor", "cloud :" + cloudType + " account : " + ServerSettings.userName + " mpId : " + monitorInfo.theme + " code : " + ptzAction);
        // urlInfo.ptzUrl must hold a colon; the part after the first colon is used as the port
        // in the Contact header.
        String[] ipPort = urlInfo.ptzUrl.split(":");
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n";
        message = message + "<Message Verison=\"1.0\">\r\n";
        // DestID is the theme with a hyphen after its first 18 characters; a 20-character theme
        // AAAAAAAAAAAAAAAAAABB becomes AAAAAAAAAAAAAAAAAA-BB. A theme shorter than 18 characters
        // makes substring throw StringIndexOutOfBoundsException.
        message = message + "<IE_HEADER MessageType=\"MSG_PTZ_SET_REQ\" UserID=\"" + ServerSettings.userName + "\" DestID=\"" + monitorInfo.theme.substring(0, 18) + "-" + monitorInfo.theme.substring(18, monitorInfo.theme.length()) + "\"/>\r\n";
        message = message + "<IE_PTZ OpId=\"" + ptzAction + "\" Param1=\"" + cloudType + "\" Param2=\"\"/>\r\n";
        message = message + "</Message>";
        // The request line, the Via header and the UDP destination all use the full host:port
        // string from urlInfo.ptzUrl.
        String sipMessage = "INFO sip:120000@" + urlInfo.ptzUrl + ";MSG_TYPE=MSG_PTZ_REQ SIP/2.0\r\n";
        sipMessage = sipMessage + "Via: SIP/2.0/TCP " + urlInfo.ptzUrl + ";branch=z9hG4bK241576964\r\n";
        sipMessage = sipMessage + "From: <sip:" + monitorInfo.theme + "@" + "120000" + ">;tag=485823092" + "\r\n";
        sipMessage = sipMessage + "To: <sip:" + monitorInfo.theme + "@" + "120000" + ">\r\n";
        sipMessage = sipMessage + "Call-ID: 01234567890abcdef\r\n";
        sipMessage = sipMessage + "CSeq: 1234 " + "INFO" + "\r\n";
        sipMessage = sipMessage + "Contact: <sip:" + monitorInfo.theme + "@" + "120000" + ":" + ipPort[1] + ">\r\n";
        sipMessage = sipMessage + "Max-Forwards: 70\r\n";
        sipMessage = sipMessage + "User-Agent: android_sjkd\r\n";
        sipMessage = sipMessage + "Expires: 60\r\n";
        sipMessage = sipMessage + "Content-Type: txt/xml\r\n";
        // The length counts Java chars, so it equals the UTF-8 body size only while userName and
        // theme are ASCII.
        sipMessage = sipMessage + "Content-Length: " + message.length() + "\r\n\r\n";
        sipMessage = sipMessage + message;
        // The reply goes to progressCallback. Because urlInfo is already set by then, a failed
        // send reaches errorProgress and is dropped.
        udpAction.submit(urlInfo.ptzUrl, sipMessage, progressCallback);
    }

    @Override
    public void sendCMD(int cmd, Bundle b) {
    }

    /**
     * Shows a short toast centred on screen with the app's toast background.
     */
    private void showToast(String text) {
        Toast v = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        v.setGravity(Gravity.CENTER, 0, 0);
        View viewToast = v.getView();
        viewToast.setBackgroundResource(R.drawable.toast_bg);
        v.setView(viewToast);
        v.show();
    }

    /**
     * Turns the menu controls on or off together. Init passes false, and message 100 passes true
     * once the first frame size is known. menuLayout and portMenuLayout point to the same view.
     */
    private void setMenuClickable(boolean flag) {
        menuLayout.setClickable(flag);
        portMenuLayout.setClickable(flag);
        playStopButton.setClickable(flag);
        cutButton.setClickable(flag);
        cameraFloatButton.setClickable(flag);
        cloudTerraceButton.setClickable(flag);
        qualityChooseText.setClickable(flag);
    }

    /**
     * Posts message 101 one second later. Message 101 adds a second to recordSeconds and posts
     * itself again while isRecording is true. Sent after a stop, it runs one last tick and does
     * not repeat.
     */
    private void sendTimerMessage(boolean isCamera) {
        Message msg = Message.obtain();
        msg.what = 101;
        msg.obj = isCamera;
        if (uiHandler != null) {
            uiHandler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * A true argument resumes the stream and a false one pauses it. The inherited isPlaying ends
     * up true while paused, matching the play/stop button in onClick.
     */
    private void updatePlayState(boolean isPlaying) {
        if (isPlaying) {
            this.isPlaying = false;
            playStopButton.setImageResource(R.drawable.ic_pause_normal);
            Logger2.log("monitor", "---视屏播放" + VideoPlay());
        } else {
            this.isPlaying = true;
            playStopButton.setImageResource(R.drawable.ic_play);
            Logger2.log("monitor", "---视屏暂停" + VideoPause());
        }
    }

    /**
     * Builds the quality popup around a ListView whose clicks go to onItemClick. The popup is
     * fixed at 130 by 250 pixels, overriding the MATCH_PARENT (-1) sizes given to the constructor,
     * and it is focusable and dismisses on an outside touch.
     */
    private void initPlayerView() {
        LayoutInflater inf = LayoutInflater.from(this);
        View popupView = inf.inflate(R.layout.player_quality_choose_dialog, null);
        ListView temp = (ListView) popupView.findViewById(R.id.device_quality_choose_listView);
        temp.setOnItemClickListener(this);
        this.adapter = new QualityChooseAdapter(this, this);
        temp.setAdapter(this.adapter);
        qualityPopup = new PopupWindow(popupView, -1, -1, true);
        this.qualityPopup.setBackgroundDrawable(null);
        this.qualityPopup.setWidth(130);
        this.qualityPopup.setHeight(250);
        this.qualityPopup.setOutsideTouchable(true);
        this.qualityPopup.setFocusable(true);
    }

    /**
     * Needs monitorInfo and hasPtz set first, because it uses monitorInfo.logLevel for the title
     * and hasPtz for the PTZ button. Title views are found through changeTheme resource names. The
     * PTZ, lens, traffic and remaining-time views are only inflated here; message 100 attaches
     * them. The record indicator is added to playLayout now, hidden.
     */
    private void initProgressView() {
        titleLayout = (RelativeLayout) contentView.findViewById(changeTheme.getResourceId("common_title_rl", "id"));
        titleLayoutAlt = (RelativeLayout) contentView.findViewById(changeTheme.getResourceId("common_title_rl", "id"));
        titleLeftText = (TextView) contentView.findViewById(changeTheme.getResourceId("common_title_left_txt", "id"));
        titleCenterText = (TextView) contentView.findViewById(changeTheme.getResourceId("common_title_center_txt", "id"));
        titleRightText = (TextView) contentView.findViewById(changeTheme.getResourceId("common_title_right_txt", "id"));
        titleLayout.setBackgroundDrawable(changeTheme.getDrawable(changeTheme.getResourceId("head_bg", "drawable")));
        titleLeftText.setBackgroundDrawable(changeTheme.getDrawable(changeTheme.getResourceId("common_title_head_back_btn", "drawable")));
        titleRightText.setBackgroundDrawable(changeTheme.getDrawable(changeTheme.getResourceId("common_title_head_btn", "drawable")));
        titleLeftText.setText(R.string.common_title_back);
        titleCenterText.setText(monitorInfo.logLevel);
        titleRightText.setVisibility(View.GONE);
        titleLeftText.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        landFloatLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.player_float_land, null);
        angleLeftButton = (ImageView) landFloatLayout.findViewById(R.id.cloud_angle_left_land);
        angleRightButton = (ImageView) landFloatLayout.findViewById(R.id.cloud_angle_right_land);
        angleUpButton = (ImageView) landFloatLayout.findViewById(R.id.cloud_angle_up_land);
        angleDownButton = (ImageView) landFloatLayout.findViewById(R.id.cloud_angle_down_land);
        lensLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.play_big_smal, null);
        lensEnlargeButton = (ImageView) lensLayout.findViewById(R.id.cloud_lens_enlarge_land);
        lensReduceButton = (ImageView) lensLayout.findViewById(R.id.cloud_lens_reduce_land);
        trafficLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.play_traffic_state, null);
        trafficSpeedText = (TextView) trafficLayout.findViewById(R.id.traffic_state_speed);
        trafficCountText = (TextView) trafficLayout.findViewById(R.id.traffic_state_count);
        trafficSpeedText.setText("");
        trafficCountText.setText("");
        surplusTimeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.media_player_surplus_time, null);
        surplusTimeText = (TextView) surplusTimeLayout.findViewById(R.id.media_player_surplus_time_txt);
        // Time-limited accounts start at three minutes, matching the 180 ticks of
        // countdownRunnable; other accounts hide the view.
        if (UserSession.getInstance(this).isTimeLimited()) {
            surplusTimeText.setText("剩余时间: 00:03:00");
        } else {
            surplusTimeLayout.setVisibility(View.GONE);
        }
        angleLeftButton.setOnTouchListener(this);
        angleRightButton.setOnTouchListener(this);
        angleUpButton.setOnTouchListener(this);
        angleDownButton.setOnTouchListener(this);
        lensEnlargeButton.setOnTouchListener(this);
        lensReduceButton.setOnTouchListener(this);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.menu_layout);
        portMenuLayout = (LinearLayout) contentView.findViewById(R.id.menu_layout);
        playStopButton = (ImageView) contentView.findViewById(R.id.play_stop);
        cutButton = (ImageView) contentView.findViewById(R.id.img_cut);
        cameraFloatButton = (ImageView) contentView.findViewById(R.id.camera_float);
        cloudTerraceButton = (ImageView) contentView.findViewById(R.id.cloud_terrace);
        qualityChooseText = (TextView) contentView.findViewById(R.id.quality_choose);
        voiceButton = (ImageView) contentView.findViewById(R.id.player_voice);
        qualityChooseText.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
        cameraFloatButton.setVisibility(View.VISIBLE);
        if (this.hasPtz) {
            cloudTerraceButton.setVisibility(View.VISIBLE);
        } else {
            cloudTerraceButton.setVisibility(View.GONE);
        }
        playStopButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        cameraFloatButton.setOnClickListener(this);
        cloudTerraceButton.setOnClickListener(this);
        qualityChooseText.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        // The menu stays disabled until the first frame size arrives.
        setMenuClickable(false);
        farNearLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.player_far_near, null);
        recordDotView = (ImageView) farNearLayout.findViewById(R.id.camara_layout_dot);
        cameraTimeText = (TextView) farNearLayout.findViewById(R.id.camara_layout_time);
        // Blinking recording dot: fades from 0.1 to full opacity over 500 ms, then back.
        AlphaAnimation alphaAlways = new AlphaAnimation(0.1f, 1.0f);
        alphaAlways.setDuration(500);
        // An infinite repeat with REVERSE makes the recording dot blink, fading 500 ms
        // each way.
        alphaAlways.setRepeatCount(Animation.INFINITE);
        alphaAlways.setRepeatMode(Animation.REVERSE);
        this.recordDotView.setAnimation(alphaAlways);
        alphaAlways.start();
        farNearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The indicator sits top-right, inset by 20 dp.
        farNearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        farNearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        farNearLayoutParams.rightMargin = ScreenMetrics.dpToPx(20.0F);
        farNearLayoutParams.topMargin = ScreenMetrics.dpToPx(20.0F);
        playLayout.addView(farNearLayout, farNearLayoutParams);
        farNearLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up the menu views in contentView again, sets PTZ button visibility from hasPtz,
     * rebinds clicks and leaves the menu disabled, the same steps as the menu part of
     * initProgressView.
     */
    private void initMenuViews() {
        menuLayout = (LinearLayout) contentView.findViewById(R.id.menu_layout);
        portMenuLayout = (LinearLayout) contentView.findViewById(R.id.menu_layout);
        playStopButton = (ImageView) contentView.findViewById(R.id.play_stop);
        cutButton = (ImageView) contentView.findViewById(R.id.img_cut);
        cameraFloatButton = (ImageView) contentView.findViewById(R.id.camera_float);
        cloudTerraceButton = (ImageView) contentView.findViewById(R.id.cloud_terrace);
        qualityChooseText = (TextView) contentView.findViewById(R.id.quality_choose);
        voiceButton = (ImageView) contentView.findViewById(R.id.player_voice);
        qualityChooseText.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
        cameraFloatButton.setVisibility(View.VISIBLE);
        if (this.hasPtz) {
            cloudTerraceButton.setVisibility(View.VISIBLE);
        } else {
            cloudTerraceButton.setVisibility(View.GONE);
        }
        playStopButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        cameraFloatButton.setOnClickListener(this);
        cloudTerraceButton.setOnClickListener(this);
        qualityChooseText.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        setMenuClickable(false);
    }

    /**
     * Re-inflates the PTZ direction pad, lens buttons, traffic readout and remaining-time view and
     * binds their touch listeners. Nothing is attached to a parent here.
     */
    private void initLandViews() {
        landFloatLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.player_float_land, null);
        angleLeftButton = (ImageView) landFloatLayout.findViewById(R.id.cloud_angle_left_land);
        angleRightButton = (ImageView) landFloatLayout.findViewById(R.id.cloud_angle_right_land);
        angleUpButton = (ImageView) landFloatLayout.findViewById(R.id.cloud_angle_up_land);
        angleDownButton = (ImageView) landFloatLayout.findViewById(R.id.cloud_angle_down_land);
        lensLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.play_big_smal, null);
        lensEnlargeButton = (ImageView) lensLayout.findViewById(R.id.cloud_lens_enlarge_land);
        lensReduceButton = (ImageView) lensLayout.findViewById(R.id.cloud_lens_reduce_land);
        trafficLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.play_traffic_state, null);
        trafficSpeedText = (TextView) trafficLayout.findViewById(R.id.traffic_state_speed);
        trafficCountText = (TextView) trafficLayout.findViewById(R.id.traffic_state_count);
        trafficSpeedText.setText("");
        trafficCountText.setText("");
        surplusTimeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.media_player_surplus_time, null);
        surplusTimeText = (TextView) surplusTimeLayout.findViewById(R.id.media_player_surplus_time_txt);
        if (UserSession.getInstance(this).isTimeLimited()) {
            surplusTimeText.setText("剩余时间: 00:03:00");
        } else {
            surplusTimeLayout.setVisibility(View.GONE);
        }
        angleLeftButton.setOnTouchListener(this);
        angleRightButton.setOnTouchListener(this);
        angleUpButton.setOnTouchListener(this);
        angleDownButton.setOnTouchListener(this);
        lensEnlargeButton.setOnTouchListener(this);
        lensReduceButton.setOnTouchListener(this);
    }

    /**
     * Each call inflates a new record indicator and adds it, hidden, to playLayout.
     */
    private void initFarNearView() {
        farNearLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.player_far_near, null);
        recordDotView = (ImageView) farNearLayout.findViewById(R.id.camara_layout_dot);
        cameraTimeText = (TextView) farNearLayout.findViewById(R.id.camara_layout_time);
        AlphaAnimation alphaAlways = new AlphaAnimation(0.1f, 1.0f);
        alphaAlways.setDuration(500);
        alphaAlways.setRepeatCount(Animation.INFINITE);
        alphaAlways.setRepeatMode(Animation.REVERSE);
        this.recordDotView.setAnimation(alphaAlways);
        alphaAlways.start();
        farNearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        farNearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        farNearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        farNearLayoutParams.rightMargin = ScreenMetrics.dpToPx(20.0F);
        farNearLayoutParams.topMargin = ScreenMetrics.dpToPx(20.0F);
        playLayout.addView(farNearLayout, farNearLayoutParams);
        farNearLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the menu and the record button; the PTZ button appears only when the device reports
     * PTZ.
     */
    private void showMenuLayout() {

        menuLayout.setVisibility(View.VISIBLE);
        cameraFloatButton.setVisibility(View.VISIBLE);
        if (this.hasPtz) {
            cloudTerraceButton.setVisibility(View.VISIBLE);
        } else {
            cloudTerraceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the timer is cancelled so the no-frame check cannot stop playback again, and
     * an active recording is saved before the stream stops. When the player has reported an error
     * status, the exit marker, traffic record, thumbnail and VideoStop are all skipped.
     */
    final void stopPlayback() {
        if (timer != null) {
            timer.cancel();
        }
        // 停止视屏录制
        if (isRecording) {
            int res = VideoSaveStop();
            handler.sendEmptyMessage(res);
        }
        Logger2.log("monitor", "-----playHasError-----" + playHasError);
        if (!playHasError) {
            UserSession.getInstance(this).setPlayExited(true);

            // 保存播放流量
            AppPrefs.getInstance();
            // Traffic is recorded only when a network type can be found.
            if (AppPrefs.getNetworkType(this) != null) {
                AppUtils.appContext = this;
                AppUtils.recordTraffic(totalBytes, AppPrefs.getNetworkType(this));
            }
            // The last decoded frame is saved as this device's thumbnail, with the theme as the
            // file name, in the session's thumbnail directory.
            if (frameBitmap != null) {
                final Bitmap srcBitmap = frameBitmap;
                final AppSettings info = monitorInfo;
                final String saveDir = UserSession.getInstance(this).getThumbnailDir();
                AppUtils.ensureDirectory(saveDir);
                AppUtils.saveBitmapAsJpeg(srcBitmap, saveDir, info.theme);
            }
            // VideoStop is called only after playback has started, that is after the first message
            // 100.
            if (isPlaying2) {
                int res = VideoStop();
                Logger2.log("playback", "exitPlay======isPlaying" + isPlaying2 + "          playStatus=" + res);
                handler.sendEmptyMessage(res);
            }
        }
    }

    /**
     * Does the same as the record button in onClick. Recording needs an SD card, an unpaused
     * stream and a network. Files go to mediaDir/userName/theme/yyMMdd_HHmmss.mov. The record
     * clock starts when notify_status reports type 0 while isRecording is true, and a stop under 3
     * seconds is refused with a toast.
     */
    private void toggleCameraRecord() {
        if (!AppUtils.isSdCardAvailable()) {
            AppUtils.showLongToast(this, R.string.sd_not_exit);
        } else if (!isPlaying && NetworkUtil.isNetworkAvailable(this)) {
            String saveDir = UserSession.mediaDir + File.separator + ServerSettings.userName + File.separator + monitorInfo.theme;
            if (!isRecording) {
                isRecording = true;
                cameraFloatButton.setImageResource(R.drawable.ic_camera_float_pressed);
                String fileName = new SimpleDateFormat("yyMMdd_HHmmss").format(new Date());
                AppUtils.ensureDirectory(saveDir);
                int result = VideoSaveStart(saveDir + File.separator + fileName + ".mov");
                handler.sendEmptyMessage(result);
                farNearLayout.setVisibility(View.VISIBLE);
                recordSeconds = 0;
                cameraTimeText.setText("00:00");
            } else if (recordSeconds < 3) {
                AppUtils.showShortToast(this, "录制时间较短，请稍后停止");
                // The refused stop leaves recording running.
                isRecording = true;
            } else {
                isRecording = false;
                cameraFloatButton.setImageResource(R.drawable.ic_camera_float_normal);
                int result = VideoSaveStop();
                handler.sendEmptyMessage(result);
                if (farNearLayout != null) {
                    farNearLayout.setVisibility(View.GONE);
                }
                // One more clock tick runs after the stop, but it does not repost itself.
                sendTimerMessage(false);
            }
        }
    }

    /**
     * Hides the record indicator and sends a final clock tick.
     */
    private void hideFarNearView() {
        if (farNearLayout != null) {
            farNearLayout.setVisibility(View.GONE);
        }
        sendTimerMessage(false);
    }

    /**
     * Sizes the player to the screen's short side and keeps the video's aspect ratio. A 1280x720
     * video on a 1080x1920 screen gives 1080 by 720*1080/1280 = 607. It needs a non-zero
     * videoWidth, which notify_status type 0 sets. Setting isFirstPlay makes the next message 100
     * run the first-play setup again.
     */
    @Override
    protected final void onPortraitLayout() {
        this.isFirstPlay = true;

        trafficLayout.setVisibility(View.VISIBLE);
        this.playParams.width = Math.min(this.screenWidth, this.screenHeight);
        this.playParams.height = (this.videoHeight * Math.min(this.screenWidth, this.screenHeight)) / this.videoWidth;
        this.playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playLayout.setLayoutParams(this.playParams);
        Logger2.log("display", "screen_hen w===>" + this.screenWidth + "  screen_hen h====>" + this.screenHeight);
        Logger2.log("display", "playLayout w===>" + playLayout.getWidth() + "  playLayout h====>" + playLayout.getHeight());
        contentView.setVisibility(View.VISIBLE);

        menuLayout.setVisibility(View.VISIBLE);
        Message renderMessage = Message.obtain();
        renderMessage.what = 103;
        if (uiHandler != null) {
            uiHandler.sendMessage(renderMessage);
        }

    }

    /**
     * Makes the player fill the screen with its long side as width, hides the PTZ overlay, the
     * traffic readout and the portrait content, and posts message 103 to redraw.
     */
    @Override
    protected final void onLandscapeLayout() {
        trafficLayout.setVisibility(View.GONE);
        if (landFloatLayout.getVisibility() == View.VISIBLE) {
            landFloatLayout.setVisibility(View.GONE);
            lensLayout.setVisibility(View.GONE);
        }
        this.playParams.width = Math.max(this.screenWidth, this.screenHeight);
        this.playParams.height = Math.min(this.screenWidth, this.screenHeight);

        playLayout.setLayoutParams(this.playParams);

        Logger2.log("display", "screen_hen w===>" + Math.max(this.screenWidth, this.screenHeight) + "  screen_hen h====>" + Math.min(this.screenWidth, this.screenHeight));
        Logger2.log("display", "playLayout w===>" + playLayout.getWidth() + "  playLayout h====>" + playLayout.getHeight());
        contentView.setVisibility(View.GONE);

        Message renderMessage = Message.obtain();
        renderMessage.what = 103;
        if (uiHandler != null) {
            uiHandler.sendMessage(renderMessage);
        }
    }

    @Override
    public void display(int width, int height, float zoomX, float zoomY, int totalBytes) {
        if (isPlaying2) {
            super.display(width, height, zoomX, zoomY, totalBytes);
            // Counts delivered frames; the 15-second timer task exits playback while it stays 0
            frameCount2++;
            this.totalBytes = totalBytes;
            if (this.frameWidth == -1 || this.frameHeight == -1) {
                this.frameWidth = width;
                this.frameHeight = height;
            } else if (this.frameWidth != width || this.frameHeight != height) {
                Logger2.log("display", "display width===>" + width + "  height====>" + height);
                this.frameWidth = width;
                this.frameHeight = height;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.videoWidth = width;
                    this.videoHeight = height;
                    this.playParams.width = Math.min(this.screenWidth, this.screenHeight);
                    this.playParams.height = (height * Math.min(this.screenWidth, this.screenHeight)) / width;
                } else {
                    this.playParams.width = Math.max(this.screenWidth, this.screenHeight);
                    this.playParams.height = Math.min(this.screenWidth, this.screenHeight);
                }
                Message changeMessage1 = Message.obtain();
                changeMessage1.what = 100;
                if (uiHandler != null) {
                    uiHandler.sendMessage(changeMessage1);
                }
            }
            Message renderMessage1 = Message.obtain();
            renderMessage1.what = 103;
            if (uiHandler != null) {
                uiHandler.sendMessage(renderMessage1);
            }
        }

    }

    @Override
    public void finish() {
        uiHandler.removeMessages(107);
        uiHandler.removeMessages(105);
        uiHandler.removeMessages(109);
        if (frameBitmap != null) {
            if (!frameBitmap.isRecycled()) {
                frameBitmap.recycle();
                frameBitmap = null;
            }
        }
        videoView.release();
        contentView = null;
        PlayerDestroy();
        super.finish();
    }

    @Override
    public Handler getUIHandler() {
        return null;
    }


    @Override
    protected void notify_close() {
        super.notify_close();
        Message closeMessage = Message.obtain();
        closeMessage.what = 112;
        uiHandler.sendMessage(closeMessage);
    }

    @Override
    protected void notify_status(int type, int param1, int param2) {
        super.notify_status(type, param1, param2);
        Logger2.log("display", "status  " + type);
        switch (type) {
            case 0:
                if (isRecording) {
                    sendTimerMessage(true);
                    break;
                }
                this.playHasError = false;
                this.videoWidth = param1;
                this.videoHeight = param2;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.playParams.width = Math.min(this.screenWidth, this.screenHeight);
                    // Portrait height keeps the video's aspect ratio: a 704x576 video on a
                    // 1080-wide short side gives 576*1080/704 = 883.
                    this.playParams.height = (Math.min(this.screenWidth, this.screenHeight) * param2) / param1;
                } else {
                    this.playParams.width = Math.max(this.screenWidth, this.screenHeight);
                    this.playParams.height = Math.min(this.screenWidth, this.screenHeight);
                }
                Message changeMessage2 = Message.obtain();
                changeMessage2.what = 100;
                if (uiHandler != null) {
                    uiHandler.sendMessage(changeMessage2);
                }
                break;
            default:
                this.playHasError = true;
                handler.sendEmptyMessage(type);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        if (v == cloudTerraceButton) {
            // The PTZ button shows or hides the direction pad and the lens buttons together.
            if (landFloatLayout.getVisibility() == View.VISIBLE) {
                landFloatLayout.setVisibility(View.GONE);
                lensLayout.setVisibility(View.GONE);
            } else {
                landFloatLayout.setVisibility(View.VISIBLE);
                lensLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == playStopButton) {
            // Pausing is refused while a recording runs, and the inherited isPlaying ends up true
            // while paused.
            if (!isRecording) {
                if (isPlaying) {
                    isPlaying = false;
                    playStopButton.setImageResource(R.drawable.ic_pause_normal);
                    int n = this.VideoPlay();
                    Logger2.log("monitor", "---视屏播放" + n);
                } else {
                    isPlaying = true;
                    playStopButton.setImageResource(R.drawable.ic_play);
                    int n = this.VideoPause();
                    Logger2.log("monitor", "---视屏暂停" + n);
                }
            } else {
                AppUtils.showShortToast(this, "视屏录制中不能暂停");
            }
        } else if (v == cameraFloatButton) {
            if (!AppUtils.isSdCardAvailable()) {
                AppUtils.showLongToast(this, R.string.sd_not_exit);
            } else if (!isPlaying && NetworkUtil.isNetworkAvailable(this)) {
                // Same recording steps as toggleCameraRecord: SD card, an unpaused stream and a
                // network are required, and a stop under 3 seconds is refused.
                String _path = UserSession.mediaDir + File.separator + ServerSettings.userName + File.separator + monitorInfo.theme;
                if (!isRecording) {
                    isRecording = true;
                    cameraFloatButton.setImageResource(R.drawable.ic_camera_float_pressed);
                    String _name = new SimpleDateFormat("yyMMdd_HHmmss").format(new Date());
                    AppUtils.ensureDirectory(_path);
                    int n = this.VideoSaveStart(_path + File.separator + _name + ".mov");
                    handler.sendEmptyMessage(n);
                    farNearLayout.setVisibility(View.VISIBLE);
                    recordSeconds = 0;
                    cameraTimeText.setText("00:00");
                } else if (recordSeconds < 3) {
                    AppUtils.showShortToast(this, "录制时间较短，请稍后停止");
                    isRecording = true;
                } else {
                    isRecording = false;
                    cameraFloatButton.setImageResource(R.drawable.ic_camera_float_normal);
                    int n = this.VideoSaveStop();
                    handler.sendEmptyMessage(n);
                    if (farNearLayout != null) {
                        farNearLayout.setVisibility(View.GONE);
                    }
                    sendTimerMessage(false);
                }
            }
        } else if (v == cutButton) {
            if (!AppUtils.isSdCardAvailable()) {
                AppUtils.showLongToast(this, R.string.sd_not_exit);
            } else if (!isPlaying && frameBitmap != null) {
                synchronized (frameBitmap) {
                    new Thread(new Runnable() {
                        public void run() {
                            String dir = UserSession.mediaDir + File.separator + ServerSettings.userName + File.separator + monitorInfo.theme;
                            AppUtils.ensureDirectory(dir);
                            String fileName = new SimpleDateFormat("yyMMdd_HHmmss").format(new Date()) + ".jpg";
                            AppUtils.saveBitmapAsJpeg(frameBitmap, dir, fileName);
                        }
                    }).start();
                    AppUtils.showShortToast(this, "截图成功！");
                }
            }
        } else if (v == titleLeftText) {
            // Acts only once playback has started. The first click stops playback; later clicks
            // only set isExiting again.
            if (isPlaying2) {
                if (!isExiting) {
                    stopPlayback();
                }
                isExiting = true;
            }
        } else if (v == qualityChooseText) {
            // Loads the options from the last encode-parameter reply into the adapter, then shows
            // the popup above the label. The y offset is minus the label height minus the
            // 250-pixel popup height.
            if (getImageEncodeParamResp.options != null) {
                adapter.params = getImageEncodeParamResp.options;
                adapter.notifyDataSetChanged();
                qualityPopup.showAsDropDown(qualityChooseText, 0, -qualityChooseText.getHeight() - qualityPopup.getHeight());
            } else {
                AppUtils.showShortToast(this, "正在获取视频参数，请稍候");
            }
        } else if (v == voiceButton) {
            String voiceFlag = "";
            Logger2.log("display", "url ====>" + urlInfo.playUrl);
            // Toggling the voice needs audio support, which message 78 sets from the
            // encode-parameter reply.
            if (UserSession.getInstance(this).isAudioSupported()) {
                if (isVoiceOn) {
                    voiceFlag = "声音关闭";
                    voiceButton.setImageResource(R.drawable.player_voice_close);
                    isVoiceOn = false;
                } else {
                    voiceFlag = "声音开启";
                    voiceButton.setImageResource(R.drawable.player_voice_open);
                    isVoiceOn = true;
                }
                audioSwitch(isVoiceOn);
                AppUtils.showShortToast(this, voiceFlag);
            } else {
                AppUtils.showShortToast(this, "该设备暂不支持此功能");
            }
        } else if (v == titleRightText) {

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger2.log("display", "横屏");
            this.titleRightText.setBackgroundDrawable(changeTheme.getDrawable(changeTheme.getResourceId("proportion_full", "drawable")));
            this.playParams.width = Math.max(this.screenWidth, this.screenHeight);
            this.playParams.height = Math.min(this.screenWidth, this.screenHeight);
            playLayout.setLayoutParams(this.playParams);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger2.log("display", "竖屏");
            if (UserSession.getInstance(this).isTimeLimited()) {
                surplusTimeLayout.setVisibility(View.VISIBLE);
            } else {
                surplusTimeLayout.setVisibility(View.GONE);
            }
            return;
        } else {
            return;
        }
        surplusTimeLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        monitorInfo = (AppSettings) intent.getSerializableExtra("monitor_media_play");
        if (monitorInfo == null) {
            finish();
        }
        this.hasPtz = monitorInfo.notifications;

        audioSwitch(false);
        DeviceStatus d = new DeviceStatus();
        d.deviceName = monitorInfo.theme;
        // Request fields are filled from the device's theme and the current network type, with the
        // remaining fields given fixed values.
        d.deviceId = "0.0.0.0";
        d.channelCount = AppUtils2.getAvailNetworkType(this);
        d.online = 0;
        d.alarmLevel = 0;

        rootView = createContentView();
        setContentView(rootView);
        // The player layout is inflated and laid over rootLayout, which comes from the base
        // class's content view, at full size.
        contentView = LinearLayout.inflate(this, R.layout.monitor_player_layout, null);
        RelativeLayout.LayoutParams v1_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(contentView, v1_1);
        animationView = (ImageView) contentView.findViewById(R.id.animation_view);
        animationView.setVisibility(View.GONE);
        initPlayerView();
        initProgressView();
        // The result arrives in progressCallback as a VauUrlInfo, which starts the video.
        getVauUrlUIAction.execute(d, progressCallback);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (qualityPopup != null) {
            qualityPopup.dismiss();
        }
        selectedIndex = position;
        ContactInfo v = adapter.getItem(position);
        Logger2.log("playback", "点击" + v.address);
        SystemInfo sysinfo = new SystemInfo();
        sysinfo.systemVersion = monitorInfo.theme;
        sysinfo.systemModel = v.email;
        sysinfo.systemName = "0";
        setImageEncodeParamUIAction.execute(sysinfo, progressCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPlaying2) {
                return true;
            }
            Logger2.log("playback", "onkeydown");
            if (!isExiting) {
                stopPlayback();
            }
            isExiting = true;
        }
        return false;
    }

    @Override
    protected void onPause() {

        if (!isExiting) {
            stopPlayback();
        }
        Logger2.log("playback", "onPause  ====>" + isExiting);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                int code = 0;
                if (v == angleUpButton) {
                    code = 1;
                } else if (v == angleDownButton) {
                    code = 2;
                } else if (v == angleLeftButton) {
                    code = 3;
                } else if (v == angleRightButton) {
                    code = 4;
                } else if (v == lensEnlargeButton) {
                    code = 7;
                } else if (v == lensReduceButton) {
                    code = 8;
                }
                sendPtzCommand(code);
                break;
            case MotionEvent.ACTION_UP:
                sendPtzCommand(15);
                if (v == centerLayout) {

                }

                break;
            case MotionEvent.ACTION_CANCEL:
                sendPtzCommand(15);
                break;
            default:
                break;
        }
        return true;
    }

    {
        // Runs the work that touches views on the activity's Looper; once isFinished is true,
        // every message is dropped.
        uiHandler = new Handler() {
            @Override
            @SuppressWarnings({"unchecked"})
            public void handleMessage(Message msg) {
                if (!isFinished) {
                    switch (msg.what) {
                        // Indexes every option by email and takes the one marked phone "1" as
                        // current; Integer.valueOf throws NumberFormatException if its email is
                        // not numeric.
                        case 78:
                            Iterator localiterator = getImageEncodeParamResp.options.iterator();
                            while (localiterator.hasNext()) {
                                ContactInfo temp = (ContactInfo) localiterator.next();
                                qualityMap.put(temp.email, temp);
                                if (temp.phone.equals("1")) {
                                    currentQuality = temp;
                                    qualityId = Integer.valueOf(temp.email);
                                    qualityChooseText.setText(temp.address);
                                }
                            }
                            if (getImageEncodeParamResp.name.equals("0")) {
                                UserSession.getInstance(MonitorMediaPlayActivity.this).setAudioSupported(false);
                            } else {
                                UserSession.getInstance(MonitorMediaPlayActivity.this).setAudioSupported(true);
                            }
                            break;
                        // deviceType 0 counts as success, and the label then shows the option at
                        // selectedIndex.
                        case 79:
                            if (MonitorMediaPlayActivity.this.setImageEncodeParamResp.deviceType == 0) {
                                qualityChooseText.setText(adapter.getItem(selectedIndex).address);
                            } else {
                                AppUtils.showShortToast(MonitorMediaPlayActivity.this, "视频参数设置失败");
                            }
                            break;
                        // Sent on every frame size report; it shows the player at playParams and
                        // enables the menu. Only while isFirstPlay is true, and only in portrait,
                        // does it attach the traffic and remaining-time views above the player. It
                        // also shows the time-limit notice once per session, starts the countdown
                        // and, for PTZ devices, adds the direction pad sized to videoView and the
                        // lens buttons.
                        case 100:
                            Logger2.log("display", "----------mHandler isFirst :" + MonitorMediaPlayActivity.this.isFirstPlay);
                            playLayout.setVisibility(View.VISIBLE);
                            playLayout.setLayoutParams(MonitorMediaPlayActivity.this.playParams);

                            setProgressLayout(View.GONE);
                            isPlaying2 = true;
                            setMenuClickable(true);
                            if (MonitorMediaPlayActivity.this.isFirstPlay) {
                                MonitorMediaPlayActivity.this.isFirstPlay = false;
                                MonitorMediaPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                if (MonitorMediaPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    Logger2.log("display", "jia");
                                    if (!UserSession.getInstance(MonitorMediaPlayActivity.this).isTimeLimitHintShown() && UserSession.getInstance(MonitorMediaPlayActivity.this).isTimeLimited()) {
                                        UserSession.getInstance(MonitorMediaPlayActivity.this).setTimeLimitHintShown(true);
                                        Message threeTimeMessage = Message.obtain();
                                        threeTimeMessage.what = 104;
                                        if (uiHandler != null) {
                                            uiHandler.sendMessage(threeTimeMessage);
                                        }
                                    }
                                    RelativeLayout.LayoutParams params2_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    params2_1.addRule(RelativeLayout.ABOVE, playLayout.getId());
                                    params2_1.bottomMargin = ScreenMetrics.dpToPx(10.0F);
                                    params2_1.leftMargin = ScreenMetrics.dpToPx(10.0F);
                                    centerLayout.addView(trafficLayout, params2_1);

                                    if (UserSession.getInstance(MonitorMediaPlayActivity.this).isTimeLimited()) {
                                        new Thread(countdownRunnable).start();
                                    }
                                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    params2.addRule(RelativeLayout.ABOVE, playLayout.getId());
                                    params2.bottomMargin = ScreenMetrics.dpToPx(15.0F);
                                    params2.rightMargin = ScreenMetrics.dpToPx(12.0F);
                                    centerLayout.addView(surplusTimeLayout, params2);

                                    if (MonitorMediaPlayActivity.this.hasPtz) {
                                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(videoView.getWidth(), videoView.getHeight());
                                        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        playLayout.addView(landFloatLayout, params3);

                                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        params4.addRule(RelativeLayout.BELOW, playLayout.getId());
                                        params4.topMargin = ScreenMetrics.dpToPx(20.0F);
                                        params4.rightMargin = ScreenMetrics.dpToPx(20.0F);
                                        centerLayout.addView(lensLayout, params4);
                                    }
                                }
                            }
                            break;
                        // Shows recordSeconds as mm:ss, so 75 becomes 01:15 and 9 becomes 00:09.
                        // It reposts itself every second while isRecording is true.
                        case 101: {
                            ++MonitorMediaPlayActivity.this.recordSeconds;
                            int sec = MonitorMediaPlayActivity.this.recordSeconds % 60;
                            int mm = MonitorMediaPlayActivity.this.recordSeconds / 60;
                            String min = String.valueOf(mm);
                            if (mm < 10) {
                                min = "0" + mm;
                            }
                            String sec2;
                            if (sec < 10) {
                                sec2 = min + ":0" + sec;
                            } else {
                                sec2 = min + ":" + sec;
                            }
                            cameraTimeText.setText(sec2);
                            if (MonitorMediaPlayActivity.this.isRecording) {
                                Message m = Message.obtain();
                                m.what = 101;
                                m.obj = true;
                                uiHandler.sendMessageDelayed(m, 1000);
                            }
                            break;
                        }
                        // Draws the newest frame scaled to the player size. The first time, it
                        // starts the one-second traffic loop.
                        case 103:
                            if (frameBitmap != null) {
                                videoView.drawFrame(frameBitmap, playParams.width, playParams.height, 0);
                            }
                            if (needFrameUpdate) {
                                needFrameUpdate = false;
                                Message m = Message.obtain();
                                m.what = 107;
                                MonitorMediaPlayActivity.this.uiHandler.sendMessage(m);
                            }
                            break;
                        // Notice for time-limited accounts: after the dialog is shown, its width
                        // is set to 90% of the screen and only an OK button is left; both buttons
                        // just close the dialog.
                        case 104: {
                            MonitorMediaPlayActivity.this.threeTimeDialog = new ExitDialog(MonitorMediaPlayActivity.this, MonitorMediaPlayActivity.this.getString(R.string.three_time_toast), R.style.no_title_dialog);
                            MonitorMediaPlayActivity.this.threeTimeDialog.setListener(new ExitDialogListener() {
                                @Override
                                public void cancelListener(View view) {
                                    threeTimeDialog.cancel();
                                }

                                @Override
                                public void okListener(View view) {
                                    threeTimeDialog.cancel();
                                }
                            });
                            threeTimeDialog.show();
                            WindowManager.LayoutParams layoutParams = threeTimeDialog.getWindow().getAttributes();
                            layoutParams.width = (int) (ScreenMetrics.screenWidth * 0.9);
                            threeTimeDialog.getWindow().setAttributes(layoutParams);
                            threeTimeDialog.hideCancel(false);
                            threeTimeDialog.setOkText("我知道了");
                            threeTimeDialog.setButtonTextColor(-1);
                            threeTimeDialog.setButtonBackground(getResources().getDrawable(R.drawable.login_btn_bg));
                            break;
                        }
                        // The countdown reached zero, so playback stops unless an exit is already
                        // under way.
                        case 105: {
                            Bundle bundle = msg.getData();
                            int time = bundle.getInt("time");
                            if (time == 0) {
                                if (!isExiting) {
                                    MonitorMediaPlayActivity.this.stopPlayback();
                                }
                                isExiting = true;
                            }
                            break;
                        }
                        // Refreshes the total and the per-second rate, then reposts itself every
                        // second until finish removes it. A total of 1,500,000 after 1,200,000
                        // gives a rate of 300,000 bytes per second.
                        case 107: {
                            MonitorMediaPlayActivity.this.speedBytes = (MonitorMediaPlayActivity.this.totalBytes - MonitorMediaPlayActivity.this.totalBytesDisplay);
                            MonitorMediaPlayActivity.this.totalBytesDisplay = MonitorMediaPlayActivity.this.totalBytes;
                            MonitorMediaPlayActivity.this.trafficCountText.setText("流量:" + AppUtils.formatSize((float) MonitorMediaPlayActivity.this.totalBytes));
                            MonitorMediaPlayActivity.this.trafficSpeedText.setText("速率:" + AppUtils.formatSize((float) MonitorMediaPlayActivity.this.speedBytes) + "/s");
                            Message m = Message.obtain();
                            m.what = 107;
                            MonitorMediaPlayActivity.this.uiHandler.sendMessageDelayed(m, 1000);
                            break;
                        }
                        // The hour part is fixed at 00 because the countdown starts at 180 s; 179
                        // seconds displays as 00:02:59.
                        case 109: {
                            int surplusTime = msg.getData().getInt("surplusTime");
                            int sec = surplusTime % 60;
                            int mm = surplusTime / 60;
                            String min = String.valueOf(mm);
                            if (mm < 10) {
                                min = "0" + mm;
                            }
                            String time1;
                            if (sec < 10) {
                                time1 = min + ":0" + sec;
                            } else {
                                time1 = min + ":" + sec;
                            }
                            MonitorMediaPlayActivity.this.surplusTimeText.setText("剩余时间: 00:" + time1);
                            break;
                        }
                        case 112:
                            finish();
                            break;
                        // Portrait size from the last frame size, computed as frameWidth times the
                        // short side divided by frameHeight.
                        case 113:
                            MonitorMediaPlayActivity.this.playParams.width = Math.min(MonitorMediaPlayActivity.this.screenWidth, MonitorMediaPlayActivity.this.screenHeight);
                            MonitorMediaPlayActivity.this.playParams.height = (MonitorMediaPlayActivity.this.frameWidth * Math.min(MonitorMediaPlayActivity.this.screenWidth, MonitorMediaPlayActivity.this.screenHeight)) / MonitorMediaPlayActivity.this.frameHeight;
                            playLayout.setLayoutParams(MonitorMediaPlayActivity.this.playParams);
                            break;
                        // In landscape, detaches the menu and the title bar from their parents if
                        // they are attached.
                        case 10000:
                            if (portMenuLayout.getParent() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                ((ViewGroup) portMenuLayout.getParent()).removeView(portMenuLayout);
                            }
                            if (titleLayoutAlt.getParent() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                ((ViewGroup) titleLayoutAlt.getParent()).removeView(titleLayoutAlt);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }
}
