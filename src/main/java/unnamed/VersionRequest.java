package unnamed;

/**
 * Request code paired with VersionWorker.TASK_CODE.
 */
public final class VersionRequest extends MessageCodes {

	public static final int REQUEST_CODE = 131112;
	
	final VersionWorker worker;

	private VersionRequest(VersionWorker worker){
		this.worker = worker;
	}
	
	@Override
	public final int getCode() {
		return REQUEST_CODE;
	}

}
