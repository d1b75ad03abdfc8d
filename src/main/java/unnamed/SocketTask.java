/*
 * Runs an I/O task on the single shared EventLoop. With an existing resource, it rejects an
 * unrealized or invalid state. If a close is pending on the resource, it records a
 * ClosedChannelException and flags the loop's pendingClose; otherwise it queues itself and counts
 * a reference on the resource. It then makes sure the loop is running, wakes it, and rethrows any
 * recorded error. Without a resource, it hands a new ConnectTask built from uri and config to the
 * manager.
 */
package unnamed;

import java.nio.channels.ClosedChannelException;

public final class SocketTask extends IoTask {
    public static final int ERROR_CODE = -4095;
    private SocketTask(final IoResource _source){
        super(_source);
    }

    public SocketTask(final IoResource _source, final ConnectOptions _options) {
        super(_source, _options);
    }

    public SocketTask(final String _host, final ConnectOptions _options) {
        super(_host, _options);
    }

    @Override
    public final void invoke() {
        if (source != null) {
            if(source.state.equals(ResourceState.UNREALIZED) ||
                    source.state.equals(ResourceState.INVAILD)) {
                throw new IllegalStateException("iosession is invaild!");
            }

            final EventLoop loop = EventLoop.getInstance();
            if((source.pending.get())){
                error = new ClosedChannelException();
                loop.pendingClose.set(true);
            }else{
                if (loop.taskQueue.offer(this) && source != null) {
                    // A negative count is reset to 0 before the increment, so a successfully
                    // queued task always leaves the count at 1 or more.
                    if(source.refCount.get() < 0) source.refCount.set(0);
                    source.refCount.getAndIncrement();
                }
            }


            // The recorded error is thrown only after the loop is running and has been woken with
            // pendingClose already set.
            if (loop.isRunning() || loop.startLoop(true, 0)) {
                loop.wakeup();
                if(hasError()){
                    // sneakyThrow lets invoke rethrow ClosedChannelException, a checked exception,
                    // without declaring it.
                    throw sneakyThrow(error);
                }
            }else{
                throw new IllegalStateException("LSocketTask is invalid");
            }
        } else {
            final ConnectTask connectTask = new ConnectTask(uri, config);
            manager.addTask(connectTask, listenerId);
        }
    }

    @Override
    public final void updateState() {
        // detached is true exactly when this task has no source, and it is set before the base
        // update runs.
        detached = source == null;
        super.updateState();
    }

    @Override
    public final int getCode() {
        return ERROR_CODE;
    }

    private boolean hasError() {
        return error != null;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
