/*
 * Singleton that holds one shared request object per remote operation in static fields and routes
 * each call to the matching object. Every request method first checks offlineMode. When it is
 * false, the caller's thread sets the callback on the object and then passes it the payload or
 * calls load. When it is true, the method starts a new thread running a small task, and each such
 * task shown here makes those same two calls. Because each operation has a single object, the
 * callback it holds is the one from the latest call.
 */
package unnamed;

public final class ServiceManager {

	/**
	 * The request objects in this block and the next are created together by the constructor and
	 * shared by every caller; each one is null until getInstance first runs.
	 */
	public static SetWifiInfoRequest setWifiInfoRequest;
	public static GetUserSettingTask userSettingTask;
	public static SetUserLoginNoticeRequest setUserLoginNoticeRequest;
	public static SetPuLogoutNoticeRequest setPuLogoutNoticeRequest;
	public static GetBillingAccountTask billingAccountTask;
	public static AddBillingAccountRequest addBillingAccountRequest;
	public static EditBillingAccountRequest editBillingAccountRequest;
	public static DelBillingAccountRequest delBillingAccountRequest;
	public static DelMpRequest delMpRequest;
	public static SetMpBillingStatRequest setMpBillingStatRequest;
	public static SetAlarmNoticeRequest setAlarmNoticeRequest;
	public static GetAlarmTimeTask alarmTimeTask;
	public static SetAlarmTimeRequest setAlarmTimeRequest;
	public static GetSdCardInfoTask sdCardInfoTask;
	public static FormatSdCardRequest formatSdCardRequest;
	public static GetImageEncodeParamTask imageEncodeParamTask;
	public static SetImageEncodeParamRequest setImageEncodeParamRequest;

	/**
	 * When true, each request method returns right after starting a thread. At that point the
	 * matching request object may not yet hold the new callback or payload. In this class only the
	 * constructor writes the flag, and it sets it to false.
	 */
	public static boolean offlineMode;

	/**
	 * getInstance fills this on its first call and never replaces it afterwards.
	 */
	private static ServiceManager instance;

	public static LoginRequest loginRequest;
	public static GetServerAddrTask serverAddrTask;
	public static CheckVersionRequest checkVersionRequest;
	public static GetMpListTask mpListTask;
	public static GetVauUrlRequest vauUrlRequest;
	public static GetAlarmListRequest alarmListRequest;
	public static GetMpListForAlarmTask mpListForAlarmTask;
	public static GetAlarmInListRequest alarmInListRequest;
	public static SetAlarmStatusRequest setAlarmStatusRequest;
	public static GetCityListTask cityListTask;
	/**
	 * This field, mpListByGroupIdTask and mpListForMapTask are package-private, unlike the other
	 * request fields. Outside the package they are reached through refreshSync, executeQuery and
	 * runEndpointRequest.
	 */
	static GetGroupListTask groupListTask;
	static GetMpListByGroupIdTask mpListByGroupIdTask;
	public static SearchMpListRequest searchMpListRequest;
	static GetMpListForMapTask mpListForMapTask;
	public static ChangePasswordRequest changePasswordRequest;
	public static CheckAuthCodeRequest checkAuthCodeRequest;
	public static GetBusinessCtntTask businessCtntTask;
	public static PreAcceptanceRequest preAcceptanceRequest;
	public static PuAddRequest puAddRequest;
	public static GetAreaInfoTask areaInfoTask;
	public static CustomAddRequest customAddRequest;
	public static PhoneAuthRequest phoneAuthRequest;
	public static ResetPswdRequest resetPswdRequest;
	public static ModifyMpNameRequest modifyMpNameRequest;
	public static GetWifiInfoRequest wifiInfoRequest;

	/**
	 * Running this replaces every static request object with a new one and sets offlineMode to
	 * false, so any callback or payload set on the old objects is dropped. getInstance calls it
	 * only when no instance exists yet.
	 */
	private ServiceManager(boolean flag) {
		offlineMode = false;
		loginRequest = new LoginRequest();
		serverAddrTask = new GetServerAddrTask();
		checkVersionRequest = new CheckVersionRequest();
		mpListTask = new GetMpListTask();
		vauUrlRequest = new GetVauUrlRequest();
		alarmListRequest = new GetAlarmListRequest();
		mpListForAlarmTask = new GetMpListForAlarmTask();
		alarmInListRequest = new GetAlarmInListRequest();
		setAlarmStatusRequest = new SetAlarmStatusRequest();
		cityListTask = new GetCityListTask();
		groupListTask = new GetGroupListTask();
		mpListByGroupIdTask = new GetMpListByGroupIdTask();
		searchMpListRequest = new SearchMpListRequest();
		mpListForMapTask = new GetMpListForMapTask();
		changePasswordRequest = new ChangePasswordRequest();
		businessCtntTask = new GetBusinessCtntTask();
		preAcceptanceRequest = new PreAcceptanceRequest();
		puAddRequest = new PuAddRequest();
		areaInfoTask = new GetAreaInfoTask();
		customAddRequest = new CustomAddRequest();
		phoneAuthRequest = new PhoneAuthRequest();
		resetPswdRequest = new ResetPswdRequest();
		modifyMpNameRequest = new ModifyMpNameRequest();
		checkAuthCodeRequest = new CheckAuthCodeRequest();
		wifiInfoRequest = new GetWifiInfoRequest();
		setWifiInfoRequest = new SetWifiInfoRequest();
		userSettingTask = new GetUserSettingTask();
		setUserLoginNoticeRequest = new SetUserLoginNoticeRequest();
		setPuLogoutNoticeRequest = new SetPuLogoutNoticeRequest();
		billingAccountTask = new GetBillingAccountTask();
		addBillingAccountRequest = new AddBillingAccountRequest();
		editBillingAccountRequest = new EditBillingAccountRequest();
		delBillingAccountRequest = new DelBillingAccountRequest();
		delMpRequest = new DelMpRequest();
		setMpBillingStatRequest = new SetMpBillingStatRequest();
		setAlarmNoticeRequest = new SetAlarmNoticeRequest();
		alarmTimeTask = new GetAlarmTimeTask();
		setAlarmTimeRequest = new SetAlarmTimeRequest();
		sdCardInfoTask = new GetSdCardInfoTask();
		formatSdCardRequest = new FormatSdCardRequest();
		imageEncodeParamTask = new GetImageEncodeParamTask();
		setImageEncodeParamRequest = new SetImageEncodeParamRequest();
	}

	/**
	 * This accessor and the others like it return the current static field, so they yield null
	 * before the constructor has run.
	 */
	private static PreAcceptanceRequest getPreAcceptanceRequest() {
		return preAcceptanceRequest;
	}

	private static PuAddRequest getPuAddRequest() {
		return puAddRequest;
	}

	private static GetAreaInfoTask getAreaInfoTask() {
		return areaInfoTask;
	}

	private static CustomAddRequest getCustomAddRequest() {
		return customAddRequest;
	}

	private static PhoneAuthRequest getPhoneAuthRequest() {
		return phoneAuthRequest;
	}

	private static ResetPswdRequest getResetPswdRequest() {
		return resetPswdRequest;
	}

	private static ModifyMpNameRequest getModifyMpNameRequest() {
		return modifyMpNameRequest;
	}

	private static GetWifiInfoRequest getWifiInfoRequest() {
		return wifiInfoRequest;
	}

	private static SetWifiInfoRequest getSetWifiInfoRequest() {
		return setWifiInfoRequest;
	}

	private static GetUserSettingTask getUserSettingTask() {
		return userSettingTask;
	}

	private static SetUserLoginNoticeRequest getSetUserLoginNoticeRequest() {
		return setUserLoginNoticeRequest;
	}

	private static SetPuLogoutNoticeRequest getSetPuLogoutNoticeRequest() {
		return setPuLogoutNoticeRequest;
	}

	private static SetAlarmNoticeRequest getSetAlarmNoticeRequest() {
		return setAlarmNoticeRequest;
	}

	private static SetMpBillingStatRequest getSetMpBillingStatRequest() {
		return setMpBillingStatRequest;
	}

	private static GetImageEncodeParamTask getImageEncodeParamTask() {
		return imageEncodeParamTask;
	}

	private static SetImageEncodeParamRequest getSetImageEncodeParamRequest() {
		return setImageEncodeParamRequest;
	}

	/**
	 * The first call builds the instance, and with it all the request objects; later calls return
	 * the same instance and leave the fields alone. The constructor always receives false,
	 * whatever flag is passed.
	 */
	public static ServiceManager getInstance(boolean flag) {
		if (instance == null) {
			instance = new ServiceManager(false);
		}
		return instance;
	}

	private static AddBillingAccountRequest getAddBillingAccountRequest() {
		return addBillingAccountRequest;
	}

	private static FormatSdCardRequest getFormatSdCardRequest() {
		return formatSdCardRequest;
	}

	private static DelMpRequest getDelMpRequest() {
		return delMpRequest;
	}

	private static DelBillingAccountRequest getDelBillingAccountRequest() {
		return delBillingAccountRequest;
	}

	/**
	 * The ticket comes first here, unlike the callback-first order of most methods. Offline,
	 * AddBillingAccountTask repeats the two calls below on its own thread and also logs.
	 */
	private void runTicketRequest(Ticket ticket, SoapCallback callback) {
		if (offlineMode) {
			new Thread(new AddBillingAccountTask(this, callback,
					ticket)).start();
			// Returning here keeps the shared object from being set twice, once on this thread and
			// once on the new one.
			return;
		}

		// The callback is set before the ticket so that it is already attached when the payload
		// arrives.
		addBillingAccountRequest.setCallback(callback);
		addBillingAccountRequest.setBillingAccount(ticket);
	}

	/**
	 * A Notice becomes the shared delMpRequest's mp info; in offline mode a NotifyNoticeTask
	 * thread takes the call instead.
	 */
	private void runNoticeRequest(Notice notice, SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyNoticeTask(this, callback,
					notice)).start();
			return;
		}

		delMpRequest.setCallback(callback);
		delMpRequest.setMpInfo(notice);
	}

	/**
	 * Offline, ManagerCallTaskInt makes these same two calls on a new thread; either way, the code
	 * becomes cityListTask's city type after the callback is set.
	 */
	private void runIntRequest(SoapCallback callback, int code) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskInt(this, callback,
					code)).start();
			return;
		}

		cityListTask.setCallback(callback);
		cityListTask.setCityType(code);
	}

	/**
	 * Offline, the text goes to a NotifyKeyCountTask thread; online, loginRequest gets the
	 * callback and then the login parameters.
	 */
	private void runStringIntRequest(SoapCallback callback,
			String text, int count) {
		if (offlineMode) {
			new Thread(new NotifyKeyCountTask(this, callback,
					text, 0)).start();
			return;
		}
		loginRequest.setCallback(callback);
		loginRequest.setLoginParams(text, 0);
	}

	/**
	 * Offline, the work goes to a DeliverTextPairTask thread; online, changePasswordRequest gets
	 * the callback before changePassword is called.
	 */
	private void runStringPairRequest(SoapCallback callback,
			String first, String second) {
		if (offlineMode) {
			new Thread(new DeliverTextPairTask(this, callback,
					first, null)).start();
			return;
		}
		

		changePasswordRequest.setCallback(callback);
		changePasswordRequest.changePassword(first, null);
	}

	/**
	 * All four strings keep their order on both paths: into a NotifyFourTextTask thread when
	 * offline, or into serverAddrTask's setServerInfo.
	 */
	private void runQuadStringRequest(SoapCallback callback,
			String first, String second, String third,
			String fourth) {
		if (offlineMode) {
			new Thread(new NotifyFourTextTask(this, callback,
					first, second, third, fourth))
					.start();
			return;
		}

		serverAddrTask.setCallback(callback);
		serverAddrTask.setServerInfo(first, second, third,
				fourth);
	}

	/**
	 * A Setting becomes checkAuthCodeRequest's auth info; in offline mode a NotifySettingTask
	 * thread takes it instead.
	 */
	private void runSettingRequest(SoapCallback callback, Setting setting) {
		if (offlineMode) {
			new Thread(new NotifySettingTask(this, callback,
					setting)).start();
			return;
		}
	
		checkAuthCodeRequest.setCallback(callback);
		checkAuthCodeRequest.setAuthInfo(setting);
	}

	/**
	 * Banner data goes to customAddRequest, or to a NotifyBannerTask thread when offlineMode is
	 * true.
	 */
	private void runBannerRequest(SoapCallback callback, Banner banner) {
		if (offlineMode) {
			new Thread(new NotifyBannerTask(this, callback,
					banner)).start();
			return;
		}
		
		customAddRequest.setCallback(callback);
		customAddRequest.setCustomAddData(banner);
	}

	/**
	 * The credentials are stored on formatSdCardRequest as SD card info. The offline
	 * ManagerCallTaskCredentials makes the same two calls, only later and on its own thread.
	 */
	private void runCredentialsRequest(SoapCallback callback,
			Credentials credentials) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskCredentials(this, callback,
					credentials)).start();
			return;
		}
		
		formatSdCardRequest.setCallback(callback);
		formatSdCardRequest.setSdCardInfo(credentials);
	}

	/**
	 * The Size becomes alarmInListRequest's page info on both paths; in offline mode it goes
	 * through ManagerCallTaskSize.
	 */
	private void runSizeRequest(SoapCallback callback, Size size) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskSize(this, callback,
					size)).start();
			return;
		}

		alarmInListRequest.setCallback(callback);
		alarmInListRequest.setPageInfo(size);
	}

	/**
	 * The Zone becomes alarmListRequest's alarm query, either directly or through
	 * ManagerCallTaskZone when offline.
	 */
	private void runZoneRequest(SoapCallback callback, Zone zone) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskZone(this, callback, zone))
					.start();
			return;
		}

		alarmListRequest.setCallback(callback);
		alarmListRequest.setAlarmQuery(zone);
	}

	/**
	 * The Link is passed to alarmTimeTask; in offline mode ManagerCallTaskLink repeats the same
	 * calls on a new thread.
	 */
	private void runLinkRequest(SoapCallback callback, Link link) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskLink(this, callback, link))
					.start();
			return;
		}

		alarmTimeTask.setCallback(callback);
		alarmTimeTask.setRequest(link);
	}

	/**
	 * The Option goes to areaInfoTask as its request, or to a NotifyOptionTask thread when
	 * offlineMode is true.
	 */
	private void runOptionRequest(SoapCallback callback, Option option) {
		if (offlineMode) {
			new Thread(new NotifyOptionTask(this, callback,
					option)).start();
			return;
		}

		areaInfoTask.setCallback(callback);
		areaInfoTask.setRequest(option);
	}

	/**
	 * The Param becomes imageEncodeParamTask's request, or is handed to a NotifyMediaTask thread
	 * when offline.
	 */
	private void runParamRequest(SoapCallback callback, Param param) {
		if (offlineMode) {
			new Thread(new NotifyMediaTask(this, callback, param))
					.start();
			return;
		}

		imageEncodeParamTask.setCallback(callback);
		imageEncodeParamTask.setRequest(param);
	}

	/**
	 * The Bounds become mpListTask's request. Offline, ManagerCallTaskBounds makes the same calls
	 * later, so this method returns before mpListTask is updated.
	 */
	private void runBoundsRequest(SoapCallback callback, Bounds bounds) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskBounds(this, callback,
					bounds)).start();
			return;
		}
	
		mpListTask.setCallback(callback);
		mpListTask.setRequest(bounds);
	}

	/**
	 * A NameRecord is passed to sdCardInfoTask; in offline mode ManagerCallTaskNameRecord makes
	 * the same two calls.
	 */
	private void runNameRecordRequest(SoapCallback callback, NameRecord nameRecord) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskNameRecord(this, callback,
					nameRecord)).start();
			return;
		}
		
		sdCardInfoTask.setCallback(callback);
		sdCardInfoTask.setRequest(nameRecord);
	}

	/**
	 * The DeviceStatus is set as vauUrlRequest's params; in offline mode
	 * ManagerCallTaskDeviceStatus does this on a new thread.
	 */
	private void runDeviceStatusRequest(SoapCallback callback, DeviceStatus deviceStatus) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskDeviceStatus(this, callback,
					deviceStatus)).start();
			return;
		}
		
		vauUrlRequest.setCallback(callback);
		vauUrlRequest.setParams(deviceStatus);
	}

	/**
	 * Credentials2 goes as params to modifyMpNameRequest, or to a NotifyItemBatchTask thread when
	 * offline.
	 */
	private void runCredentials2Request(SoapCallback callback,
			Credentials2 batchParam) {
		if (offlineMode) {
			new Thread(new NotifyItemBatchTask(this, callback,
					batchParam)).start();
			return;
		}
		
		modifyMpNameRequest.setCallback(callback);
		modifyMpNameRequest.setParams(batchParam);
	}

	/**
	 * AccountInfo becomes preAcceptanceRequest's params; in offline mode a NotifyTicketTask thread
	 * receives it.
	 */
	private void runAccountInfoRequest(SoapCallback callback, AccountInfo accountInfo) {
		if (offlineMode) {
			new Thread(new NotifyTicketTask(this, callback,
					accountInfo)).start();
			return;
		}
		
		preAcceptanceRequest.setCallback(callback);
		preAcceptanceRequest.setParams(accountInfo);
	}

	/**
	 * MediaInfo becomes puAddRequest's params; in offline mode a NotifyPathTask thread receives
	 * it.
	 */
	private void runMediaInfoRequest(SoapCallback callback, MediaInfo mediaInfo) {
		if (offlineMode) {
			new Thread(new NotifyPathTask(this, callback,
					mediaInfo)).start();
			return;
		}
		
		puAddRequest.setCallback(callback);
		puAddRequest.setParams(mediaInfo);
	}

	/**
	 * SearchCriteria becomes resetPswdRequest's params, or goes to a NotifyCatalogTask thread when
	 * offline.
	 */
	private void runSearchCriteriaRequest(SoapCallback callback,
			SearchCriteria searchCriteria) {
		if (offlineMode) {
			new Thread(new NotifyCatalogTask(this, callback,
					searchCriteria)).start();
			return;
		}
		
		resetPswdRequest.setCallback(callback);
		resetPswdRequest.setParams(searchCriteria);
	}

	/**
	 * PuInfo becomes setAlarmStatusRequest's params; in offline mode ManagerCallTaskPuInfo repeats
	 * the two calls on a new thread.
	 */
	private void runPuInfoRequest(SoapCallback callback, PuInfo puInfo) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskPuInfo(this, callback,
					puInfo)).start();
			return;
		}
		
		setAlarmStatusRequest.setCallback(callback);
		setAlarmStatusRequest.setParams(puInfo);
	}

	/**
	 * The ParamMap becomes setAlarmTimeRequest's params; in offline mode ManagerCallTaskParamMap
	 * makes the same calls.
	 */
	private void runParamMapRequest(SoapCallback callback, ParamMap paramMap) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskParamMap(this, callback,
					paramMap)).start();
			return;
		}
		
		setAlarmTimeRequest.setCallback(callback);
		setAlarmTimeRequest.setParams(paramMap);
	}

	/**
	 * SystemInfo becomes setImageEncodeParamRequest's params, or goes to a NotifyQuestionTask
	 * thread when offline.
	 */
	private void runSystemInfoRequest(SoapCallback callback, SystemInfo systemInfo) {
		if (offlineMode) {
			new Thread(new NotifyQuestionTask(this, callback,
					systemInfo)).start();
			return;
		}
		
		setImageEncodeParamRequest.setCallback(callback);
		setImageEncodeParamRequest.setParams(systemInfo);
	}

	/**
	 * UserProfile becomes setMpBillingStatRequest's params; in offline mode a NotifyRankTask
	 * thread receives it.
	 */
	private void runUserProfileRequest(SoapCallback callback, UserProfile userProfile) {
		if (offlineMode) {
			new Thread(new NotifyRankTask(this, callback,
					userProfile)).start();
			return;
		}
		
		setMpBillingStatRequest.setCallback(callback);
		setMpBillingStatRequest.setParams(userProfile);
	}

	/**
	 * AddressInfo goes to setWifiInfoRequest, or to a NotifyResultTask thread when offlineMode is
	 * true.
	 */
	private void runAddressInfoRequest(SoapCallback callback, AddressInfo addressInfo) {
		if (offlineMode) {
			new Thread(new NotifyResultTask(this, callback,
					addressInfo)).start();
			return;
		}
		
		setWifiInfoRequest.setCallback(callback);
		setWifiInfoRequest.setAddressInfo(addressInfo);
	}

	private static GetServerAddrTask getServerAddrTask() {
		return serverAddrTask;
	}

	private static LoginRequest getLoginRequest() {
		return loginRequest;
	}

	private static CheckVersionRequest getCheckVersionRequest() {
		return checkVersionRequest;
	}

	private static GetMpListTask getMpListTask() {
		return mpListTask;
	}

	private static GetVauUrlRequest getVauUrlRequest() {
		return vauUrlRequest;
	}

	private static GetAlarmListRequest getAlarmListRequest() {
		return alarmListRequest;
	}

	private static GetAlarmTimeTask getAlarmTimeTask() {
		return alarmTimeTask;
	}

	private static SetAlarmTimeRequest getSetAlarmTimeRequest() {
		return setAlarmTimeRequest;
	}

	private static GetMpListForAlarmTask getMpListForAlarmTask() {
		return mpListForAlarmTask;
	}

	private static GetAlarmInListRequest getAlarmInListRequest() {
		return alarmInListRequest;
	}

	private static SetAlarmStatusRequest getSetAlarmStatusRequest() {
		return setAlarmStatusRequest;
	}

	private static GetCityListTask getCityListTask() {
		return cityListTask;
	}

	private static GetSdCardInfoTask getSdCardInfoTask() {
		return sdCardInfoTask;
	}

	private static GetGroupListTask getGroupListTask() {
		return groupListTask;
	}

	private static GetMpListByGroupIdTask getMpListByGroupIdTask() {
		return mpListByGroupIdTask;
	}

	private static SearchMpListRequest getSearchMpListRequest() {
		return searchMpListRequest;
	}

	private static GetMpListForMapTask getMpListForMapTask() {
		return mpListForMapTask;
	}

	private static ChangePasswordRequest getChangePasswordRequest() {
		return changePasswordRequest;
	}

	private static CheckAuthCodeRequest getCheckAuthCodeRequest() {
		return checkAuthCodeRequest;
	}

	private static GetBusinessCtntTask getBusinessCtntTask() {
		return businessCtntTask;
	}

	/**
	 * This is one of three ticket-first methods, each hitting a different billing object. This one
	 * sends the ticket to delBillingAccountRequest, or to a NotifyParamTask thread when offline.
	 */
	private void runTicketLedger(Ticket ticket, SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyParamTask(this, callback,
					ticket)).start();
			return;
		}
		
		delBillingAccountRequest.setCallback(callback);
		delBillingAccountRequest.setBillingAccount(ticket);
	}

	/**
	 * No payload: billingAccountTask gets the callback and then load; in offline mode a
	 * NotifyStopTask thread takes the call.
	 */
	private void refreshProfile(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyStopTask(this, callback)).start();
			return;
		}

		billingAccountTask.setCallback(callback);
		billingAccountTask.load();
	}

	/**
	 * The key becomes searchMpListRequest's mp name; in offline mode ManagerSetRouteTask repeats
	 * the same two calls on a new thread.
	 */
	private void setRoute(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new ManagerSetRouteTask(this, callback,
					key)).start();
			return;
		}
		
		searchMpListRequest.setCallback(callback);
		searchMpListRequest.setMpName(key);
	}

	/**
	 * Offline, the text goes to a NotifyIndexTask thread; online, checkVersionRequest gets the
	 * callback and then the version parameters.
	 */
	private void runSearch(SoapCallback callback, String text,
			int count) {
		if (offlineMode) {
			new Thread(new NotifyIndexTask(this, callback,
					text, 0)).start();
			return;
		}
		

		checkVersionRequest.setCallback(callback);
		checkVersionRequest.setVersionParams(text, 0);
	}

	/**
	 * The ticket goes to editBillingAccountRequest, or to a NotifyAnswerTask thread when offline.
	 */
	private void runTicketPaged(Ticket ticket, SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyAnswerTask(this, callback,
					ticket)).start();
			return;
		}

		editBillingAccountRequest.setCallback(callback);
		editBillingAccountRequest.setBillingAccount(ticket);
	}

	/**
	 * Callback first and then load on mpListForAlarmTask; ManagerRefreshSettingsTask takes the
	 * same steps on a new thread when offline.
	 */
	private void refreshSettings(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new ManagerRefreshSettingsTask(this, callback))
					.start();
			return;
		}
		
		mpListForAlarmTask.setCallback(callback);
		mpListForAlarmTask.load();
	}

	/**
	 * The key becomes wifiInfoRequest's pu id, or goes to a NotifyNameTask thread when offline.
	 */
	private void setFeature(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new NotifyNameTask(this, callback, key))
					.start();
			return;
		}
		
		wifiInfoRequest.setCallback(callback);
		wifiInfoRequest.setPuId(key);
	}

	/**
	 * The text and count pass through unchanged, either to phoneAuthRequest or, when offline, to a
	 * NotifyTextCountTask thread.
	 */
	private void runDispatch(SoapCallback callback, String text,
			int count) {
		if (offlineMode) {
			new Thread(new NotifyTextCountTask(this, callback,
					text, count)).start();
			return;
		}
		
		phoneAuthRequest.setCallback(callback);
		phoneAuthRequest.setPhoneAuthParams(text, count);
	}

	/**
	 * No payload: businessCtntTask gets the callback and then load; in offline mode a
	 * NotifyResetTask thread handles it.
	 */
	private void flushLog(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyResetTask(this, callback)).start();
			return;
		}
		
		businessCtntTask.setCallback(callback);
		businessCtntTask.load();
	}

	/**
	 * The key goes to setUserLoginNoticeRequest, or to a NotifyKeyTask thread when offlineMode is
	 * true.
	 */
	private void setInvoice(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new NotifyKeyTask(this, callback, key))
					.start();
			return;
		}
		
		setUserLoginNoticeRequest.setCallback(callback);
		setUserLoginNoticeRequest.setKey(key);
	}

	private static EditBillingAccountRequest getEditBillingAccountRequest() {
		return editBillingAccountRequest;
	}

	/**
	 * No payload: userSettingTask gets the callback and then load, or a NotifyClearTask thread
	 * runs instead when offline.
	 */
	private void flushCards(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyClearTask(this, callback)).start();
			return;
		}
		
		userSettingTask.setCallback(callback);
		userSettingTask.load();
	}

	/**
	 * The string key becomes setPuLogoutNoticeRequest's notice flag; in offline mode a
	 * NotifyTagTask thread receives it.
	 */
	private void setOrder(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new NotifyTagTask(this, callback, key))
					.start();
			return;
		}
		
		setPuLogoutNoticeRequest.setCallback(callback);
		setPuLogoutNoticeRequest.setNoticeFlag(key);
	}

	private static GetBillingAccountTask getBillingAccountTask() {
		return billingAccountTask;
	}

	/**
	 * The string key becomes setAlarmNoticeRequest's notice flag; in offline mode a NotifyCodeTask
	 * thread receives it.
	 */
	private void setContract(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new NotifyCodeTask(this, callback, key))
					.start();
			return;
		}
		
		setAlarmNoticeRequest.setCallback(callback);
		setAlarmNoticeRequest.setNoticeFlag(key);
	}

	/**
	 * Public entry for loading groupListTask: callback first, then load. Offline,
	 * ManagerRefreshSyncTask repeats this on a new thread, and this method returns before the load
	 * starts.
	 */
	public final void refreshSync(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new ManagerRefreshSyncTask(this, callback))
					.start();
			return;
		}

		groupListTask.setCallback(callback);
		groupListTask.load();
	}

	/**
	 * Public entry that makes the key mpListByGroupIdTask's group id after its callback is set; in
	 * offline mode ManagerSetCacheTask does the same on a new thread.
	 */
	public final void executeQuery(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new ManagerSetCacheTask(this, callback,
					key)).start();
			return;
		}
		
		mpListByGroupIdTask.setCallback(callback);
		mpListByGroupIdTask.setGroupId(key);
	}

	/**
	 * Public entry that makes the Endpoint mpListForMapTask's request; in offline mode a
	 * DeliverEndpointTask thread receives it instead.
	 */
	public final void runEndpointRequest(SoapCallback callback,
			Endpoint endpoint) {
		if (offlineMode) {
			new Thread(new DeliverEndpointTask(this, callback,
					endpoint)).start();
			return;
		}
		
		mpListForMapTask.setCallback(callback);
		mpListForMapTask.setRequest(endpoint);
	}
}
