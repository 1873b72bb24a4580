/*
 * Builds a StateFlow whose sharing can be restarted on demand. restartableStateIn wraps the
 * caller's SharingStarted, hands it to stateIn and returns that StateFlow with a restart method.
 * restart pushes a stop-and-reset command and then a start command into the stream that stateIn
 * watches.
 */
package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

/**
 * Like [stateIn], with a [RestartableStateFlow.restart] that restarts the sharing.
 */
fun <T> Flow<T>.restartableStateIn(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: T,
): RestartableStateFlow<T> {
    val sharingRestartable = RestartableSharingStartedImpl(started)
    val stateFlow = stateIn(scope, sharingRestartable, initialValue)
    return object : RestartableStateFlow<T>, StateFlow<T> by stateFlow {
        override fun restart() = sharingRestartable.restart()
    }
}

private class RestartableSharingStartedImpl(
    private val sharingStarted: SharingStarted
) : RestartableSharingStarted {
    /**
     * Two extra buffer slots let both commands from one restart be taken by tryEmit without
     * suspending. With no subscriber, both commands are simply dropped.
     */
    private val restartFlow: MutableSharedFlow<SharingCommand> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 2
    )

    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        // Restart commands are interleaved with the wrapped strategy's own commands, so a later
        // command from either source can override the restart.
        return merge(restartFlow, sharingStarted.command(subscriptionCount))
    }

    override fun restart() {
        restartFlow.tryEmit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        restartFlow.tryEmit(SharingCommand.START)
    }
}
