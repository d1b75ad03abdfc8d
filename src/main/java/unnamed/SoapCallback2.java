/*
 * Declares the lifecycle of a cancellable SOAP call: start it with execute using a listener,
 * priority and timeout, check isRunning, and cancel or release it.
 */
package unnamed;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.io.IOException;

public interface SoapCallback2 {
    void release();
    void onFinish();
    boolean isRunning();
    void sendRequest();
    void cancel();
    void execute(TaskCallback listener, Priority priority, int timeout);
    void invoke() throws OperationApplicationException, RemoteException, IOException, IllegalAccessException;
}
