/*
 * Exposes a StateFlow whose value is read from a getter, not from a running collection, while
 * collection goes through the given flow.
 */
package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class DerivedStateFlow<T>(
    private val getValue: () -> T,
    private val flow: Flow<T>,
) : StateFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        coroutineScope {
            // Each collector gets its own sharing, which waits for the first emission and ends
            // when that collector is cancelled.
            val stateFlow = flow.stateIn(this)
            stateFlow.collect(collector)
        }
    }

    override val replayCache: List<T>
        get() = listOf(value)
    override val value: T
        get() = getValue()
}
