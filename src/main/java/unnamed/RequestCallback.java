/*
 * Relays the three SoapCallback events to the activity of the owning RequestRunnable: start goes
 * to onRequestStart, errors keep their code and message, and results go to onResult.
 */
package unnamed;

final class RequestCallback implements SoapCallback {
   final RequestRunnable task;

   RequestCallback(RequestRunnable task) {
      this.task = task;
   }

   @Override
   public final void onStart() {
      this.task.activity.onRequestStart();
   }

   @Override
   public final void onError(int code, String message) {
      this.task.activity.onError(code, message);
   }

   @Override
   public final void onSuccess(Object result) {
      this.task.activity.onResult(result);
   }
}
