/*
 * Callback contract for a task that is also Disposable: lifecycle events, a result map, status
 * queries, a name-keyed value store and progress.
 */
package unnamed;

import java.util.Map;

public interface TaskCallback extends Disposable {
    void onStart();

    void onComplete();

    void onResult(Map result);

    void onError(Exception e);

    boolean isSuccess();

    boolean isCancelled();

    int getResultCode();

    Exception getError();

    void putValue(String name, Object value);

    Object getValue(String name);

    boolean isTimeout();

    void setProgress(int progress);

    int getProgress();
}
