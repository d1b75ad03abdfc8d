/*
 * Relays the three SoapCallback events to the activity of the owning ActivityLoadRunnable: onStart
 * goes to onRequestStart, onError passes its code and message on unchanged, and onSuccess hands
 * the result to onResult.
 */
package unnamed;

final class ActivityLoadCallback implements SoapCallback {
   final ActivityLoadRunnable task;

   ActivityLoadCallback(ActivityLoadRunnable task) {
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
