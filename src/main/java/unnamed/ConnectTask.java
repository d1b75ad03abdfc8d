package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * 连接任务
 */
public final class ConnectTask extends IoTask implements SelectorHolder {

    public static final int TYPE_CONNECT = -4094;

    /**
     * Selector waiting for the connection to complete
     */
    Selector selector;

    /**
     * Non-blocking connection state
     */
    ConnectState connectState;

    /**
     * Connected
     */
    volatile boolean connected;

    /**
     * Connect timeout
     */
    final long timeoutMillis = TimeUnit.SECONDS.toMillis(60);

    public ConnectTask(String uri, ConnectOptions runtime) {
        super(0, uri, runtime);
    }

    /**
     * Return the Selector
     */
    @Override
    public final Selector getSelector() {
        return selector;
    }

    /**
     * Open the connection through a `ConnectState`;
     * when the connection is ready, pass it to the
     * `Resource`, and wakeup EventLoop.
     */
    @Override
    public final void invoke() throws IOException {
        selector = Selector.open();
        connectState = new ConnectState(this);
        ConnectState connState = connectState;
        {
            String s = uri;

            // enforce only connect once
            if (connState.started) {
                throw new IllegalStateException();
            }

            String[] ss = AddressSplitter.split(s);
            Logger2.log(null, "Actually to Connect: " + s);
            SocketChannel channel;
            // Reuses a channel only when the state already holds an open one; otherwise a new
            // non-blocking socket is opened.
            if (connState.channel != null && connState.channel.isOpen()) {
                channel = connState.channel;
            } else {
                channel = SocketChannel.open();
                channel.configureBlocking(false);
                Socket socket = channel.socket();
                socket.setTcpNoDelay(true);
                // Linger of one second bounds how long close() may wait to flush unsent data.
                socket.setSoLinger(true, 1);
                Logger2.log(null, "sokcet otption:R-" + socket.getReceiveBufferSize() + " :S-" + socket.getSendBufferSize() + " :T-" + socket.getSoTimeout());
            }
            // The key is registered on connState.selector, while invoke() selects on
            // this.selector; completion is only seen if both refer to the same Selector.
            connState.key = channel.register(connState.selector,
                    SelectionKey.OP_CONNECT);
            {
                long now = System.currentTimeMillis();
                connState.startMillis = now;
            }
            // Resolves the host here, so the logged "DNS time" is measured from the startMillis
            // set just before.
            InetSocketAddress address = new InetSocketAddress(ss[1],
                    Integer.parseInt(ss[2]));
            long now = System.currentTimeMillis();
            Logger2.log(null, "DNS time mills:" + (now - connState.startMillis));
            channel.connect(address);
            connState.channel = channel;
        }

        //
        // 设置超时
        {
            // The deadline uses the same 60000 ms as the select below, giving one timeout budget.
            setDeadline(timeoutMillis, TimeUnit.MILLISECONDS);
        }

        int num = selector.select(timeoutMillis);
        // A zero count means no key became ready within timeoutMillis, so this is reported as a
        // socket timeout.
        if (num <= 0) {
            throw new SocketTimeoutException();
        }
        Iterator<SelectionKey> iter = selector.selectedKeys().iterator();
        while (iter.hasNext()) {
            SelectionKey key = iter.next();
            // Removed before handling so a key is not reprocessed by a later select on the same
            // Selector.
            iter.remove();
            if (key.isValid() && key.isConnectable()) {
                // finishConnect may return false while still pending; in that case nothing is
                // handed over and invoke() returns.
                if (((SocketChannel) key.channel()).finishConnect()) {
                    connected = true;

                    //
                    // 连接完成，转交连接给Resource
                    {
                        source = new IoResource(uri, config);
                        IoResource resource = source;
                        resource.handle = connectState;
                        resource.state = ResourceState.REALIZED;
                        source.markPrefetched();
                    }
                    //
                    // 连接成功
                    {
                        // 解除注册
                        ConnectState connState2 = connectState;
                        // Cancels interest in OP_CONNECT and drops the attachment so this Selector
                        // no longer refers to the channel.
                        connState2.key.cancel();
                        connState2.key.attach(null);
                        connState2.key = null;
                    }
                    EventLoop loop = EventLoop.getInstance();
                    loop.taskQueue.offer(this);
                    // The task is queued before the loop is started so the loop finds it on its
                    // first pass.
                    if (!loop.isRunning() && !loop.startLoop(true, 0)) {
                        throw new IllegalStateException("LSocketTask is invalid");
                    }
                    loop.wakeup();
                    submit(source, Priority.WAKE_UP);
                }
            }
        }
    }

    /**
     * An attempt that has not connected; a connected channel belongs to the resource.
     */
    final boolean isActive() {
        return !connected;
    }

    /**
     * Abort connection if active
     */
    @Override
    public final void dispose() {
        if (connectState != null && isActive()) {
            try {
                connectState.apply(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (selector != null) {
            try {
                selector.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        selector = null;

        super.dispose();
    }

    /**
     * Wakeup the Selector
     */
    @Override
    public final void wakeup() {
        if (selector != null && selector.isOpen()) {
            selector.wakeup();
        }
    }

    /**
     * Mark ConnectTask as terminated
     */
    @Override
    public final void stop() {
        super.stop();
        // Set after super.stop() so both flags hold whatever the parent does.
        stopped = true;
        cancelled = true;
    }

    @Override
    public final int getCode() {
        return TYPE_CONNECT;
    }
}
