package unnamed;

/**
 * Request code paired with ImageWorker.TASK_CODE.
 */
public final class ImageRequest extends MessageCodes {

	public static final int REQUEST_CODE = 131114;
	
	final ImageWorker worker;

	private ImageRequest(ImageWorker worker){
		this.worker = worker;
	}
	
	@Override
	public final int getCode() {
		return REQUEST_CODE;
	}

}
