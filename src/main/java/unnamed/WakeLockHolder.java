/*
 * Manages one partial wake lock with a caller-given tag. onError creates it, onConfirm acquires it
 * and onCancel releases it. onError must run first, because the other two dereference wakeLock.
 */
package unnamed;

import android.os.PowerManager;

final class WakeLockHolder implements ConfirmListener {

    private PowerManager.WakeLock wakeLock;
    final TaskScheduler manager;

    WakeLockHolder(TaskScheduler wakemanager) {
        super();
        manager = wakemanager;
    }

    @Override
    public final void onConfirm()
    {
        wakeLock.acquire();
    }

    @Override
    public final void onError(String s)
    {
        wakeLock = manager.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, s);
        // Without reference counting, a single release undoes any number of acquires.
        wakeLock.setReferenceCounted(false);
    }

    @Override
    public final void onCancel()
    {
        wakeLock.release();
    }
}
