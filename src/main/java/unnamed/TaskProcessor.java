/*
 * Runs the scheduler's dispatch loop on its own thread. It takes tasks from the scheduler's
 * sequencer queue and skips any already cancelled or completed. A task that is not locked goes to
 * its group's worker if one is alive and accepts it; otherwise it goes through the pool's
 * core-worker, queue and extra-worker steps. A locked task runs on this thread and is queued again
 * unless cancelled or detached. Setting running to false ends the loop, after which the queue is
 * cleared and scheduler.onStop is called.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class TaskProcessor extends Thread implements Disposable {

    final TaskScheduler scheduler;
    /**
     * Volatile so another thread can stop the loop. A thread blocked in queue.take only sees the
     * change once take returns or is interrupted, since the interrupt is swallowed and the loop
     * then rechecks the flag.
     */
    public volatile boolean running = true;
    /**
     * Created lazily on the first pooled task and dropped by dispose; the next pooled task then
     * creates a new pool.
     */
    WorkerPool worker;

    public TaskProcessor(TaskScheduler scheduler) {
        super();
        this.scheduler = scheduler;
        setName("taskService-processor");
    }

    @Override
    public final void dispose() {
        worker = null;
    }

    @Override
    public final boolean isDisposable() {
        return true;
    }

    @Override
    public final void run() {
        TaskQueue queue = scheduler.sequencer;
        // mode 1 fetches the next task and -1 dispatches a freshly taken one. Case 0, running the
        // task inline, is reached only by falling through from -1 for a locked task.
        int mode = 1;
        BaseTask3 task = null;
        while (running) {
            poll: {
                switch (mode) {
                    case -1:
                        task.resetStartTime();
                        if (!task.isLocked()) {
                            if (worker == null) {
                                worker = new WorkerPool(scheduler, queue);
                            }
                            WorkerPool pool = worker;
                            if (task == null) {
                                throw new NullPointerException();
                            }
                            dispatch: {
                                // tasks of a group go to the group's own worker while it is alive
                                if (task.workerId != 0) {
                                    ReentrantLock lock = pool.mainLock;
                                    lock.lock();
                                    noGroupWorker: {
                                        try {
                                            GroupWorker groupWorker = (GroupWorker) pool.workerById.get(task.workerId);
                                            // Falls back to the pool when the group worker is
                                            // absent or stopped, or when its queue refuses the
                                            // task.
                                            if (groupWorker == null || !groupWorker.running || !groupWorker.queue.offer(task)) {
                                                break noGroupWorker;
                                            }
                                            // The group worker's thread is interrupted only while
                                            // its lock can be taken, so a worker holding its lock
                                            // is left alone. The pool's mainLock stays held across
                                            // the lookup, the offer and the interrupt.
                                            if (groupWorker.tryLock()) {
                                                try {
                                                    groupWorker.thread.interrupt();
                                                } finally {
                                                    groupWorker.unlock();
                                                }
                                            }
                                        } finally {
                                            lock.unlock();
                                        }
                                        break dispatch;
                                    }
                                }
                                int state = pool.ctl.get();
                                // With fewer live workers than corePoolSize, a core worker is
                                // started with this task as its first. For example, with
                                // corePoolSize 2 and one worker, a second core worker is added. If
                                // that fails, the state is read again.
                                if (TaskScheduler.getValueBits(state) < pool.corePoolSize) {
                                    if (pool.addWorker(task, true)) {
                                        break dispatch;
                                    }
                                    state = pool.ctl.get();
                                }
                                // Otherwise the task is queued while the state is negative. If a
                                // recheck finds it no longer negative, the task is taken back out
                                // and rejected. If no workers are left, a worker with no first
                                // task is started to drain the queue.
                                if (TaskScheduler.isNegative(state) && pool.workQueue.offer(task)) {
                                    int recheck = pool.ctl.get();
                                    if (!TaskScheduler.isNegative(recheck)) {
                                        boolean removed = pool.workQueue.remove(task);
                                        pool.tryTerminate();
                                        if (removed) {
                                            pool.reject(task);
                                            break dispatch;
                                        }
                                    }
                                    if (TaskScheduler.getValueBits(recheck) == 0) {
                                        pool.addWorker(null, false);
                                    }
                                } else if (!pool.addWorker(task, false)) {
                                    pool.reject(task);
                                }
                            }
                            mode = 1;
                            task = null;
                            continue;
                        }
                        // not pooled: run it on this thread
                    case 0:
                        try {
                            // The task runs on this dispatch thread, so a long task delays all
                            // other dispatching.
                            task.attachCurrentThread();
                            task.invoke();
                            task.updateState();
                        } catch (Exception e) {
                            task.error = e;
                            task.reportError();
                            task.onFinish();
                            task.submit(task);
                        } finally {
                            // Runs whether or not invoke threw. onProcessed is signalled and a
                            // task that is not ready is released. Any task not cancelled or
                            // detached gets status 0 and is queued again, so it will be taken and
                            // run once more.
                            scheduler.onProcessed();
                            if (!task.isReady()) {
                                task.release();
                            }
                            if (!task.cancelled && !task.detached) {
                                task.status = 0;
                                queue.offer(task);
                            }
                        }
                        mode = 1;
                        task = null;
                        break;
                    case 1:
                        break;
                    case 2:
                        break poll;
                    default:
                        continue;
                }
                try {
                    // Interrupts and other failures of take are swallowed. task stays null, so
                    // control leaves the poll block, signals onProcessed and goes back to
                    // fetching.
                    task = queue.take();
                } catch (InterruptedException e) {
                } catch (Exception e) {
                }
                if (task != null) {
                    // A taken task that is cancelled or completed is dropped without signalling
                    // onProcessed.
                    if (!task.cancelled && !task.completed) {
                        mode = -1;
                        continue;
                    }
                    task = null;
                    continue;
                }
            }
            scheduler.onProcessed();
            mode = 1;
        }
        // Pending tasks are discarded before the scheduler is told that the processor has stopped.
        queue.clear();
        scheduler.onStop();
    }
}
