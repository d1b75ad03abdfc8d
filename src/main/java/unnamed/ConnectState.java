package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * One socket connection: its channel, the Selector it is registered with (that of the task that
 * opens it), its key there and when the attempt started. Once connected it is the stream a
 * resource holds as its handle.
 */
public final class ConnectState implements StreamChannel {
	boolean started;
	SocketChannel channel;
	final Selector selector;
	SelectionKey key;
	long startMillis;

	public ConnectState(SelectorHolder holder) {
		selector = holder.getSelector();
	}

	@Override
	public boolean isReady() {
		return channel != null && channel.isConnected();
	}

	/**
	 * Connects to name (scheme://host:port), blocking while it connects when block is true;
	 * true once connected.
	 */
	@Override
	public boolean open(String name, boolean block) throws IOException {
		String[] ss = AddressSplitter.split(name);
		started = true;
		startMillis = System.currentTimeMillis();
		channel = SocketChannel.open();
		channel.configureBlocking(block);
		return channel.connect(new InetSocketAddress(ss[1], Integer.parseInt(ss[2])));
	}

	/**
	 * False before a channel is opened; a channel closed since then throws.
	 */
	@Override
	public boolean isOpen() throws ClosedChannelException {
		if (channel == null)
			return false;
		if (!channel.isOpen())
			throw new ClosedChannelException();
		return true;
	}

	/**
	 * Bytes that can be read without waiting.
	 */
	@Override
	public int available() {
		if (!isReady())
			return 0;
		try {
			return channel.socket().getInputStream().available();
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * Closes the connection; with wake, a select waiting on the Selector returns.
	 */
	@Override
	public void apply(boolean wake) throws IOException {
		if (key != null)
			key.cancel();
		key = null;
		if (channel != null)
			channel.close();
		if (wake && selector != null && selector.isOpen())
			selector.wakeup();
	}
}
