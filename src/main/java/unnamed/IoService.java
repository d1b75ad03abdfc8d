/*
 * Builds IoTasks through a ValueCodec, either the caller's or the stored factory, and submits each
 * to the TaskScheduler with addTask(task, 0). requestOnFull builds from a resource plus options
 * via createFromPair, and requestFull builds from a uri via createFromIndexAndValue. The other
 * request methods fill defaults such as -1, 0 and null and forward to one of these two. Each
 * returns null when no codec is available, when creation yields null or a disposable task, or when
 * the scheduler refuses the task; only the refusal is logged.
 */
package unnamed;

public final class IoService {
	
	public final TaskScheduler dispatcher;
	/**
	 * Fallback codec used whenever a request passes a null codec; it may be null, in which case
	 * those requests return null.
	 */
	public IoTaskFactory factory;
	
	// 为已预取的资源创建唤醒任务并调度
	private IoTask requestPrefetched(IoResource resource, int taskType, boolean canbePreview, long delay){
		IoTask task = null;
		if(factory!=null && resource!=null){
			// Only the presence of factory is checked; the task comes from the static creator as a
			// wake-up task, which is null unless the resource is PREFETCHED with a socket url.
			task = IoTaskFactory.createPrefetchedSocketTask(resource, IoTaskFactory.TYPE_WAKE_UP);
			if(task == null || task.isDisposable()) return null;
			boolean result =  dispatcher.addTask(task, 0);
			if(!result){
				Logger2.log(null, "request task: "+task.getClass().getSimpleName()+"@"+task.hashCode()+" failed!");
				task = null;
			}
		}
		return task; 
	}
	private IoTask requestWithOptions(IoResource resource, ConnectOptions connectOptions, Object payload){
		// With IoTaskFactory as codec, a task results only for a PREFETCHED socket resource and
		// non-null options, so a null connectOptions always yields null.
		return requestOnFull(null, resource, connectOptions, payload, false, -1, -1, (byte) 0, null, null, 0, null, 0);
	}	
	private IoTask requestWithTimeout(IoResource resource, ConnectOptions connectOptions, Object payload, long delay){
		return requestOnFull(null, resource, connectOptions, payload, false, -1, delay, (byte) 0, null, null, 0, null, 0);
	}
	private IoTask requestWithCallback(IoResource resource, ConnectOptions connectOptions, Object payload, long delay,  int timeout, Attributes attr){
		return requestOnFull(null, resource, connectOptions, payload, false, -1, delay, (byte) 0, null, null, timeout, attr, 0);
	}
	private IoTask requestWithCallbackFlags(IoResource resource, ConnectOptions connectOptions, Object payload, long delay,  int timeout, Attributes attr, byte strategy){
		return requestOnFull(null, resource, connectOptions, payload, false, -1, delay, strategy, null, null, timeout, attr, 0);
	}
	private IoTask requestWithFlags(IoResource resource, ConnectOptions connectOptions, Object payload, boolean priority, int callbackType, Attributes attr){
		return requestOnFull(null, resource, connectOptions, payload, priority, -1, -1, (byte) 0, null, null, callbackType, attr, 0);
	}
	private IoTask requestByUrl(String uri, int taskType, ConnectOptions connectOptions){
		return requestFull(null, uri, taskType, connectOptions, null, false, -1, -1, (byte) 0, null, null, 0, null, 0);
	}
	private IoTask requestByUrlWithFlags(String uri, int taskType, ConnectOptions connectOptions, int flags){
		return requestFull(null, uri, IoTaskFactory.TYPE_SOCKET, connectOptions, null, false, -1, -1, (byte) 0, null, null, 0, null, flags);
	}
	private IoTask requestByUrlFull(String uri, int taskType, ConnectOptions connectOptions, Object payload, boolean priority, int scheduleType,  long delay,  byte strategy, Object intr,  DownloadCallback callback){
		return requestFull(null, uri, taskType, connectOptions, null, false, -1, -1, (byte) 0, null, null, 0, null, 0);
	}
	private IoTask requestByUrlCallback(String uri, int taskType, ConnectOptions connectOptions, Object payload, boolean priority, int callbackType, Attributes attr){
		return requestFull(null, uri, taskType, connectOptions, payload, priority, -1, -1, (byte) 0, null, null, callbackType, attr, 0);
	}
	private IoTask requestByUrlCallbackFlags(String uri, int taskType, ConnectOptions connectOptions, Object payload, boolean priority, int callbackType, Attributes attr, int flags){
		return requestFull(null, uri, taskType, connectOptions, payload, priority, -1, -1, (byte) 0, null, null, callbackType, attr, flags);
	}
	private IoTask requestOn(ValueCodec re, IoResource resource, ConnectOptions connectOptions, Object payload){
		return requestOnFull(re, resource, connectOptions, payload, false, -1, -1, (byte) 0, null, null, 0, null, 0);
	}
	private IoTask requestOnWithFlags(ValueCodec re, IoResource resource, ConnectOptions connectOptions, Object payload, int flags){
		return requestOnFull(re, resource, connectOptions, payload, false, -1, -1, (byte) 0, null, null, 0, null, flags);
	}
	private IoTask requestOnFull(ValueCodec re, IoResource resource, ConnectOptions connectOptions,Object payload, boolean priority, int scheduleType, long delay,  byte strategy, Object intr,  DownloadCallback callback, int callbackType, Attributes attr, int flags){
		if(re == null) re = factory;
		if(re == null) return null;
		// The cast assumes the codec builds IoTask instances; any other BaseTask3 subtype throws
		// ClassCastException here.
		IoTask task = (IoTask) re.createFromPair(resource, connectOptions);
		if(task == null || task.isDisposable()) return null;
		// The payload is attached before addTask so the task already carries it once the scheduler
		// can run it.
		task.payload = payload;
		// Only the task reaches the scheduler; the other arguments are not passed on.
		boolean result = dispatcher.addTask(task, 0);
		if(!result){
			// Logs the task's simple class name and hash code, e.g. "request task: SocketTask@1234
			// failed!", and the caller receives null.
			Logger2.log(null, "request task: "+task.getClass().getSimpleName()+"@"+task.hashCode()+" failed!");
			task = null;
		}
		return task;
	}
	private IoTask requestOnCallback(ValueCodec re, IoResource resource, ConnectOptions connectOptions, Object payload, boolean priority, int callbackType, Attributes attr){
		return requestOnFull(re, resource, connectOptions, payload, priority, -1, -1, (byte) 0, null, null, callbackType, attr, 0);
	}
	private IoTask requestOnCallbackFlags(ValueCodec re, IoResource resource, ConnectOptions connectOptions, Object payload, boolean priority, int callbackType, Attributes attr, int flags){
		return requestOnFull(re, resource, connectOptions, payload, priority, -1, -1, (byte) 0, null, null, callbackType, attr, flags);
	}
	private IoTask requestByUrlOn(ValueCodec re, String uri, int taskType, ConnectOptions connectOptions, int flags){
		return requestFull(re, uri, taskType, connectOptions, null, false, -1, -1, (byte) 0, null, null, 0, null, flags);
	}
	private IoTask requestByUrlOnCallback(ValueCodec re, String uri, int taskType, ConnectOptions connectOptions, Object payload, boolean priority, int callbackType, Attributes attr){
		return requestFull(re, uri, taskType, connectOptions, payload, priority, -1, -1, (byte) 0, null, null, callbackType, attr, 0);
	}
	private IoTask requestByUrlOnCallbackFlags(ValueCodec re, String uri, int taskType, ConnectOptions connectOptions, Object payload, boolean priority, int callbackType, Attributes attr, int flags){
		return requestFull(re, uri, taskType, connectOptions, payload, priority, -1, -1, (byte) 0, null, null,  callbackType, attr, flags);
	}
	
	// 由uri创建任务并提交调度; scheduleType, delay, strategy, intr, callback 不传给调度器
	public final IoTask requestFull(ValueCodec re, String uri, int taskType, ConnectOptions connectOptions,Object payload, boolean priority, int scheduleType, long delay,  byte strategy, Object intr,  DownloadCallback callback, int callbackType, Attributes attr, int flags){
		// With no codec given and no stored factory, nothing is built and null is returned.
		if(re == null) re = factory;
		if(re == null) return null;
		// With IoTaskFactory, only a uri starting with "socket" yields a SocketTask; any other uri
		// is logged and gives null, and a null uri throws NullPointerException.
		IoTask task = (IoTask) re.createFromIndexAndValue(uri, taskType, connectOptions);
		// A task that already reports disposable is never scheduled.
		if(task == null || task.isDisposable()) return null;
		task.payload = payload;
		// Only the task reaches the scheduler, whatever the caller passes.
		boolean result = dispatcher.addTask(task, 0);
		if(!result){
			Logger2.log(null, "request task: "+task.getClass().getSimpleName()+"@"+task.hashCode()+" failed!");
			task = null;
		}
		return task;
	}
	private void setDispatchLimit(int limit){
		if(dispatcher != null){
			// The limit is taken as a listener id: the tasks queued under it are dropped.
			dispatcher.removeTasks(limit);
		}
	}
	private boolean offerCommand(BaseTask l){
		// Returns the scheduler's answer on whether the listener was added.
		return (dispatcher == null ? false : dispatcher.addTaskListener(l));
	}
	
	private IoService(IoTaskFactory re, TaskScheduler dispatcher){
		factory = re;
		// A missing factory is only logged, not rejected; requests without their own codec will
		// then return null.
		if(factory == null) {Logger2.log("IoServic", "No Default IoTaskFactory~");}
		// The dispatcher is mandatory, being final and used by every request and listener call.
		if(dispatcher == null) throw new NullPointerException();
		this.dispatcher = dispatcher;
	}
	
}
