package unnamed;

/**
 * Request code paired with UserInfoWorker.TASK_CODE.
 */
public final class UserInfoRequest extends MessageCodes {

	public static final int REQUEST_CODE = 131113;
	
	final UserInfoWorker worker;

	private UserInfoRequest(UserInfoWorker worker){
		this.worker = worker;
	}
	
	@Override
	public final int getCode() {
		return REQUEST_CODE;
	}

}
