/*
 * Wraps a downstream collector and applies transform to each emitted value before forwarding it.
 */
package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector<in T, A>(
    private val collector: FlowCollector<A>,
    private val transform: (T) -> A
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
