/*
 * Listener told of ProgressKind events, either alone, with a count, or with a retry count.
 */
package unnamed;

public interface ProgressListener2 {
	
	void onEvent(ProgressKind kind);
	
	void onEventWithCount(ProgressKind kind, int count);
	
	void onEventRetry(ProgressKind kind, int count);

}
