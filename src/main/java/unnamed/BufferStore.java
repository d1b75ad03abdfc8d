package unnamed;

import java.io.Closeable;

/**
 * Store of buffered data kept in a file; closing writes it out and releases the file.
 */
public interface BufferStore extends Closeable {
}
