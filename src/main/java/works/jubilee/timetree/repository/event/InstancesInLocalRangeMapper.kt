/*
 * Expands one event into its occurrences between two epoch-millisecond bounds, turning each bound
 * into a local date in the repository's current time zone.
 */
package works.jubilee.timetree.repository.event

import org.joda.time.LocalDate

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toInstances

internal class InstancesInLocalRangeMapper(
    private val localStartAt: Long,
    private val repository: EventRepository,
    private val localEndAt: Long
) : (OvenEvent) -> Iterable<OvenInstance> {
    /**
     * The zone provider is read three times per call: once for each date and once for the
     * expansion. Each bound is cut down to a calendar date, so the time of day in localStartAt and
     * localEndAt has no effect.
     */
    override fun invoke(event: OvenEvent): Iterable<OvenInstance> {
        return event.toInstances(
            LocalDate(
                localStartAt,
                repository.dateTimeZoneProvider.get()
            ),
            LocalDate(
                localEndAt,
                repository.dateTimeZoneProvider.get()
            ),
            repository.dateTimeZoneProvider.get()
        )
    }
}
