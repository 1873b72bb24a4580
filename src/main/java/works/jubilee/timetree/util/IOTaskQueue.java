/*
 * Runs background work on named threads and returns results to the Android main thread. The shared
 * instance owns a HandlerThread for general tasks, plus three further IOTaskQueue objects for
 * heavy, remote and bitmap work, each with one serial thread, and an IOTaskExecutor for DB tasks.
 * The add and remove methods route a Runnable to one of these. TaskRunner posts a delegate to the
 * main looper after its task. DB tasks go through a single-thread executor whose futures a
 * TimeCheckerThread awaits in submission order.
 */
package works.jubilee.timetree.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class IOTaskQueue
{
    /**
     * volatile so that the unsynchronized first read in getInstance sees a fully built queue.
     */
    private volatile static IOTaskQueue instance;
    private HandlerThread handlerThread;
    private String threadName;
    private Handler handler;
    /**
     * Bound to the main looper, so every delegate, after-job and UI task runs on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the instance from getInstance sets these four fields; queues made by the private
     * constructor leave them null. Call the routing methods only on the shared instance.
     */
    private IOTaskExecutor dbTaskExecutor;
    private IOTaskQueue remoteTaskQueue;
    private IOTaskQueue heavyTaskQueue;
    private IOTaskQueue bitmapTaskQueue;

    /**
     * getLooper waits until the new thread's looper is ready, so handler posts always land on that
     * thread.
     */
    private IOTaskQueue(String threadName)
    {
        this.threadName = threadName;
        this.handlerThread = new HandlerThread(threadName);
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    public static IOTaskQueue getInstance()
    {
        if (instance == null) {
            synchronized (IOTaskQueue.class)
            {
                if (instance == null)
                {
                    // publish the instance only after all sub-queues are set up
                    IOTaskQueue queue = new IOTaskQueue("TaskQueue");
                    queue.heavyTaskQueue = new IOTaskQueue("HeavyTaskQueue");
                    queue.remoteTaskQueue = new IOTaskQueue("remoteTaskQueue");
                    queue.dbTaskExecutor = new IOTaskExecutor("dbTaskQueue");
                    queue.bitmapTaskQueue = new IOTaskQueue("bitmapTaskQueue");
                    instance = queue;
                }
            }
        }
        return instance;
    }

    public IOTaskQueue getRemoteTaskQueue()
    {
        return this.remoteTaskQueue;
    }

    public IOTaskQueue getBitmapTaskQueue()
    {
        return this.bitmapTaskQueue;
    }

    public HandlerThread getHandlerThread()
    {
        return this.handlerThread;
    }

    /**
     * quit drops messages still waiting in each looper, while executor shutdown lets already
     * submitted DB jobs finish. After the checker is interrupted, their after-jobs may not be
     * posted.
     */
    public void stopAll()
    {
        quitThread();
        this.heavyTaskQueue.quitThread();
        this.remoteTaskQueue.quitThread();
        this.dbTaskExecutor.stop();
        this.bitmapTaskQueue.quitThread();
    }

    private void quitThread()
    {
        this.handlerThread.quit();
    }

    public void addTask(Runnable r)
    {
        this.handler.post(r);
    }

    public void addHeavyTask(Runnable r)
    {
        this.heavyTaskQueue.addTask(r);
    }

    public void addRemoteTask(Runnable r)
    {
        this.remoteTaskQueue.addTask(r);
    }

    /**
     * Shares the DB executor, so reminder updates run one at a time with addDBTaskForResult jobs
     * and fall under the same timeout watchdog.
     */
    public void addReminderUpdateTask(IOTaskQueue.NamedRunnable r)
    {
        this.dbTaskExecutor.addTask(r);
    }

    public void addBitmapTask(Runnable r)
    {
        this.bitmapTaskQueue.addTask(r);
    }

    /**
     * The Handler holds the TaskRunner, not r, so pass the returned runner to removeTask to cancel
     * it.
     */
    public TaskRunner addTaskForResult(Runnable r, Runnable delegate)
    {
        TaskRunner runner = new TaskRunner(r, delegate);
        this.handler.post(runner);
        return runner;
    }

    public TaskRunner addHeavyTaskForResult(Runnable r, Runnable delegate)
    {
        return this.heavyTaskQueue.addTaskForResult(r, delegate);
    }

    public TaskRunner addRemoteTaskForResult(Runnable r, Runnable delegate)
    {
        return this.remoteTaskQueue.addTaskForResult(r, delegate);
    }

    public void addDBTaskForResult(IOTaskQueue.NamedRunnable r, Runnable delegate)
    {
        this.dbTaskExecutor.addTaskForResult(r, delegate);
    }

    public TaskRunner addBitmapTaskForResult(Runnable r, Runnable delegate)
    {
        return this.bitmapTaskQueue.addTaskForResult(r, delegate);
    }

    public void addUIThreadTask(Runnable r)
    {
        mainHandler.post(r);
    }

    public TaskRunner addUIThreadTaskForResult(Runnable r, Runnable delegate)
    {
        TaskRunner runner = new TaskRunner(r, delegate);
        mainHandler.post(runner);
        return runner;
    }

    /**
     * removeCallbacks matches by Runnable identity and drops only posts that have not started yet.
     */
    public void removeTask(Runnable r)
    {
        this.handler.removeCallbacks(r);
    }

    public void removeHeavyTask(Runnable r)
    {
        this.heavyTaskQueue.removeTask(r);
    }

    public void removeRemoteTask(Runnable r)
    {
        this.remoteTaskQueue.removeTask(r);
    }

    public void removeDBTask(Runnable r)
    {
        // Always throws; a DB job once submitted cannot be withdrawn through this class.
        throw new UnsupportedOperationException("RemoveDBTask is unsupported.");
    }

    public void removeBitmapTask(Runnable r)
    {
        this.bitmapTaskQueue.removeTask(r);
    }

    public void dispose()
    {
        // On the shared queue, sub-queue threads and the DB executor are stopped as well.
        // The next getInstance builds a fresh set.
        instance = null;
        if (this.dbTaskExecutor != null) {
            stopAll();
        } else {
            quitThread();
        }
    }

    /**
     * Runs task on whichever thread executes it, then posts delegate to the main thread. A null
     * task or delegate just skips that step, and the setters let a no-arg runner be filled in
     * before posting.
     */
    public static class TaskRunner
            implements Runnable
    {
        private Runnable task = null;
        private Runnable delegate = null;

        public TaskRunner()
        {}

        public TaskRunner(Runnable task, Runnable delegate)
        {
            this.task = task;
            this.delegate = delegate;
        }

        @Override
        public void run()
        {
            if (this.task != null) {
                this.task.run();
            }
            // The delegate is posted only after task returns; if task throws, it is never posted.
            if (this.delegate != null) {
                IOTaskQueue.mainHandler.post(this.delegate);
            }
        }

        public Runnable getDelegate()
        {
            return this.delegate;
        }

        public void setDelegate(Runnable delegate)
        {
            this.delegate = delegate;
        }

        public Runnable getTask()
        {
            return this.task;
        }

        public void setTask(Runnable task)
        {
            this.task = task;
        }
    }

    private static class IOTaskExecutor
    {
        private static final int DB_IO_TIMEOUT = 900000;
        private final ExecutorService executor;
        private final BlockingQueue<ThrowableExecutors.RunningJob> queue;
        private final String threadName;
        private final TimeCheckerThread timeCheckerThread;

        private IOTaskExecutor(String threadName)
        {
            this.queue = new LinkedBlockingQueue<>();
            this.threadName = threadName;

            this.executor = ThrowableExecutors.newSingleThreadExecutor(new OvenThreadFactory(this.threadName));

            this.timeCheckerThread = new TimeCheckerThread(this.threadName + "TimeCheckerThread", this.queue);
            this.timeCheckerThread.start();
        }

        public void addTask(IOTaskQueue.NamedRunnable r)
        {
            addTaskForResult(r, null);
        }

        public void addTaskForResult(final IOTaskQueue.NamedRunnable runnable, Runnable afterJob)
        {
            // Set to the worker thread when the job starts, so a timeout can report that thread's
            // stack.
            final AtomicReference<Thread> taskThreadRef = new AtomicReference<>();

            Future<IOTaskQueue.NamedRunnable> future = this.executor.submit(new Callable<IOTaskQueue.NamedRunnable>()
            {
                @Override
                public IOTaskQueue.NamedRunnable call()
                        throws Exception
                {
                    taskThreadRef.set(Thread.currentThread());
                    long start = System.currentTimeMillis();
                    runnable.run();
                    long duration = System.currentTimeMillis() - start;
                    // Logs a job as heavy when it takes at least warningTime ms. With the default
                    // of 100, a 150 ms run is logged and a 99 ms run is not. Exceptions from run
                    // surface through the future.
                    if (duration >= runnable.getWarningTime()) {
                        Logger.w(false, "[Detected HeavyTask] %s / duration : %sms", new Object[] {runnable.getName(), Long.valueOf(duration) });
                    }
                    return runnable;
                }
            });
            // Every DB job gets a 900000 ms (15 minute) limit and carries afterJob for the checker
            // to post.
            ThrowableExecutors.RunningJob task = new ThrowableExecutors.RunningJob(future, System.currentTimeMillis(), 900000L, taskThreadRef, afterJob);

            // The LinkedBlockingQueue has no bound here, so offer always succeeds.
            this.queue.offer(task);
        }

        public void stop()
        {
            this.timeCheckerThread.interrupt();
            this.executor.shutdown();
        }
    }

    public static abstract class NamedRunnable
            implements Runnable
    {
        /**
         * Threshold in ms above which addTaskForResult logs the run as heavy; setWarningTime
         * returns this for chaining.
         */
        private long warningTime = 100L;
        private final String name;

        public NamedRunnable()
        {
            this.name = "";
        }

        public NamedRunnable(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return this.name;
        }

        public long getWarningTime()
        {
            return this.warningTime;
        }

        public IOTaskQueue.NamedRunnable setWarningTime(long warningTime)
        {
            this.warningTime = warningTime;
            return this;
        }
    }

    private static class TimeCheckerThread
            extends Thread
    {
        private BlockingQueue<ThrowableExecutors.RunningJob> queue;

        TimeCheckerThread(String name, BlockingQueue<ThrowableExecutors.RunningJob> queue)
        {
            super(name);
            this.queue = queue;
        }

        @Override
        public void run()
        {
            for (;;)
            {
                if (Thread.currentThread().isInterrupted())
                {
                    break;
                }
                ThrowableExecutors.RunningJob task = null;
                try
                {
                    // Jobs are checked in submission order. Because the executor is
                    // single-threaded, each job's limit starts counting only once the previous job
                    // has finished.
                    task = this.queue.take();

                    task.getFuture().get(task.getTimeout(), TimeUnit.MILLISECONDS);
                    if (task.getAfterJob() != null) {
                        IOTaskQueue.mainHandler.post(task.getAfterJob());
                    }
                }
                catch (InterruptedException ex)
                {
                    break;
                }
                catch (ExecutionException e)
                {
                    // A failed job is logged and its after-job skipped; the loop goes on to the
                    // next job.
                    Logger.e(e);
                }
                catch (TimeoutException e)
                {
                    // Throwing out of run ends this thread, so no later DB job is timed or gets
                    // its after-job posted.
                    throw new ThrowableExecutors.TaskTimeoutError(task.getOriginThreadStackTrace());
                }
            }
        }
    }
}
