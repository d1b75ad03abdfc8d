/*
 * Adds a cancel flag and deadline arithmetic based on a task's startTime and seconds. Example:
 * with seconds 5, startTime 1000 and now 7000, isExpired is true (5000 < 6000) and remainingDelay
 * is -1000.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class ExpiringFlagTask
  implements Attributes
{
  protected boolean active = true;

  @Override
  public final void cancel()
  {
    this.active = false;
  }

  @Override
  public final boolean isActive()
  {
    return this.active;
  }

  @Override
  public final boolean isExpired(long now, BaseTask3 task)
  {
    return TimeUnit.SECONDS.toMillis(task.seconds) < now - task.startTime;
  }

  @Override
  public final long remainingDelay(long now, BaseTask3 task)
  {
    return TimeUnit.SECONDS.toMillis(task.seconds) + task.startTime - now;
  }
}
