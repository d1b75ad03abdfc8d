package unnamed;

/**
 * Request code paired with FileDownloadWorker.TASK_CODE.
 */
public final class FileDownloadRequest extends MessageCodes {

	public static final int REQUEST_CODE = 131100;
	
	final FileDownloadWorker worker;

	private FileDownloadRequest(FileDownloadWorker worker){
		this.worker = worker;
	}
	
	@Override
	public final int getCode() {
		return REQUEST_CODE;
	}

}
