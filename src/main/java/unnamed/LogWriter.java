/*
 * Closeable log sink taking a tag, level, message and throwable, returning an int.
 */
package unnamed;

import java.io.Closeable;

public interface LogWriter extends Closeable {

  public int log(String tag, LogLevel level, String message, Throwable tr);
}
