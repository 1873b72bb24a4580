/*
 * Runs Runnables on background HandlerThreads, and each TaskQueue starts its own thread when it is
 * constructed. The shared instance creates a second queue on a thread named HeavyTaskQueue the
 * first time addHeavyTask is called. Every heavy task is posted there, and because one looper
 * drives that thread, heavy tasks run one at a time in the order they were posted.
 */
package works.jubilee.timetree.util

import android.os.Handler
import android.os.HandlerThread

/**
 * [TaskQueue] is used to manage tasks asynchronously for better performance.
 */
class TaskQueue private constructor(
    thread: String
) {

    private val handler: Handler
    /**
     * Lazy, so the heavy thread is started only on first use. Each TaskQueue would create its own
     * heavy queue.
     */
    private val heavyTaskQueue: TaskQueue by lazy { createHeavyTaskQueue() }

    init {
        val handlerThread = HandlerThread(thread)
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    private fun post(task: Runnable) {
        handler.post(task)
    }

    fun addHeavyTask(task: Runnable) {
        heavyTaskQueue.post(task)
    }

    companion object {

        @JvmStatic
        val instance: TaskQueue by lazy { createTaskQueue() }

        private fun createTaskQueue(): TaskQueue {
            return TaskQueue(TAG)
        }

        /**
         * Creates the separate queue that runs heavy tasks.
         */
        private fun createHeavyTaskQueue(): TaskQueue {
            return TaskQueue(HEAVY_TAG)
        }
    }
}

private const val TAG = "TaskQueue"
private const val HEAVY_TAG = "HeavyTaskQueue"
