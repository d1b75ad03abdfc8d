/*
 * A channel that opens by name, reports readiness, whether it is open, and how many bytes are
 * available. Its mode constants are bit flags that can be combined.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;

public interface StreamChannel extends BooleanIoAction {

	boolean isReady();

    boolean open(String name, boolean flag) throws IOException;

	boolean isOpen() throws ClosedChannelException;

	int available();

    public static final int MODE_WRITE = 0x01;
    public static final int MODE_READ = 0x02;
    public static final int MODE_APPEND = 0x04;
    public static final int MODE_EXCLUSIVE = 0x08;
    /**
     * Equals MODE_WRITE | MODE_READ, that is 0x01 | 0x02 = 0x03.
     */
    public static final int MODE_READ_WRITE = 0x03;

}
