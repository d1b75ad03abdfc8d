package unnamed;

/**
 * Code that ConfigTask.onAccept matches.
 */
public final class ConfigRequest extends MessageCodes {

	public static final int REQUEST_CODE = 131074;
	
	final ConfigWorker worker;

	private ConfigRequest(ConfigWorker worker){
		this.worker = worker;
	}
	
	@Override
	public final int getCode() {
		return REQUEST_CODE;
	}

}
