/*
 * Expands one event into its occurrences between begin and end, turning both epoch-millisecond
 * values into local dates in the repository's current time zone.
 */
package works.jubilee.timetree.repository.event

import org.joda.time.LocalDate

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toInstances

internal class InstancesInRangeMapper(
    private val begin: Long,
    private val repository: EventRepository,
    private val end: Long
) : (OvenEvent) -> Iterable<OvenInstance> {
    /**
     * The zone provider is read three times per call: once for each bound and once for the
     * expansion. Because the bounds become dates, the time of day in begin and end has no effect.
     */
    override fun invoke(event: OvenEvent): Iterable<OvenInstance> {
        return event.toInstances(
            LocalDate(
                begin,
                repository.dateTimeZoneProvider.get()
            ),
            LocalDate(
                end,
                repository.dateTimeZoneProvider.get()
            ),
            repository.dateTimeZoneProvider.get()
        )
    }
}
