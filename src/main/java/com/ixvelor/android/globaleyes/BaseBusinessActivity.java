/*
 * Abstract base activity that, in onCreate, links to the application object and its service, sets
 * up the theme helper, builds one instance of every business action bound to this activity, and
 * copies the display metrics into static ScreenMetrics fields. Subclasses must supply sendCMD, the
 * single entry point for commands, and getUIHandler, the shared UI handler. The action fields stay
 * null until onCreate has run initAction, so no subclass code may use them earlier. clearHistory
 * empties the inherited history collection when one exists.
 */
package com.ixvelor.android.globaleyes;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;

import unnamed.HostActivity;
import unnamed.ServiceTask;
import unnamed.TextDownloadTask;
import unnamed.FileDownloadTask;
import unnamed.ConfigTask;
import unnamed.PackageDownloadTask;
import unnamed.UserInfoTask;
import unnamed.ImageTask;
import unnamed.VersionTask;
import unnamed.ServerTask;
import unnamed.AlarmInListTask;
import unnamed.AlarmListTask;
import unnamed.AlarmTimeTask;
import unnamed.AreaInfoTask;
import unnamed.BillingAccountTask;
import unnamed.BusinessContentTask;
import unnamed.CityListTask;
import unnamed.CheckoutTask;
import unnamed.UploadTask;
import unnamed.RenameTask;
import unnamed.DeleteTask;
import unnamed.MoveTask;
import unnamed.SyncTask;
import unnamed.ExportTask;
import unnamed.LoadTask;
import unnamed.RefreshTask;
import unnamed.ShareTask;
import unnamed.OpenTask;
import unnamed.SendTask;
import unnamed.MediaScanLauncher;
import unnamed.FolderTidyLauncher;
import unnamed.DataOperationLauncher;
import unnamed.TypedOperationLauncher;
import unnamed.RecordOperationLauncher;
import unnamed.ReportOperationLauncher;
import unnamed.AccountSaveLauncher;
import unnamed.NamedOperationLauncher;
import unnamed.StringRequest;
import unnamed.PayloadRequest;
import unnamed.RecordRequest;
import unnamed.ItemRequest;
import unnamed.FrameRequest;
import unnamed.TextRequest;
import unnamed.LookupRequest;
import unnamed.BlobRequest;
import unnamed.UdpRequest;
import unnamed.PluginResources;
import unnamed.ScreenMetrics;
import unnamed.PageMessageHandler;

public abstract class BaseBusinessActivity extends HostActivity {
	/********************************************************************************************************************
	 * 配置参数
	 ******************************************************************************************************************** */
	public String modifyDeviceName = "";
	public int mediaTag = 1;

	/********************************************************************************************************************
	 * 业务动作
	 ******************************************************************************************************************** */
	public SendTask loginUIAction;// 用户登录
	public ConfigTask checkVersionUIAction;// 软件版本升级
	public TextDownloadTask changePasswordUIAction; // 修改密码
	/**
	 * Built in initAction like every other action field here, and null until onCreate has run.
	 */
	public PackageDownloadTask customAddUIAction;
	public AlarmInListTask getAlarmInListUIAction; // 获取布防IO列表
	public AlarmListTask getAlarmListUIAction; // 获取布防通道列表
	public AreaInfoTask getAreaInfoUIAction; // 获取区域描述
	public BusinessContentTask getBusinessCtntUIAction; // 获取业务描述
	public CityListTask getCityListUIAction; // 获取城市列表
	public CheckoutTask getGroupListUIAction; // 获取组索引列表
	public RenameTask getMpListByGroupIdUIAction; // 根据组索引获取设备列表
	public DeleteTask getMpListForAlarmUIAction; // 获取布防设备列表
	public MoveTask getMpListForMapUIAction; // 获取设备以布局地图
	public SyncTask getMpListUIAction; // 获取设备列表
	public RefreshTask getUserSettingUIAction; // 获取用户配置
	public ShareTask getVauUrlUIAction; // 获取VAU的URL
	public OpenTask getWifiInfoUIAction; // 获取wifi信息
	public TypedOperationLauncher phoneAuthUIAction; // 手机认证
	public RecordOperationLauncher preAcceptanceUIAction; // 预验收
	public ReportOperationLauncher puAddUIAction; // 高清摄像机添加
	public AccountSaveLauncher resetPswdUIAction; // 重置密码
	public NamedOperationLauncher searchMpListUIAction; // 设备模糊查询
	public PayloadRequest setAlarmStatusUIAction; // 设置布防状态
	public DataOperationLauncher modifyMpNameUIAction; // 修改设备名称
	public MediaScanLauncher mediaSourceScannerAction; // 媒资源扫描
	public FolderTidyLauncher mediaSourceScannerDirAction; // 媒资扫描指定路径
	public UdpRequest udpAction; // udp请求
	public FileDownloadTask checkAuthCodeUIAction; // 检测验证码
	public BlobRequest setWifiInfoUIAction; // 设置Wifi信息
	public LookupRequest setUserLoginNoticeUIAction; // 下发用户接管的命令
	public TextRequest setPuLogoutNoticeUIAction; // 下发PU下线的命令
	public BillingAccountTask getBillingAccountUIAction; // 获取计费
	public ServiceTask addBillingAccountUIAction; // 添加计费
	public VersionTask editBillingAccountUIAction; // 修改计费
	public UserInfoTask delBillingAccountUIAction; // 删除计费
	public ImageTask delMPUIAction; // 删除设备
	public FrameRequest setMpBillingStatUIAction; // 设置设备的计费状态
	public AlarmTimeTask getAlarmTimeUIAction; // 获取设备布防时间
	public RecordRequest setAlarmTimeUIAction; // 设置布防时间
	public StringRequest setAlarmNoticeUIAction; // 监控时间超时条件下，上报抓拍图片
	public ExportTask getSDCardInfoUIAcion; // 查询sd卡信息
	public ServerTask formatSDCardUIAction; // 格式化SD卡
	public UploadTask getImageEncodeParamUIAction; // 获取图像编码参数
	public ItemRequest setImageEncodeParamUIAction; // 设置图像编码参数
	public LoadTask getUserListAction;// 获取用户列表

	/**
	 * Created in onCreate, which also calls getPluginContext on it straight away.
	 */
	public PluginResources changeTheme;
	public Resources themeResource;
	/**
	 * Created when the object is constructed, unlike the action fields, so this handler already
	 * exists before onCreate runs; the page handler receives this activity.
	 */
	public Handler updateUIHandler = new PageMessageHandler(this); // UI
	/**
	 * Set in onCreate by casting getApplication(); the cast throws ClassCastException unless the
	 * manifest application class is a SurfingApp.
	 */
	public SurfingApp surfingApp;

	/** 初始化业务动作 */
	private void initAction() {
		// Every action gets this activity as its owner, so each one is tied to this instance; a
		// second call would replace all of them with fresh objects.
		loginUIAction = new SendTask(this);
		checkVersionUIAction = new ConfigTask(this);
		changePasswordUIAction = new TextDownloadTask(this);
		customAddUIAction = new PackageDownloadTask(this);

		getAlarmInListUIAction = new AlarmInListTask(this);
		getAlarmListUIAction = new AlarmListTask(this);
		getAreaInfoUIAction = new AreaInfoTask(this);
		getBusinessCtntUIAction = new BusinessContentTask(this);
		getCityListUIAction = new CityListTask(this);
		getGroupListUIAction = new CheckoutTask(this);
		getMpListByGroupIdUIAction = new RenameTask(this);
		getMpListForAlarmUIAction = new DeleteTask(this);
		getMpListForMapUIAction = new MoveTask(this);
		getMpListUIAction = new SyncTask(this);
		getVauUrlUIAction = new ShareTask(this);

		phoneAuthUIAction = new TypedOperationLauncher(this);
		preAcceptanceUIAction = new RecordOperationLauncher(this);
		puAddUIAction = new ReportOperationLauncher(this);
		resetPswdUIAction = new AccountSaveLauncher(this);
		searchMpListUIAction = new NamedOperationLauncher(this);
		setAlarmStatusUIAction = new PayloadRequest(this);
		modifyMpNameUIAction = new DataOperationLauncher(this);

		// 媒资操作 本地
		mediaSourceScannerAction = new MediaScanLauncher(this); // 媒资源扫描
		mediaSourceScannerDirAction = new FolderTidyLauncher(this); // 媒资扫描指定路径

		udpAction = new UdpRequest(this); // udp请求

		checkAuthCodeUIAction = new FileDownloadTask(this); // 检测验证码
		getWifiInfoUIAction = new OpenTask(this);
		setWifiInfoUIAction = new BlobRequest(this);

		setUserLoginNoticeUIAction = new LookupRequest(this); // 下发用户接管的命令
		setPuLogoutNoticeUIAction = new TextRequest(this); // 下发PU下线的命令

		getUserSettingUIAction = new RefreshTask(this);// 获取用户配置

		// 计费模块
		getBillingAccountUIAction = new BillingAccountTask(this); // 获取计费
		addBillingAccountUIAction = new ServiceTask(this); // 添加计费
		editBillingAccountUIAction = new VersionTask(this); // 修改计费
		delBillingAccountUIAction = new UserInfoTask(this); // 删除计费
		delMPUIAction = new ImageTask(this);// 删除设备
		setMpBillingStatUIAction = new FrameRequest(this); // 设置设备的计费状态
		// 布防模块
		getAlarmTimeUIAction = new AlarmTimeTask(this); // 获取设备布防时间
		setAlarmTimeUIAction = new RecordRequest(this); // 设置布防时间
		setAlarmNoticeUIAction = new StringRequest(this); // 监控时间超时条件下，抓拍图片

		// 存储参数
		getSDCardInfoUIAcion = new ExportTask(this);
		formatSDCardUIAction = new ServerTask(this);
		getImageEncodeParamUIAction = new UploadTask(this);
		setImageEncodeParamUIAction = new ItemRequest(this);

		// 云管理
		getUserListAction = new LoadTask(this);
	}

	/**
	 * Order matters: the service and theme helper are set before initAction, and the screen values
	 * are written last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts requestWindowFeature before any content is added to the window, so
		// it sits right after super.onCreate and before a subclass can set its layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉了窗口的标题栏
		surfingApp = (SurfingApp) getApplication();
		// mAService is an inherited field; it is assigned before initAction, so it already holds
		// the application's service while the actions are constructed.
		mAService = surfingApp.getAService();
		changeTheme = new PluginResources(this);
		// The result is not stored; the call is made only for the setup it performs.
		changeTheme.getPluginContext();// 设置皮肤业务参数初始化

		initAction();
		if (this != null) {
			// 首次获取ScreenMetrics系列参数
			DisplayMetrics dm = new DisplayMetrics();
			// Reads the application resources' metrics, which replace the object created on the
			// line above.
			dm = getApplicationContext().getResources().getDisplayMetrics();
			ScreenMetrics.screenWidth = dm.widthPixels;
			ScreenMetrics.screenHeight = dm.heightPixels;
			// shortSide takes the smaller dimension, so it is the same in either orientation:
			// 1080x1920 gives 1080, and 1920x1080 also gives 1080; equal sides take the width,
			// which is the same value.
			if (ScreenMetrics.screenWidth > ScreenMetrics.screenHeight) {
				ScreenMetrics.shortSide = ScreenMetrics.screenHeight;
			} else {
				ScreenMetrics.shortSide = ScreenMetrics.screenWidth;
			}

			// These statics are overwritten each time any subclass runs onCreate, so they describe
			// the configuration at the most recent creation.
			ScreenMetrics.density = dm.density;
			ScreenMetrics.scaledDensity = dm.scaledDensity;
			ScreenMetrics.xdpi = dm.xdpi;
			ScreenMetrics.ydpi = dm.ydpi;
			ScreenMetrics.densityDpi = dm.densityDpi;
		}
	}

	/** 事件总入口 */
	public abstract void sendCMD(int actionId, android.os.Bundle bundle);

	/** 获取UIHander--统一的UI消息改写 */
	public abstract Handler getUIHandler();

	/**
	 * Only defers to the superclass.
	 */
	protected void onStart() {
		super.onStart();
	}

	/*** 保持操作在同一个堆栈中 */
	public void clearHistory() {
		// history is inherited and may be null, so it is cleared only when present.
		if (history != null) {
			history.clear();
		}
	}

}
