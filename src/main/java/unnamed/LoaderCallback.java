/*
 * Disposable callback for a loader's completion, result, progress and cancellation.
 */
package unnamed;

public interface LoaderCallback extends Disposable {
	
	public void onComplete();
	
	public void onResult(SoapCallback2 result);

	public void onProgress(long progress);	

	public void onCancel();

}
