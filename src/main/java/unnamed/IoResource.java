/*
 * Tracks one stream connection: its url, connect options, channel handle, lifecycle state, pending
 * flag, reference count and a 65536-byte buffer. State starts UNREALIZED, becomes REALIZED in
 * setHandle and PREFETCHED in markPrefetched, which also clears pending and the inherited
 * disposable flag. It becomes INVAILD in dispose, which then closes the handle with apply(false),
 * disposes the held resource if it reports disposable, and calls the superclass dispose.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class IoResource extends BaseTask2 implements BooleanIoAction{
	
	/**
	 * Evaluates to 4097; getCode returns it.
	 */
	public static final int TYPE_STREAM = 4096|1;
	
	public final String url;
	
	public ResourceState state;
	public ConnectOptions config; // 建立连接参数
	public StreamChannel handle;
	public boolean ready, active;
	public final AtomicBoolean pending = new AtomicBoolean(true);
	public final AtomicInteger refCount = new AtomicInteger(0); // 引用计数
	public final ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
	private Disposable resource;
	final int hash;
	
	static final int BUFFER_SIZE = 4096 * 16;
	
	{
		hash = hashCode();
		state = ResourceState.UNREALIZED;
	}
	
	private void setHandle(StreamChannel cc){
		handle = cc;
		state = ResourceState.REALIZED;
	}
	private void setConfig(ConnectOptions cfg){
		config = cfg;
	}
	private void setResource(Disposable d){
		resource = d;
	}
	private int nextRefCount(){
		// A negative count is reset to zero first, and the count before incrementing is returned,
		// so with -2 it returns 0 and leaves 1.
		if(refCount.get() < 0) refCount.set(0);
		return refCount.getAndIncrement();
	}
	private void markActive(){
		active = true;
	}
	private boolean isActive(){
		return active;
	}
	private boolean isDone(){
		// A fresh resource counts as done, since pending stays true until markPrefetched.
		return state == ResourceState.INVAILD || pending.get();
	}
	private ResourceState getState(){
		return state;
	}
	private void reset(){
		state = ResourceState.UNREALIZED;
		pending.set(true);
		refCount.set(0);
		active = false;
		disposable = true;
	}
	private ConnectOptions getConfig(){
		return config;
	}
	private StreamChannel getHandle(){
		return handle;
	}
	private Disposable getResource(){
		return resource;
	}
	// 关闭Handle
	@Override
	public final void apply(boolean intr) throws IOException {
		if(handle!= null) handle.apply(intr);
	}
	
	@Override
	public final void dispose(){
		state = ResourceState.INVAILD;
		
		if(handle != null){
			try {
				// Close errors are printed and swallowed so the held resource below is still
				// released.
				handle.apply(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		handle = null;
		
		if(resource != null) {
			if(resource.isDisposable()){
				resource.dispose();
			}
		}
		
		resource = null;
		super.dispose();
	}
	public final boolean isReusable() {
		return false;
	}

	@Override
	public final int getCode() {
		return TYPE_STREAM;
	}
	
	public final boolean hasRefs(){
		return refCount.get() > 0;
	}
	
	public final int release(){
		active = false;
		// Returns the count before decrementing, so it may go negative, which nextRefCount later
		// clamps to zero.
		return refCount.getAndDecrement();
	}
	
	public final void markPrefetched(){
		state = ResourceState.PREFETCHED;
		disposable = false;
		pending.set(false);
	}
	
	public IoResource(String uri, ConnectOptions option){
		url = uri;
		config = option;
	}
	
}
