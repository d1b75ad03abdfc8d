package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Serialized contact entries on their way to or from a buffer file. Entries wait in pending until
 * writeTo stores them in the file as a 4-byte length followed by the bytes; storedLength counts
 * the bytes stored so far, readOffset how far a reader has got, bufferedSize the bytes pending.
 */
public final class DownloadBuffer extends BaseTask2 {
	public static final int TYPE_BUFFER = 0xffffc009;
	static final int MAX_BUFFERED = 262144;

	public int storedLength;
	public int readOffset;
	public int bufferedSize;
	public List pending = new LinkedList();
	public BufferState state;

	public DownloadBuffer(boolean disposable) {
		this.disposable = disposable;
	}

	public void append(String entry) {
		pending.add(entry);
		bufferedSize += entry.getBytes().length;
	}

	public boolean isFull() {
		return bufferedSize >= MAX_BUFFERED;
	}

	public void writeTo(OutputStream out) throws IOException {
		DataOutputStream stream = new DataOutputStream(out);
		for (Object entry : pending) {
			byte[] bytes = ((String) entry).getBytes();
			stream.writeInt(bytes.length);
			stream.write(bytes);
			storedLength += bytes.length + 4;
		}
		stream.flush();
		pending.clear();
		bufferedSize = 0;
	}

	@Override
	public int getCode() {
		return TYPE_BUFFER;
	}

	@Override
	public void dispose() {
		pending.clear();
		state = null;
		super.dispose();
	}
}
