/*
 * A delay queue of BaseTask3 objects, sorted by the given comparator and guarded by one
 * ReentrantLock. offer and reschedule insert under that lock and signal notEmpty when the head may
 * have changed. take blocks until the head's delay runs out, telling the TaskScheduler when it
 * idles (onStart) or sleeps to a deadline (onTick). A taken task with positive remaining is pushed
 * back by that amount and re-queued instead of returned.
 */
package unnamed;

import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TaskQueue
{
  /**
   * Holds -1 while no timed wait is pending; otherwise it holds the deadline that take is sleeping
   * towards.
   */
  public final AtomicLong nextWakeTime;
  TaskScheduler listener;
  final transient Condition notEmpty;
  final transient ReentrantLock lock;
  /**
   * Stamp counter for offer; take resets it to 0 each time it finds the queue empty.
   */
  int sequence;
  /**
   * The comparator decides both order and equality, so a task comparing equal to a queued one is
   * not added.
   */
  final TreeSet<BaseTask3> tasks;
  final AtomicInteger waiting;

  public TaskQueue(Comparator<BaseTask3> comparator, TaskScheduler listener)
  {
    ReentrantLock newLock = new ReentrantLock();
    this.lock = newLock;
    this.notEmpty = newLock.newCondition();
    this.waiting = new AtomicInteger(0);
    this.nextWakeTime = new AtomicLong(-1L);
    this.tasks = new TreeSet<>(comparator);
    this.listener = listener;
  }

  private BaseTask3 peekTask()
  {
    BaseTask3 task = null;
    try
    {
      task = this.tasks.first();
    }
    catch (NoSuchElementException e)
    {
      // the queue is empty
    }
    return task;
  }

  private BaseTask3 pollTask()
  {
    BaseTask3 result = null;
    BaseTask3 head = peekTask();
    if (head != null && this.tasks.remove(head))
    {
      head.status = 0;
      result = head;
    }
    return result;
  }

  private BaseTask3 pollReady()
  {
    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      BaseTask3 head = peekTask();
      if (head == null)
        return null;
      if (head.getRemaining(TimeUnit.MILLISECONDS) > 0L)
        head.status |= 0x8000000;
      else
        head.status &= 0x40ffffff;
      if (head.status < 0)
        return null;
      BaseTask3 task = pollTask();
      assert (task != null);
      if (!isEmpty())
        this.notEmpty.signalAll();
      return task;
    }
    finally
    {
      lock.unlock();
    }
  }

  /**
   * Clears under the lock without signalling waiters.
   */
  public final void clear()
  {
    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      this.tasks.clear();
    }
    finally
    {
      lock.unlock();
    }
  }

  private boolean isEmpty()
  {
    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      boolean empty = this.tasks.isEmpty();
      return empty;
    }
    finally
    {
      lock.unlock();
    }
  }

  private int size()
  {
    return this.tasks.size();
  }

  public final BaseTask3 take()
    throws InterruptedException
  {
    ReentrantLock lock = this.lock;
    // The lock is taken interruptibly so a blocked taker can be stopped. Because the lock is
    // reentrant, the nested offer and isEmpty calls can take it again without blocking.
    lock.lockInterruptibly();
    try
    {
      while (true)
      {
        BaseTask3 head = peekTask();
        if (head == null)
        {
          this.waiting.set(1);
          this.sequence = 0;
          this.listener.onStart();
          this.notEmpty.await();
          continue;
        }
        long delay = head.getRemaining(TimeUnit.NANOSECONDS);
        // cancelled, completed or re-timed (dirty) tasks are taken without waiting for their delay
        boolean immediate = head.cancelled || head.completed || head.dirty;
        // A head still in its delay is waited on. The loop then re-reads the head, because offer
        // may have put an earlier task in front.
        if ((delay > 0L) && !immediate)
        {
          this.waiting.set(1);
          this.nextWakeTime.set(head.deadline);
          this.listener.onTick(head.deadline);
          this.notEmpty.awaitNanos(delay);
          continue;
        }
        BaseTask3 task = pollTask();
        assert (task != null);
        if (task == null)
          throw new NullPointerException("Check TreeSet.remove -> Compare(t1,t2)!");
        if (!isEmpty())
          this.notEmpty.signalAll();
        this.nextWakeTime.set(-1L);
        if ((task == null) || (task.remaining <= 0L))
          return task;
        // Example: deadline 1000 with remaining 500 becomes deadline 1500 with remaining 0, and
        // the task is queued again instead of being returned.
        task.deadline += task.remaining;
        task.remaining = 0L;
        offer(task);
      }
    }
    finally
    {
      lock.unlock();
    }
  }

  public final boolean offer(BaseTask3 task)
  {
    boolean result = false;
    if (task != null)
    {
      ReentrantLock lock = this.lock;
      lock.lock();
      try
      {
        BaseTask3 head = peekTask();
        task.dirty = false;
        // Each offer stamps the next number, e.g. 1, 2, 3 after take last reset the counter.
        int next = 1 + this.sequence;
        this.sequence = next;
        task.sequenceNo = next;
        if (this.tasks.add(task))
        {
          task.status = (1 + task.status);
          task.status = (0x40ffffff & task.status);
          // Signals only when the queue was empty or the new task sorts before the old head,
          // because only then can a waiting take's wake time move earlier.
          if ((head == null) || (this.tasks.comparator().compare(task, head) < 0))
            this.notEmpty.signalAll();
          result = true;
          return result;
        }
        // On a duplicate, the task's own stamp steps back by one and false is returned.
        task.sequenceNo = (-1 + task.sequenceNo);
        return result;
      }
      finally
      {
        lock.unlock();
      }
    }
    return result;
  }

  public final boolean reschedule(BaseTask3 task)
  {
    boolean result = false;
    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // Removes the task and offers it again so it gets a fresh position and stamp; a task that is
      // not queued gives false.
      if ((this.tasks.contains(task)) && (this.tasks.remove(task)))
      {
        task.status = 0;
        result = offer(task);
      }
      return result;
    }
    finally
    {
      lock.unlock();
    }
  }
}
