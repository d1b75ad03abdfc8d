/*
 * Base class for a bound service that sends integer commands to its ActionReceivers, batched into
 * one broadcast. sendCommand wraps each command in a Bundle. It broadcasts the bundle at once
 * together with every queued bundle, or it queues the bundle instead. Queueing happens while
 * sendingFlag is set or no receiver is registered. It also happens when the last send was 200 ms
 * or less ago; then it raises sendingFlag and submits a FlushTask to taskExecutor. The static
 * accessors let code outside the class reach the queue, flag, action name and send time.
 * Subclasses supply the permission, key and handlers.
 */
package com.pelnelor.tina.android.ipc.framework;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FlushTask;
import unnamed.ServiceBinder;
import unnamed.ServiceBinderImpl;
import unnamed.ServiceEnvironment;
import unnamed.TaskScheduler;

public abstract class BaseService extends Service {

    /**
     * Minimum gap between two direct broadcasts; also handed to FlushTask.
     */
    private static final long THROTTLE_INTERVAL_MS = 200L;

    public final ServiceBinder binder = new ServiceBinderImpl(this);

    // registered ActionReceivers
    public final HashMap actionReceivers = new HashMap(4);

    /**
     * Receivers added through registerTrackedReceiver; onDestroy unregisters them together with
     * actionReceivers.
     */
    private final LinkedList registeredReceivers = new LinkedList();

    public TaskScheduler taskExecutor;

    /**
     * While true, sendCommand only queues; the throttled branch sets it.
     */
    private final AtomicBoolean sendingFlag = new AtomicBoolean(false);

    /**
     * Starts at 0, so a first send that finds receivers and a clear flag is never throttled.
     */
    private volatile long lastSendTime;

    private String actionName;

    /**
     * Thread-safe queue of bundles waiting for the next batch.
     */
    private Queue pendingBundles;

    /**
     * Set in onCreate to the most recently created service.
     */
    private static BaseService instance;

    // Constructor ----------------------------------------------------------------------

    public BaseService() {
        super();
        this.pendingBundles = new ConcurrentLinkedQueue();
        // Replaced in onCreate by a name built from the package.
        this.actionName = "com.android.tina.service.ui.action." + hashCode();
    }

    // public methods ----------------------------------------------

    public abstract String getServiceKey();

    public abstract String getBroadcastPermission();


    // protected methods ------------------------------------------

    protected abstract void handleAction(String action);

    protected abstract void handleActionWithData(String action, String dataString);

    protected abstract void handleActionWithExtras(String action, String extra1, String extra2);

    protected abstract void handleCommand(int cmd, Bundle data);

    protected abstract Bundle getStatusBundle();

    // Service ----------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        // taskExecutor must be set before any client binds, since throttled sends submit to it.
        if (taskExecutor == null) {
            throw new RuntimeException("ATaskService isn't start!");
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind for later binds.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceEnvironment.init(this, false);
        // For package a.b and hash 42 this gives a.b.service.ui.action.42, the action carried by
        // every broadcast from sendCommand.
        this.actionName = getPackageName() + ".service.ui.action." + hashCode();
        instance = this;
    }

    @Override
    public void onDestroy() {
        this.taskExecutor.stop();
        // Unregisters every receiver in both collections, then clears both.
        if (!actionReceivers.isEmpty()) {
            for (Object actionReceiver : actionReceivers.values()) {
                unregisterReceiver((BroadcastReceiver) actionReceiver);
            }
        }
        actionReceivers.clear();
        if (!this.registeredReceivers.isEmpty()) {
            for (Object receiver : registeredReceivers) {
                unregisterReceiver((BroadcastReceiver) receiver);
            }
        }
        registeredReceivers.clear();
        super.onDestroy();
    }

    private void registerTrackedReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
        registeredReceivers.add(receiver);
    }

    private static BaseService getInstance() {
        return instance;
    }

    // static accessors ----------------------------------------------

    public static long setLastSendTime(BaseService service, long time) {
        service.lastSendTime = time;
        return time;
    }

    public static String getActionName(BaseService service) {
        return service.actionName;
    }

    public static AtomicBoolean getSendingFlag(BaseService service) {
        return service.sendingFlag;
    }

    public static Queue getPendingBundles(BaseService service) {
        return service.pendingBundles;
    }

    public final void sendCommand(int cmd, Bundle data) {
        Bundle cmdData = new Bundle();
        cmdData.putInt("cmd", cmd);

        // 正在下发中或尚无接收者 先缓存
        if (sendingFlag.get() || actionReceivers.isEmpty()) {
            pendingBundles.add(cmdData);
            return;
        }

        // 合并 并发送
        if (System.currentTimeMillis() - lastSendTime > THROTTLE_INTERVAL_MS) {
            ArrayList bundles = new ArrayList(pendingBundles.size() + 1);
            Iterator ite = pendingBundles.iterator();
            while (ite.hasNext()) {
                bundles.add(ite.next());
                // Removing through the iterator empties the queue while it is copied, so no bundle
                // is sent twice.
                ite.remove();
            }
            bundles.add(cmdData);
            Intent it = new Intent(actionName);
            it.putParcelableArrayListExtra("bundle", bundles);
            // A null permission leaves the broadcast open to any receiver.
            sendBroadcast(it, getBroadcastPermission());
            lastSendTime = System.currentTimeMillis();
            return;
        } else {
            // 节流时间内 缓存之
            while (!sendingFlag.get() && !sendingFlag.compareAndSet(false, true)) {
                
            }
            // When the loop above exits, sendingFlag is true, so later calls queue at the top
            // until the flag is cleared.
            pendingBundles.add(cmdData);

            // FlushTask receives this service and THROTTLE_INTERVAL_MS; the static accessors
            // expose the state it may need.
            taskExecutor.submit(new FlushTask(this, THROTTLE_INTERVAL_MS, TimeUnit.MILLISECONDS), false);
        }
    }
}
