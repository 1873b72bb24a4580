package works.jubilee.timetree.databinding

import kotlinx.coroutines.flow.Flow

/**
 * Lazy factory for a [arrayOfNulls] of size corresponding to the number of [Flow]s.
 *
 * Note: The created array will be provided to the associated
 * [CombineFlowsCollector].
 *
 * @param flows The flows whose values will be combined.
 */
internal class ValuesArrayFactory(
    private val flows: Array<Flow<*>>,
) : () -> Array<Any?> {

    /**
     * @return an [arrayOfNulls] of size corresponding to the number of [Flow]s.
     */
    override fun invoke(): Array<Any?> {
        // Returns a new array on each call, one null slot per flow in flow order; four flows give
        // four slots.
        return arrayOfNulls(flows.size)
    }
}
