/*
 * Adapts an RxJava Scheduler into a coroutine dispatcher. Each dispatched block, delayed resume
 * and timeout is sent through scheduler.scheduleDirect, and the returned Disposable is used to
 * cancel delayed work.
 */
package valbetec

import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle

class SchedulerDispatcher(val scheduler: Scheduler) : CoroutineDispatcher(), Delay {

    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "Deprecated without replacement as an internal method never intended for public use"
    )
    override suspend fun delay(timeMillis: Long) = super.delay(timeMillis)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.scheduleDirect(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val disposable = scheduler.scheduleDirect({
            // Resumes on the scheduler's thread without a second dispatch, since this task already
            // runs there.
            with(continuation) { resumeUndispatched(Unit) }
        }, timeMillis, TimeUnit.MILLISECONDS)

        // If the coroutine is cancelled first, disposing the task keeps it from resuming.
        continuation.disposeOnCancellation(disposable)
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val disposable = scheduler.scheduleDirect(block, timeMillis, TimeUnit.MILLISECONDS)
        return DisposableHandle { disposable.dispose() }
    }

    override fun toString() = scheduler.toString()
    /**
     * Equality and hash use the scheduler's identity, so two dispatchers wrapping the same
     * Scheduler instance count as equal.
     */
    override fun equals(o: Any?) = o is SchedulerDispatcher && o.scheduler === scheduler
    override fun hashCode() = System.identityHashCode(scheduler)

}
