/*
 * Runs Runnables in posting order on dedicated background HandlerThreads. A lazily created
 * singleton owns the "TaskQueue" thread, and addHeavyTask forwards work to a second instance whose
 * "HeavyTaskQueue" thread starts only on first use.
 */
package works.jubilee.timetree.util

import android.os.Handler
import android.os.HandlerThread
import kotlin.jvm.JvmStatic

class BackgroundTaskQueue private constructor(thread: String) {
        companion object {
            /**
             * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls to
             * instance create only one queue.
             */
            private val INSTANCE: Lazy<BackgroundTaskQueue> =
                lazy { BackgroundTaskQueue("TaskQueue") }

            @JvmStatic
            val instance: BackgroundTaskQueue
                get() = INSTANCE.value
        }

        /**
         * Each construction starts its own thread immediately, and its Looper backs the Handler
         * that every post on this instance goes through.
         */
        private val handler = HandlerThread(thread).let {
            it.start()
            Handler(it.looper)
        }

        private fun postToHandler(task: Runnable) {
            handler.post(task)
        }

        /**
         * Per-instance and lazy: no heavy thread exists until addHeavyTask is first called, and a
         * heavy queue created this way never creates one of its own.
         */
        private val heavyTaskQueue: BackgroundTaskQueue by lazy {
            BackgroundTaskQueue("HeavyTaskQueue")
        }

        fun addHeavyTask(task: Runnable) {
            heavyTaskQueue.postToHandler(task)
        }
}
