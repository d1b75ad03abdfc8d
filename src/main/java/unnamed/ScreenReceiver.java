/*
 * Reacts to each broadcast by changing scheduler state. Screen off arms a wake-up or cancels it,
 * screen on notifies the scheduler, refresh replaces any pending wake-up with an immediate
 * refresh, and an alarm fires the matching entry's task.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


/**
 * Receives the screen on/off broadcasts plus the manager's own refresh and alarm actions, and
 * routes each to the shared TaskScheduler.
 */
final class ScreenReceiver extends BroadcastReceiver {

    final TaskScheduler manager;

    ScreenReceiver(TaskScheduler wakemanager)
    {
        super();
        manager = wakemanager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            manager.screenOn = false;
            // A wake interval of zero or less means no periodic wake-up while the screen is off.
            if (manager.settings.wakeInterval.get() > 0L)
                manager.scheduleWakeUp(manager.settings.wakeInterval.get());
            else
                manager.cancelWakeUp();
        } else
        if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            manager.screenOn = true;
            manager.onScreenOn();
        } else
        if (manager.refreshAction.equals(intent.getAction())) {
            manager.cancelWakeUp();
            manager.refresh();
        } else
        if (manager.alarmAction.equals(intent.getAction())) {
            // The alarm's id travels as an int extra keyed by the action string; a missing extra
            // yields 0, which matches no entry unless some hash code is 0.
            int id = intent.getIntExtra(manager.alarmAction, 0);
            AlarmEntry alarmentry = manager.alarms.get(id);
            // The same guard as AlarmEntry.onCancel: the entry must exist, be armed and have a
            // running task.
            if (alarmentry != null && alarmentry.scheduled && alarmentry.task != null && alarmentry.task.isRunning())
                alarmentry.task.sendRequest();
            // A check is scheduled 200 ms later after every alarm broadcast, even when no entry
            // matched.
            manager.scheduleCheck(200L);
        }
    }
}
