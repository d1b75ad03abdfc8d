package unnamed;

/**
 * Request code paired with PackageDownloadWorker.TASK_CODE.
 */
public final class PackageDownloadRequest extends MessageCodes {

	public static final int REQUEST_CODE = 131076;
	
	final PackageDownloadWorker worker;

	private PackageDownloadRequest(PackageDownloadWorker worker){
		this.worker = worker;
	}
	
	@Override
	public final int getCode() {
		return REQUEST_CODE;
	}

}
