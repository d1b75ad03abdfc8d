package unnamed;

/**
 * Options a socket connection is opened with; released with the task or resource that holds
 * them when they report themselves disposable.
 */
public interface ConnectOptions extends Disposable {
}
