package unnamed;

/**
 * Request code paired with TextDownloadWorker.TASK_CODE.
 */
public final class TextDownloadRequest extends MessageCodes {

	public static final int REQUEST_CODE = 131075;
	
	final TextDownloadWorker worker;

	private TextDownloadRequest(TextDownloadWorker worker){
		this.worker = worker;
	}
	
	@Override
	public final int getCode() {
		return REQUEST_CODE;
	}

}
