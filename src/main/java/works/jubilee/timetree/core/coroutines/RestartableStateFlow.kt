package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * A [StateFlow] shared from an upstream flow by [restartableStateIn].
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface RestartableStateFlow<T> : StateFlow<T>

/**
 * Shares this flow in [scope] as a [RestartableStateFlow], started by [started] and holding
 * [initialValue] until the first upstream value.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
fun <T> Flow<T>.restartableStateIn(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: T,
): RestartableStateFlow<T> {
    val state = stateIn(scope, started, initialValue)
    return object : RestartableStateFlow<T>, StateFlow<T> by state {}
}
