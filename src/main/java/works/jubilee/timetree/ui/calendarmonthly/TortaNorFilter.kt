/*
 * Narrows a list of events to those that cover the fragment's day and stores the result as the
 * adapter's official events. Recurring events are kept without a date check. Other events are
 * turned into inclusive start and end epoch days, and they are kept when the fragment's position
 * lies between those days.
 */
package works.jubilee.timetree.ui.calendarmonthly

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset

import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

private class TortaNorFilter(
    private val fragment: DailyEventFragment
) {

    operator fun invoke(list: List<TortaNorDomainModel>) {
        with(fragment.dailyAdapter) {
            officialEvents = list.filter { event: TortaNorDomainModel ->
                if (event.hasRecurrences()) {
                    return@filter true
                }
                // Timed events with a non-zero length lose 1 ms from the end, so an end exactly at
                // midnight stays on the previous day. For example, 10:00 to 00:00 the next day
                // gives an end of 23:59:59.999, so only the start day matches.
                val durationFix: Long = if (event.isAllDay.not() && event.startAt != event.endAt) -1L else 0L
                // All-day events are read in UTC, and timed events in the system default zone.
                val (zoneOffset: ZoneId, startDay: Long, endDay: Long) = if (event.isAllDay) {
                    val zoneOffset: ZoneId = ZoneOffset.UTC
                    Triple(
                        /* first = */ zoneOffset,
                        /* second = */ Instant.ofEpochMilli(event.startAt).toLocalDate(zoneOffset).toEpochDay(),
                        /* third = */ Instant.ofEpochMilli(event.endAt + durationFix)
                            .toLocalDate(zoneOffset).toEpochDay(),
                    )
                } else {
                    val zoneOffset: ZoneId = fragment.systemDefaultZoneIdProvider.get()
                    Triple(
                        /* first = */ zoneOffset,
                        /* second = */ Instant.ofEpochMilli(event.startAt).toLocalDate(zoneOffset).toEpochDay(),
                        /* third = */ Instant.ofEpochMilli(event.endAt + durationFix)
                            .toLocalDate(zoneOffset).toEpochDay(),
                    )
                }
                val position: Long = fragment.position
                val inRange: Boolean = startDay <= position && position <= endDay
                return@filter inRange
            }
        }
    }
}
