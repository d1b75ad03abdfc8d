/*
 * Logging contract with verbose, debug, info, warn and error levels, each taking a tag plus a
 * message, a throwable or both. It extends Thread.UncaughtExceptionHandler, so an implementation
 * can also be installed as a thread's uncaught-exception handler.
 */
package unnamed;

public abstract interface Logger extends Thread.UncaughtExceptionHandler {
	public abstract void verbose(String tag, String msg);

	public abstract void verbose(String tag, String msg, Throwable t);

	public abstract void verbose(String tag, Throwable t);

	public abstract void debug(String tag, String msg);

	public abstract void debug(String tag, String msg, Throwable t);

	public abstract void debug(String tag, Throwable t);

	public abstract void info(String tag, String msg);

	public abstract void info(String tag, String msg, Throwable t);

	public abstract void warn(String tag, String msg);

	public abstract void warn(String tag, String msg, Throwable t);

	public abstract void error(String tag, String msg);

	public abstract void error(String tag, String msg, Throwable t);
}
