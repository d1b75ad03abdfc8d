/*
 * Polls on a fixed period. Each invoke finishes the task once shouldRun succeeds while not paused,
 * or sets a new deadline one period later. For example, new TimeoutTask(5) checks every 5000 ms.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Task that reruns itself every timeout period until shouldRun returns true while not paused.
 */
public abstract class TimeoutTask extends BaseTask3 {

    private long timeoutMillis;

    protected static final int DEFAULT_FLAGS = 0xffffe000;

    public TimeoutTask(int duration) {
        this(duration, TimeUnit.SECONDS);
    }

    public TimeoutTask(long duration, TimeUnit unit) {
        super(0);
        cancelable = true;
        setDeadline(duration, unit);
        // The period is kept in milliseconds so invoke can rearm in one unit, whatever unit the
        // caller gave.
        timeoutMillis = unit.toMillis(duration);
    }

    private void setTimeoutSeconds(int duration) {
        // The pending deadline is cleared before the period changes, so the old schedule does not
        // fire with the stale value.
        unschedule();
        timeoutMillis = TimeUnit.SECONDS.toMillis(duration);
    }

    private void setTimeoutMillis(long duration) {
        timeoutMillis = duration;
    }

    protected abstract boolean shouldRun();

    @Override
    public final void invoke() {
        if (!paused && shouldRun())
            finish();
        else
            setDeadline(timeoutMillis, TimeUnit.MILLISECONDS);

    }

    @Override
    public final void stop() {
        stopped = true;
        super.stop();
    }
}
