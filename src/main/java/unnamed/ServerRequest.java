package unnamed;

/**
 * Request code paired with ServerWorker.TASK_CODE.
 */
public final class ServerRequest extends MessageCodes {

	public static final int REQUEST_CODE = 131119;
	
	final ServerWorker worker;

	private ServerRequest(ServerWorker worker){
		this.worker = worker;
	}
	
	@Override
	public final int getCode() {
		return REQUEST_CODE;
	}

}
