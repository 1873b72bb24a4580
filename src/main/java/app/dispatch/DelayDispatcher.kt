/*
 * Declares a sealed main-thread coroutine dispatcher that must also implement Delay, so subclasses
 * schedule delayed resumption and expose an immediate variant of the same type.
 */
package app.dispatch

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
public sealed class DelayDispatcher constructor() : Delay, MainCoroutineDispatcher() {
    public abstract override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)

    public abstract override val immediate: DelayDispatcher
}
