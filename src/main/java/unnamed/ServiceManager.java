package unnamed;

/**
 * Lazily built holder of one shared request object per call type. Each call puts its callback on
 * that shared object, so two calls of the same type at once share one callback.
 */
public final class ServiceManager {

	public static BillingService billingService;
	public static GetUserSettingTask cardService;
	public static InvoiceService invoiceService;
	public static SetPuLogoutNoticeRequest orderService;
	public static GetBillingAccountTask profileService;
	public static AddBillingAccountRequest soapAccountService;
	public static EditBillingAccountRequest pageService;
	public static DelBillingAccountRequest ledgerService;
	public static DelMpRequest paymentService;
	public static SetMpBillingStatRequest customerService;
	public static SetAlarmNoticeRequest contractService;
	public static GetAlarmTimeTask productService;
	public static SetAlarmTimeRequest reportService;
	public static GetSdCardInfoTask ticketService;
	public static FormatSdCardRequest supportService;
	public static GetImageEncodeParamTask addressService;
	public static SetImageEncodeParamRequest userService;

	public static boolean offlineMode;

	/**
	 * Not synchronized, so two threads calling getInstance for the first time at once can each
	 * build an instance and overwrite the static fields.
	 */
	private static ServiceManager instance;

	public static LoginRequest notificationService;
	public static GetServerAddrTask mailService;
	public static CheckVersionRequest searchService;
	public static GetMpListTask historyService;
	public static GetVauUrlRequest messageService;
	public static GetAlarmListRequest sessionService;
	public static GetMpListForAlarmTask settingsService;
	public static GetAlarmInListRequest inventoryService;
	public static SetAlarmStatusRequest uploadService;
	public static GetCityListTask downloadService;
	static GetGroupListTask syncService;
	static GetMpListByGroupIdTask cacheService;
	public static SearchMpListRequest routeService;
	static GetMpListForMapTask statusService;
	public static ChangePasswordRequest loginService;
	public static CheckAuthCodeRequest configService;
	public static GetBusinessCtntTask logService;
	public static PreAcceptanceRequest tokenService;
	public static PuAddRequest vaultService;
	public static GetAreaInfoTask walletService;
	public static CustomAddRequest couponService;
	public static PhoneAuthRequest dispatchService;
	public static ResetPswdRequest taskService;
	public static ModifyMpNameRequest eventService;
	public static GetWifiInfoRequest featureService;

	private ServiceManager(boolean flag) {
		// Construction always resets offlineMode to false and replaces every shared request
		// object, so callbacks set on the old objects stop being used.
		offlineMode = false;
		notificationService = new LoginRequest();
		mailService = new GetServerAddrTask();
		searchService = new CheckVersionRequest();
		historyService = new GetMpListTask();
		messageService = new GetVauUrlRequest();
		sessionService = new GetAlarmListRequest();
		settingsService = new GetMpListForAlarmTask();
		inventoryService = new GetAlarmInListRequest();
		uploadService = new SetAlarmStatusRequest();
		downloadService = new GetCityListTask();
		syncService = new GetGroupListTask();
		cacheService = new GetMpListByGroupIdTask();
		routeService = new SearchMpListRequest();
		statusService = new GetMpListForMapTask();
		loginService = new ChangePasswordRequest();
		logService = new GetBusinessCtntTask();
		tokenService = new PreAcceptanceRequest();
		vaultService = new PuAddRequest();
		walletService = new GetAreaInfoTask();
		couponService = new CustomAddRequest();
		dispatchService = new PhoneAuthRequest();
		taskService = new ResetPswdRequest();
		eventService = new ModifyMpNameRequest();
		configService = new CheckAuthCodeRequest();
		featureService = new GetWifiInfoRequest();
		billingService = new BillingService();
		cardService = new GetUserSettingTask();
		invoiceService = new InvoiceService();
		orderService = new SetPuLogoutNoticeRequest();
		profileService = new GetBillingAccountTask();
		soapAccountService = new AddBillingAccountRequest();
		pageService = new EditBillingAccountRequest();
		ledgerService = new DelBillingAccountRequest();
		paymentService = new DelMpRequest();
		customerService = new SetMpBillingStatRequest();
		contractService = new SetAlarmNoticeRequest();
		productService = new GetAlarmTimeTask();
		reportService = new SetAlarmTimeRequest();
		ticketService = new GetSdCardInfoTask();
		supportService = new FormatSdCardRequest();
		addressService = new GetImageEncodeParamTask();
		userService = new SetImageEncodeParamRequest();
	}

	private static PreAcceptanceRequest getTokenService() {
		return tokenService;
	}

	private static PuAddRequest getVaultService() {
		return vaultService;
	}

	private static GetAreaInfoTask getWalletService() {
		return walletService;
	}

	private static CustomAddRequest getCouponService() {
		return couponService;
	}

	private static PhoneAuthRequest getDispatchService() {
		return dispatchService;
	}

	private static ResetPswdRequest getTaskService() {
		return taskService;
	}

	private static ModifyMpNameRequest getEventService() {
		return eventService;
	}

	private static GetWifiInfoRequest getFeatureService() {
		return featureService;
	}

	private static BillingService getBillingService() {
		return billingService;
	}

	private static GetUserSettingTask getCardService() {
		return cardService;
	}

	private static InvoiceService getInvoiceService() {
		return invoiceService;
	}

	private static SetPuLogoutNoticeRequest getOrderService() {
		return orderService;
	}

	private static SetAlarmNoticeRequest getContractService() {
		return contractService;
	}

	private static SetMpBillingStatRequest getCustomerService() {
		return customerService;
	}

	private static GetImageEncodeParamTask getAddressService() {
		return addressService;
	}

	private static SetImageEncodeParamRequest getUserService() {
		return userService;
	}

	/**
	 * The flag is ignored and the same instance is returned on every call.
	 */
	public static ServiceManager getInstance(boolean flag) {
		if (instance == null) {
			instance = new ServiceManager(false);
		}
		return instance;
	}

	private static AddBillingAccountRequest getSoapAccountService() {
		return soapAccountService;
	}

	private static FormatSdCardRequest getSupportService() {
		return supportService;
	}

	private static DelMpRequest getPaymentService() {
		return paymentService;
	}

	private static DelBillingAccountRequest getLedgerService() {
		return ledgerService;
	}

	private void runTicketRequest(Ticket ticket, SoapCallback callback) {
		// When offlineMode is on, each run method below does the same two calls on a new thread
		// instead of the caller's thread. The callback is then invoked from that thread.
		if (offlineMode) {
			new Thread(new AddBillingAccountTask(this, callback,
					ticket)).start();
			return;
		}

		soapAccountService.setCallback(callback);
		soapAccountService.setBillingAccount(ticket);
	}

	private void runNoticeRequest(Notice notice, SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyNoticeTask(this, callback,
					notice)).start();
			return;
		}

		paymentService.setCallback(callback);
		paymentService.setMpInfo(notice);
	}

	private void runIntRequest(SoapCallback callback, int code) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskInt(this, callback,
					code)).start();
			return;
		}

		downloadService.setCallback(callback);
		downloadService.setCityType(code);
	}

	private void runStringIntRequest(SoapCallback callback,
			String text, int count) {
		if (offlineMode) {
			// The count argument is ignored; 0 is always passed, on both paths.
			new Thread(new NotifyKeyCountTask(this, callback,
					text, 0)).start();
			return;
		}
		notificationService.setCallback(callback);
		notificationService.setLoginParams(text, 0);
	}

	private void runStringPairRequest(SoapCallback callback,
			String first, String second) {
		if (offlineMode) {
			// The second string is ignored; null is always passed, on both paths.
			new Thread(new DeliverTextPairTask(this, callback,
					first, null)).start();
			return;
		}
		

		loginService.setCallback(callback);
		loginService.changePassword(first, null);
	}

	private void runQuadStringRequest(SoapCallback callback,
			String first, String second, String third,
			String fourth) {
		if (offlineMode) {
			new Thread(new NotifyFourTextTask(this, callback,
					first, second, third, fourth))
					.start();
			return;
		}

		mailService.setCallback(callback);
		mailService.setServerInfo(first, second, third,
				fourth);
	}

	private void runSettingRequest(SoapCallback callback, Setting setting) {
		if (offlineMode) {
			new Thread(new NotifySettingTask(this, callback,
					setting)).start();
			return;
		}
	
		configService.setCallback(callback);
		configService.setAuthInfo(setting);
	}

	private void runBannerRequest(SoapCallback callback, Banner banner) {
		if (offlineMode) {
			new Thread(new NotifyBannerTask(this, callback,
					banner)).start();
			return;
		}
		
		couponService.setCallback(callback);
		couponService.setCustomAddData(banner);
	}

	private void runCredentialsRequest(SoapCallback callback,
			Credentials credentials) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskCredentials(this, callback,
					credentials)).start();
			return;
		}
		
		supportService.setCallback(callback);
		supportService.setSdCardInfo(credentials);
	}

	private void runSizeRequest(SoapCallback callback, Size size) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskSize(this, callback,
					size)).start();
			return;
		}

		inventoryService.setCallback(callback);
		inventoryService.setPageInfo(size);
	}

	private void runZoneRequest(SoapCallback callback, Zone zone) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskZone(this, callback, zone))
					.start();
			return;
		}

		sessionService.setCallback(callback);
		sessionService.setAlarmQuery(zone);
	}

	private void runLinkRequest(SoapCallback callback, Link link) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskLink(this, callback, link))
					.start();
			return;
		}

		productService.setCallback(callback);
		productService.setRequest(link);
	}

	private void runOptionRequest(SoapCallback callback, Option option) {
		if (offlineMode) {
			new Thread(new NotifyOptionTask(this, callback,
					option)).start();
			return;
		}

		walletService.setCallback(callback);
		walletService.setRequest(option);
	}

	private void runParamRequest(SoapCallback callback, Param param) {
		if (offlineMode) {
			new Thread(new NotifyMediaTask(this, callback, param))
					.start();
			return;
		}

		addressService.setCallback(callback);
		addressService.setRequest(param);
	}

	private void runBoundsRequest(SoapCallback callback, Bounds bounds) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskBounds(this, callback,
					bounds)).start();
			return;
		}
	
		historyService.setCallback(callback);
		historyService.setRequest(bounds);
	}

	private void runNameRecordRequest(SoapCallback callback, NameRecord nameRecord) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskNameRecord(this, callback,
					nameRecord)).start();
			return;
		}
		
		ticketService.setCallback(callback);
		ticketService.setRequest(nameRecord);
	}

	private void runDeviceStatusRequest(SoapCallback callback, DeviceStatus deviceStatus) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskDeviceStatus(this, callback,
					deviceStatus)).start();
			return;
		}
		
		messageService.setCallback(callback);
		messageService.setParams(deviceStatus);
	}

	private void runCredentials2Request(SoapCallback callback,
			Credentials2 batchParam) {
		if (offlineMode) {
			new Thread(new NotifyItemBatchTask(this, callback,
					batchParam)).start();
			return;
		}
		
		eventService.setCallback(callback);
		eventService.setParams(batchParam);
	}

	private void runAccountInfoRequest(SoapCallback callback, AccountInfo accountInfo) {
		if (offlineMode) {
			new Thread(new NotifyTicketTask(this, callback,
					accountInfo)).start();
			return;
		}
		
		tokenService.setCallback(callback);
		tokenService.setParams(accountInfo);
	}

	private void runMediaInfoRequest(SoapCallback callback, MediaInfo mediaInfo) {
		if (offlineMode) {
			new Thread(new NotifyPathTask(this, callback,
					mediaInfo)).start();
			return;
		}
		
		vaultService.setCallback(callback);
		vaultService.setParams(mediaInfo);
	}

	private void runSearchCriteriaRequest(SoapCallback callback,
			SearchCriteria searchCriteria) {
		if (offlineMode) {
			new Thread(new NotifyCatalogTask(this, callback,
					searchCriteria)).start();
			return;
		}
		
		taskService.setCallback(callback);
		taskService.setParams(searchCriteria);
	}

	private void runPuInfoRequest(SoapCallback callback, PuInfo puInfo) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskPuInfo(this, callback,
					puInfo)).start();
			return;
		}
		
		uploadService.setCallback(callback);
		uploadService.setParams(puInfo);
	}

	private void runParamMapRequest(SoapCallback callback, ParamMap paramMap) {
		if (offlineMode) {
			new Thread(new ManagerCallTaskParamMap(this, callback,
					paramMap)).start();
			return;
		}
		
		reportService.setCallback(callback);
		reportService.setParams(paramMap);
	}

	private void runSystemInfoRequest(SoapCallback callback, SystemInfo systemInfo) {
		if (offlineMode) {
			new Thread(new NotifyQuestionTask(this, callback,
					systemInfo)).start();
			return;
		}
		
		userService.setCallback(callback);
		userService.setParams(systemInfo);
	}

	private void runUserProfileRequest(SoapCallback callback, UserProfile userProfile) {
		if (offlineMode) {
			new Thread(new NotifyRankTask(this, callback,
					userProfile)).start();
			return;
		}
		
		customerService.setCallback(callback);
		customerService.setParams(userProfile);
	}

	private void runAddressInfoRequest(SoapCallback callback, AddressInfo addressInfo) {
		if (offlineMode) {
			new Thread(new NotifyResultTask(this, callback,
					addressInfo)).start();
			return;
		}
		
		billingService.setCallback(callback);
		billingService.setAddressInfo(addressInfo);
	}

	private static GetServerAddrTask getMailService() {
		return mailService;
	}

	private static LoginRequest getNotificationService() {
		return notificationService;
	}

	private static CheckVersionRequest getSearchService() {
		return searchService;
	}

	private static GetMpListTask getHistoryService() {
		return historyService;
	}

	private static GetVauUrlRequest getMessageService() {
		return messageService;
	}

	private static GetAlarmListRequest getSessionService() {
		return sessionService;
	}

	private static GetAlarmTimeTask getProductService() {
		return productService;
	}

	private static SetAlarmTimeRequest getReportService() {
		return reportService;
	}

	private static GetMpListForAlarmTask getSettingsService() {
		return settingsService;
	}

	private static GetAlarmInListRequest getInventoryService() {
		return inventoryService;
	}

	private static SetAlarmStatusRequest getUploadService() {
		return uploadService;
	}

	private static GetCityListTask getDownloadService() {
		return downloadService;
	}

	private static GetSdCardInfoTask getTicketService() {
		return ticketService;
	}

	private static GetGroupListTask getSyncService() {
		return syncService;
	}

	private static GetMpListByGroupIdTask getCacheService() {
		return cacheService;
	}

	private static SearchMpListRequest getRouteService() {
		return routeService;
	}

	private static GetMpListForMapTask getStatusService() {
		return statusService;
	}

	private static ChangePasswordRequest getLoginService() {
		return loginService;
	}

	private static CheckAuthCodeRequest getConfigService() {
		return configService;
	}

	private static GetBusinessCtntTask getLogService() {
		return logService;
	}

	private void runTicketLedger(Ticket ticket, SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyParamTask(this, callback,
					ticket)).start();
			return;
		}
		
		ledgerService.setCallback(callback);
		ledgerService.setBillingAccount(ticket);
	}

	private void refreshProfile(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyStopTask(this, callback)).start();
			return;
		}

		profileService.setCallback(callback);
		profileService.load();
	}

	private void setRoute(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new ManagerSetRouteTask(this, callback,
					key)).start();
			return;
		}
		
		routeService.setCallback(callback);
		routeService.setMpName(key);
	}

	private void runSearch(SoapCallback callback, String text,
			int count) {
		if (offlineMode) {
			// As with runStringIntRequest, count is dropped and 0 is sent on both paths.
			new Thread(new NotifyIndexTask(this, callback,
					text, 0)).start();
			return;
		}
		

		searchService.setCallback(callback);
		searchService.setVersionParams(text, 0);
	}

	private void runTicketPaged(Ticket ticket, SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyAnswerTask(this, callback,
					ticket)).start();
			return;
		}

		pageService.setCallback(callback);
		pageService.setBillingAccount(ticket);
	}

	private void refreshSettings(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new ManagerRefreshSettingsTask(this, callback))
					.start();
			return;
		}
		
		settingsService.setCallback(callback);
		settingsService.load();
	}

	private void setFeature(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new NotifyNameTask(this, callback, key))
					.start();
			return;
		}
		
		featureService.setCallback(callback);
		featureService.setPuId(key);
	}

	private void runDispatch(SoapCallback callback, String text,
			int count) {
		if (offlineMode) {
			// Unlike the other text-and-count methods, this one passes the count through.
			new Thread(new NotifyTextCountTask(this, callback,
					text, count)).start();
			return;
		}
		
		dispatchService.setCallback(callback);
		dispatchService.setPhoneAuthParams(text, count);
	}

	private void flushLog(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyResetTask(this, callback)).start();
			return;
		}
		
		logService.setCallback(callback);
		logService.load();
	}

	private void setInvoice(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new NotifyKeyTask(this, callback, key))
					.start();
			return;
		}
		
		invoiceService.setCallback(callback);
		invoiceService.setKey(key);
	}

	private static EditBillingAccountRequest getPageService() {
		return pageService;
	}

	private void flushCards(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new NotifyClearTask(this, callback)).start();
			return;
		}
		
		cardService.setCallback(callback);
		cardService.load();
	}

	private void setOrder(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new NotifyTagTask(this, callback, key))
					.start();
			return;
		}
		
		orderService.setCallback(callback);
		orderService.setNoticeFlag(key);
	}

	private static GetBillingAccountTask getProfileService() {
		return profileService;
	}

	private void setContract(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new NotifyCodeTask(this, callback, key))
					.start();
			return;
		}
		
		contractService.setCallback(callback);
		contractService.setNoticeFlag(key);
	}

	/**
	 * One of the few public entry points, so callers outside this class reach the group-list
	 * request through here.
	 */
	public final void refreshSync(SoapCallback callback) {
		if (offlineMode) {
			new Thread(new ManagerRefreshSyncTask(this, callback))
					.start();
			return;
		}

		syncService.setCallback(callback);
		syncService.load();
	}

	public final void executeQuery(SoapCallback callback, String key) {
		if (offlineMode) {
			new Thread(new ManagerSetCacheTask(this, callback,
					key)).start();
			return;
		}
		
		cacheService.setCallback(callback);
		cacheService.setGroupId(key);
	}

	public final void runEndpointRequest(SoapCallback callback,
			Endpoint endpoint) {
		if (offlineMode) {
			new Thread(new DeliverEndpointTask(this, callback,
					endpoint)).start();
			return;
		}
		
		statusService.setCallback(callback);
		statusService.setRequest(endpoint);
	}
}
