/*
 * Listener for a SOAP call: a start, a result object, or an error.
 */
package unnamed;

public interface SoapCallback {
    void onStart();

    void onSuccess(Object object);

    void onError(int code, String info);
}
