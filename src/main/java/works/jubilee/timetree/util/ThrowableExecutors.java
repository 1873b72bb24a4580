/*
 * Builds thread pools and scheduled executors whose jobs are timed and checked when they finish.
 * Each executor's before and after hooks feed its own JobMonitor. The monitor logs jobs that run
 * longer than 50 ms and reports ThreadPoolException failures to an optional ExceptionListener. An
 * Error thrown inside a Future-wrapped job is rethrown on the worker thread. RunningJob bundles a
 * job's future, start time, timeout and originating thread, and TaskTimeoutError carries a
 * supplied stack trace.
 */
package works.jubilee.timetree.util;

import timber.log.Timber;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class ThrowableExecutors {
  /**
   * Called from afterExecute, so it runs on the worker thread that ran the failing job.
   */
  public static interface ExceptionListener {
    public void doJobAtException(Throwable throwable);
  }

  // Logs slow jobs and reports ThreadPoolExceptions raised by jobs to the listener.
  private static class JobMonitor {
    /**
     * Per-thread, because one monitor serves every worker of its executor and each worker runs one
     * job at a time.
     */
    private final ThreadLocal<Long> startTime = new ThreadLocal<Long>();

    private void handleJobFinished(Runnable r, Throwable t, ExceptionListener listener) {
      // The get() result is unboxed, so recordStartTime must already have run on this thread; the
      // executor calls beforeExecute before each job, which sets it.
      long duration = System.currentTimeMillis() - startTime.get();
      // Example: a job that starts at 1000 ms and ends at 1075 ms gives 75 and is logged; 50 or
      // less is not.
      if (duration > 50) {
        Timber.d("duration : %s", duration);
      }
      Throwable exception = null;
      // A throwable passed in directly is reported only if it is a ThreadPoolException; any other
      // direct failure is not forwarded to the listener.
      if (t != null) {
        if (t instanceof ThreadPoolException) {
          exception = t;
        }
      } else if (r instanceof Future<?>) {
        try {
          Future<?> f = (Future<?>) r;
          // Only a finished, non-cancelled future is read, so get() returns without blocking and
          // cannot throw a cancellation.
          if (f.isDone() && !f.isCancelled()) {
            f.get();
          }
        } catch (ExecutionException e) {
          if (e.getCause() instanceof ThreadPoolException) {
            // The ExecutionException wrapper is reported, with the ThreadPoolException as its
            // cause.
            exception = e;
          } else if (e.getCause() instanceof Error) {
            // An Error from the job is rethrown, so it propagates on the worker thread instead of
            // staying inside the future.
            throw (Error) e.getCause();
          }
        } catch (InterruptedException ie) {
          // ignored
        }
      }

      if (exception != null) {
        Timber.e(exception, JobMonitor.class.getSimpleName());
        if (null != listener) {
          listener.doJobAtException(exception);
        }
      }
    }

    private void recordStartTime(Thread t, Runnable r) {
      // Stores the current time for the calling worker thread only.
      startTime.set(System.currentTimeMillis());
    }

    static void onBeforeExecute(JobMonitor jobWatchDog, Thread t, Runnable r) {
      jobWatchDog.recordStartTime(t, r);
    }

    static void onAfterExecute(JobMonitor jobWatchDog, Runnable r, Throwable t, ExceptionListener listener) {
      jobWatchDog.handleJobFinished(r, t, listener);
    }
  }

  private static class MonitoredThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Each executor gets its own monitor. The listener may be null, in which case failures are
     * only logged.
     */
    private JobMonitor jobs = new JobMonitor();
    private ExceptionListener exceptionListener;

    public MonitoredThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, ExceptionListener exceptionListener) {
      super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
      this.exceptionListener = exceptionListener;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
      super.afterExecute(r, t);
      JobMonitor.onAfterExecute(jobs, r, t, exceptionListener);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
      super.beforeExecute(t, r);
      // Recording the start after super.beforeExecute keeps any setup time in the superclass out
      // of the measured duration.
      JobMonitor.onBeforeExecute(jobs, t, r);
    }
  }

  /**
   * Applies the same monitoring to scheduled jobs. These are all wrapped in futures, so their
   * failures arrive through the get() path rather than the throwable argument.
   */
  private static class MonitoredScheduledExecutor extends ScheduledThreadPoolExecutor {
    private JobMonitor jobs = new JobMonitor();
    private ExceptionListener exceptionListener;
    public MonitoredScheduledExecutor(int corePoolSize, ThreadFactory threadFactory, ExceptionListener exceptionListener) {
      super(corePoolSize, threadFactory);
      this.exceptionListener = exceptionListener;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
      super.afterExecute(r, t);
      JobMonitor.onAfterExecute(jobs, r, t, exceptionListener);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
      super.beforeExecute(t, r);
      JobMonitor.onBeforeExecute(jobs, t, r);
    }
  }

  /**
   * Only this exception type, when thrown by a job, reaches an ExceptionListener.
   */
  public static class ThreadPoolException extends RuntimeException {
    private static final long serialVersionUID = -5881543409126261507L;
    public ThreadPoolException(String detailMessage) {
      super(detailMessage);
    }
  }

  public static class TaskTimeoutError extends Error {
    private static final long serialVersionUID = -9173385646053703053L;
    /**
     * Static and only ever set to true, so after any TaskTimeoutError is constructed,
     * isTaskTimeoutError returns true for the whole process.
     */
    private static boolean isTaskTimeoutError = false;
    public TaskTimeoutError(StackTraceElement[] originStack) {
      isTaskTimeoutError = true;
      // Replaces the stack trace with the supplied frames, so the error points there rather than
      // to where it was constructed.
      setStackTrace(originStack);
    }
    public static boolean isTaskTimeoutError() {
      return isTaskTimeoutError;
    }
  }

  public static class RunningJob {
    final Future<?> future;
    final long startedTime;
    final long timeout;
    /**
     * Read on each call, so the stack trace reflects whatever thread the reference holds at that
     * moment.
     */
    AtomicReference<Thread> originThreadRef;
    final Runnable afterJob;

    public RunningJob(Future<?> future, long startedTime, long timeout, AtomicReference<Thread> originThreadRef, Runnable afterJob) {
      this.future = future;
      this.startedTime = startedTime;
      this.timeout = timeout;
      this.originThreadRef = originThreadRef;
      this.afterJob = afterJob;
    }

    public Runnable getAfterJob() {
      return afterJob;
    }

    public Future<?> getFuture() {
      return future;
    }
    /**
     * Returns null when no thread is held; otherwise it returns that thread's current stack, not
     * its stack when the job started.
     */
    public StackTraceElement[] getOriginThreadStackTrace() {
      Thread thread = originThreadRef.get();
      if (thread != null) {
        return thread.getStackTrace();
      }
      return null;
    }
    public long getStartedTime() {
      return startedTime;
    }
    public long getTimeout() {
      return timeout;
    }
  };

  public static ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, ExceptionListener exceptionListener) {
    // One worker with an unbounded queue, so jobs run one at a time in the order they were
    // submitted.
    return new MonitoredThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, exceptionListener);
  }

  public static ExecutorService newCachedThreadPool(ThreadFactory threadFactory, ExceptionListener exceptionListener) {
    // With no core threads and a SynchronousQueue, each job goes to an idle thread or a new one.
    // Thread count is effectively unbounded, and idle threads exit after 60 seconds.
    return new MonitoredThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory, exceptionListener);
  }

  public static ScheduledExecutorService newScheduledThreadPool(int corePoolSize, ThreadFactory threadFactory, ExceptionListener exceptionListener) {
    // Keeps corePoolSize threads for delayed and periodic jobs.
    return new MonitoredScheduledExecutor(corePoolSize, threadFactory, exceptionListener);
  }

  public static ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory) {
    // This overload and the two below it pass a null listener, so ThreadPoolExceptions are logged
    // but not forwarded.
    return new MonitoredThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, null);
  }

  public static ExecutorService newCachedThreadPool(ThreadFactory threadFactory) {
    return new MonitoredThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory, null);
  }

  public static ScheduledExecutorService newScheduledThreadPool(int corePoolSize, ThreadFactory threadFactory) {
    return new MonitoredScheduledExecutor(corePoolSize, threadFactory, null);
  }
}
