/*
 * Keeps events whose query interval overlaps the given range. Note that the constructor takes the
 * end before the start.
 */
package works.jubilee.timetree.repository.event

import works.jubilee.timetree.db.OvenEvent

internal class OverlapsRangeFilter(
    private val localEndAt: Long,
    private val localStartAt: Long
) : (OvenEvent) -> Boolean {
    override fun invoke(event: OvenEvent): Boolean {
        // Both bounds are strict, so an event that ends exactly at localStartAt is left out.
        return event.queryStartAt < localEndAt && event.queryEndAt > localStartAt
    }
}
