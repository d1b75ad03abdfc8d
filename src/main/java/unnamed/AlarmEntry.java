/*
 * Ties one wake-up alarm to a task, using this object's hash code as its key. The hash code is the
 * key in the scheduler's alarms map, the PendingIntent request code and an int extra on the
 * broadcast, so ScreenReceiver can find the entry again when the alarm fires. onProgress arms the
 * alarm and sets scheduled, onComplete clears the flag and cancels the alarm, and onResult stores
 * the task that onCancel or the receiver may trigger. dispose cancels, unregisters the entry and
 * drops the task.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

final class AlarmEntry implements LoaderCallback {

    final TaskScheduler manager;
    /**
     * Volatile, so the broadcast receiver reads the latest value written here.
     */
    volatile boolean scheduled;
    SoapCallback2 task;

    public AlarmEntry(TaskScheduler wakemanager) {
        super();
        manager = wakemanager;
        // The entry is registered before the constructor returns, so the receiver can resolve it
        // as soon as any alarm is set; dispose undoes this.
        wakemanager.alarms.put(hashCode(), this);
    }

    private final PendingIntent buildAlarmIntent()
    {
        Intent intent = new Intent(manager.alarmAction);
        intent.putExtra(manager.alarmAction, hashCode());
        // A repeat call cancels the existing intent and makes a new one with these extras.
        return PendingIntent.getBroadcast(manager.context, hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private final PendingIntent findExistingIntent()
    {
        Intent intent = new Intent(manager.alarmAction);
        // This returns null when no matching intent exists.
        return PendingIntent.getBroadcast(manager.context, hashCode(), intent, PendingIntent.FLAG_NO_CREATE);
    }

    @Override
    public final void onProgress(long l) {
        // A negative time means "default delay from now": for example, -1 becomes
        // currentTimeMillis() + defaultDelay.
        if (l < 0L)
            l = System.currentTimeMillis() + TaskScheduler.defaultDelay;
        Intent intent = new Intent(manager.alarmAction);
        intent.putExtra(manager.alarmAction, hashCode());
        PendingIntent pendingintent = PendingIntent.getBroadcast(manager.context, hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (pendingintent != null) {
            // The flag is only set when an intent was actually obtained, so a failed lookup leaves
            // the entry unscheduled.
            scheduled = true;
            // The time is wall-clock milliseconds and wakes the device.
            manager.alarmManager.set(AlarmManager.RTC_WAKEUP, l, pendingintent);
        }
    }

    @Override
    public final void onResult(SoapCallback2 soapcallback2) {
        task = soapcallback2;
    }

    @Override
    public final void onComplete() {
        scheduled = false;
        Intent intent = new Intent(manager.alarmAction);
        // PendingIntent matching ignores extras, so this bare intent with the same action and
        // request code finds the one armed in onProgress.
        PendingIntent pendingintent = PendingIntent.getBroadcast(manager.context, hashCode(), intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingintent != null)
            manager.alarmManager.cancel(pendingintent);
    }

    @Override
    public final void onCancel() {
        // All three checks must pass: the alarm must still be armed, a task must have been set,
        // and that task must be running.
        if (scheduled && task != null && task.isRunning())
            task.sendRequest();
    }

    @Override
    public final void dispose() {
        // The alarm is cancelled before the entry leaves the map, so no pending broadcast is left
        // pointing at a removed id.
        onComplete();
        manager.alarms.remove(hashCode());
        task = null;
    }

    @Override
    public final boolean isDisposable() {
        return true;
    }
}
