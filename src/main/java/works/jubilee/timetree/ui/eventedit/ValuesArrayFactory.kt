package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow

class ValuesArrayFactory(
    private val flows: Array<Flow<*>>
) : () -> Array<Any?> {
    /**
     * Each call returns a new all-null array with one slot per flow.
     */
    override fun invoke() = arrayOfNulls<Any?>(flows.size)
}
