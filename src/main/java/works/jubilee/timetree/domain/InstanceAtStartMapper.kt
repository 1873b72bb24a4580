/*
 * Maps an event to the first instance returned by toInstances for the range from startAt to
 * startAt, or null when none is returned.
 */
package works.jubilee.timetree.domain

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toInstances

internal class InstanceAtStartMapper(private val startAt: Long) : (OvenEvent) -> OvenInstance? {
    override fun invoke(event: OvenEvent): OvenInstance? = event.toInstances(
        startAt,
        startAt
    ).firstOrNull()
}
