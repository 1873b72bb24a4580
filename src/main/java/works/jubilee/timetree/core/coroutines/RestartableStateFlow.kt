package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.flow.StateFlow

/**
 * A [StateFlow] whose sharing can be restarted: [restart] stops it, resets its value cache and
 * collects the upstream again.
 */
interface RestartableStateFlow<out T> : StateFlow<T> {
    fun restart()
}
