/*
 * Builds an empty array with one null slot per given flow; the flows themselves are never
 * collected.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow

class EventTimeZoneValuesFactory(
    private val flows: Array<Flow<*>>
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> {
        return arrayOfNulls<Any>(flows.size)
    }
}
