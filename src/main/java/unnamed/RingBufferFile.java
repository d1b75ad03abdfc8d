/*
 * Keeps data in a file laid out as a ring. The first 8 bytes hold the head and tail offsets as two
 * ints, and data lives between offset 8 and offset 4194312, which is 4194304 bytes. The
 * constructor opens the file read-write and loads both offsets; they are protected, so subclasses
 * can move them. The two private readers pull at most the 4096 bytes that end at tail into one
 * shared ByteBuffer, joining the two pieces when the data wraps. readBytes then copies those bytes
 * into a new array. close forces changes to storage before it closes the channel and the file.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public abstract class RingBufferFile implements BufferStore {
    protected final String path;
    protected final RandomAccessFile file;
    protected final FileChannel channel;
    protected final ByteBuffer buffer;

    protected int head;
    protected int tail;

    protected RingBufferFile(final String _path) throws IOException {
        path = _path;
        // One 4096-byte buffer is reused by every read, which caps each read at 4096 bytes.
        buffer = ByteBuffer.allocate(4096);
        file = new RandomAccessFile(path, "rw");
        channel = file.getChannel();
        // A file of 8 bytes or less has no usable header, so both positions start at the data start, offset 8.
        if (file.length() > 8) {
            // A new RandomAccessFile starts at offset 0, so these two big-endian ints are the
            // header's head and tail.
            head = file.readInt();
            tail = file.readInt();
        } else {
            head = 8;
            tail = 8;
        }
    }

    private String getPath() {
        return path;
    }

    private void readBuffer() throws IOException {
        int size;
        // When head is below tail the data is contiguous, and reading starts size bytes before
        // tail so the newest bytes are taken. For example, head 8 and tail 1008 give a size of
        // 1000, read from offset 8.
        if (head < tail) {
            // [--H-------T--]
            size = tail - head;
            if (size > 4096) {
                size = 4096;
            }
            channel.position(tail - size);
            ((Buffer) buffer).limit(size);
            channel.read(buffer); // tail - size
        } else {
            // Head at or past tail means the data wraps; equal offsets also take this branch. If
            // more than 4096 data bytes sit before tail, the last 4096 of them are read without
            // wrapping.
            if (tail > 8 + 4096) {
                // [--T-------H--]
                channel.position(tail - 4096);
                ((Buffer) buffer).limit(4096);
                channel.read(buffer); // tail - 4096
            } else {
                // [T---------H--]
                int pt = tail - 8; // from data start to T.
                // For example, tail 108 and head 4194000 give pt 100 and ph 312. Their total of
                // 412 fits in 4096, so 312 bytes are read from offset 4194000 and then 100 bytes
                // from offset 8, oldest first.
                int ph = 4194312 - head; // from H to end.
                size = ph;
                // Because tail is at most 4104 here, pt is at most 4096, so size stays zero or
                // more. Capping size keeps room for all pt wrapped bytes and drops the bytes
                // furthest from tail first.
                if (size + pt > 4096) {
                    size = 4096 - pt;
                }
                channel.position(4194312 - size);
                ((Buffer) buffer).limit(size);
                channel.read(buffer); // 4194312 - size
                ((Buffer) buffer).limit(size + pt);
                // Second read starts at offset 8, the data start, after the first read reached the
                // end of the file region.
                channel.position(8);
                channel.read(buffer);
            }
        }
        ((Buffer) buffer).flip();
    }

    private byte[] readBytes() throws IOException {
        int size;
        byte[] bytes = null;
        if (head < tail) {
            // [--H-------T--]
            size = tail - head;
            if (size > 4096) {
                size = 4096;
            }
            channel.position(tail - size);
            ((Buffer) buffer).limit(size);
            channel.read(buffer); // tail - size
        } else {
            if (tail > 8 + 4096) {
                // [--T-------H--]
                channel.position(tail - 4096);
                ((Buffer) buffer).limit(4096);
                channel.read(buffer); // tail - 4096
            } else {
                // [T---------H--]
                int pt = tail - 8; // from data start to T.
                int ph = 4194312 - head; // from H to end.
                size = ph;
                if (size + pt > 4096) {
                    size = 4096 - pt;
                }
                channel.position(4194312 - size);
                ((Buffer) buffer).limit(size);
                channel.read(buffer); // 4194312 - size
                ((Buffer) buffer).limit(size + pt);
                channel.position(8);
                channel.read(buffer);
            }
        }
        ((Buffer) buffer).flip();
        // If nothing was read, the method returns null. The buffer is cleared only after its bytes
        // are copied into the array.
        if (buffer.hasRemaining()) {
            size = buffer.remaining();
            bytes = new byte[size];
            buffer.get(bytes);
            ((Buffer) buffer).clear();
        }
        return bytes;
    }

    @Override
    public void close() throws IOException {
        // force(true) writes both content and metadata to storage before the channel is closed.
        channel.force(true);
        channel.close();
        file.close();
    }
}
