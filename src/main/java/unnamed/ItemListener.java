/*
 * Contract reporting byte progress, accept or reject decisions, a count and readiness.
 */
package unnamed;

public interface ItemListener {
	void onProgress(int bytesLoaded);
	boolean onAccept(TaskCallback taskCallback, TaskScheduler taskScheduler);
	boolean onReject(TaskCallback taskCallback, TaskScheduler taskScheduler);
	int getCount();
	boolean isReady();
}
