/*
 * Creates socket tasks for the service layer. createFromIndex gives a WakeUpTask for a PREFETCHED
 * resource, createFromPair gives a SocketTask for a PREFETCHED resource with non-null options, and
 * createFromIndexAndValue gives a SocketTask from a uri. Each of the three requires a url starting
 * with "socket". isValid and toByteCode classify a task by its uri, and the private static helpers
 * hold the same checks.
 */
package unnamed;

public final class IoTaskFactory implements ValueCodec{
	
	private static IoTask createSocketTask(IoResource r){
		// Unlike the other creators, this one does not require the PREFETCHED state.
		if(r == null || !r.url.startsWith("socket")) return null;
		SocketTask st = new SocketTask(r, r.config);
		return st;
	}
	public static IoTask createPrefetchedSocketTask(IoResource r, int type){
		if(r == null || !r.state.equals(ResourceState.PREFETCHED) || !r.url.startsWith("socket")) return null;
		if(type == TYPE_WAKE_UP) return new WakeUpTask(r);
		// Any type other than TYPE_WAKE_UP yields null.
		return null;
	}
	private static IoTask createSocketTask(IoResource r, ConnectOptions cfg){
		if(r == null || cfg == null || !r.state.equals(ResourceState.PREFETCHED) || !r.url.startsWith("socket")) return null;
		SocketTask st = new SocketTask(r, cfg);
		return st;
	}
	private static IoTask createSocketTask(String uri, int taskType, ConnectOptions option){
		SocketTask st = null;
		if(uri.startsWith("socket")){
			st = new SocketTask(uri, option);
		}else{
			Logger2.log("IoTaskFactory", "no create task!");
		}
		return st;
	}
	private static boolean hasSupportedScheme(IoTask t){
		if(t.uri.startsWith("socket") || t.uri.startsWith("http") || t.source != null){
			return true;
		}else{
			return false;
		}
	}
	
	private static byte typeOfTask(IoTask t){
		byte type = 0;
		String[] value = AddressSplitter.split(t.uri);
		if(value[0].equals("socket")){
			type = TYPE_SOCKET;
		}else if(value[0].equals("http")){
			type = TYPE_HTTP;
		}
		return type;
	}
	
	/**
	 * Codes returned by toByteCode (TYPE_SOCKET, TYPE_HTTP) and accepted by
	 * createPrefetchedSocketTask (TYPE_WAKE_UP).
	 */
	static final byte TYPE_ONE = 1,
			TYPE_HTTP = 2,
			TYPE_SOCKET = 3,
			TYPE_FOUR = 4,
			TYPE_FIVE = 5,
			TYPE_SIX = 6,
			TYPE_SEVEN = 7,
			TYPE_WAKE_UP = 8;
	
	public IoTaskFactory(){}

	@Override
	public final BaseTask3 createFromIndex(Object src, int intr) {
		// The int argument is taken as the task type, so only TYPE_WAKE_UP (8) produces a task.
		return IoTaskFactory.createPrefetchedSocketTask((IoResource)src, intr);
	}

	@Override
	public final BaseTask3 createFromPair(Object a, Object b) {
		IoResource r = (IoResource) a;
		ConnectOptions cfg = (ConnectOptions) b;
		if(r == null || cfg == null || !r.state.equals(ResourceState.PREFETCHED) || !r.url.startsWith("socket")) return null;
		SocketTask st = new SocketTask(r, cfg);
		return st;
	}

	@Override
	public final BaseTask3 createFromIndexAndValue(Object src, int intr, Object src2) {
		IoTask st = null;
		String uri = (String) src;
		ConnectOptions option = (ConnectOptions) src2;
		if(uri.startsWith("socket")){
			st = new SocketTask(uri, option);
		}else{
			Logger2.log("IoTaskFactory", "no create task!");
		}
		return st;
	}

	@Override
	public final boolean isValid(BaseTask3 task) {
		IoTask t = (IoTask) task;
		// A task with a null uri throws here before source is checked.
		if(t.uri.startsWith("socket") || t.uri.startsWith("http") || t.source != null) return true;
		else return false;
	}

	@Override
	public final byte toByteCode(BaseTask3 task) {
		byte type = 0;
		IoTask t = (IoTask) task;
		String[] value = AddressSplitter.split(t.uri);
		// Returns 3 for a "socket" scheme, 2 for "http" and 0 for anything else.
		if(value[0].equals("socket")){
			type = TYPE_SOCKET;
		}else if(value[0].equals("http")){
			type = TYPE_HTTP;
		}
		return type;
	}
	
}
