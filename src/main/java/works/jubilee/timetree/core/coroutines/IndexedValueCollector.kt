package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] decorator that ignores an index from [IndexedValue].
 *
 * @see [withIndex]
 */
class IndexedValueCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<IndexedValue<T>> {
    /**
     * Unwraps the value and suspends for as long as downstream does.
     */
    override suspend fun emit(value: IndexedValue<T>) = downstream.emit(value.value)
}
