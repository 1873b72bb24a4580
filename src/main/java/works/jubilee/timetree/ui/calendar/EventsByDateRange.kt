/*
 * Groups calendar items into one bucket per displayed week. The date range is reduced to the shown
 * weekdays and cut into runs of that many days. Each item that overlaps a run is clipped to the
 * run's bounds and then ordered for display.
 */
package works.jubilee.timetree.ui.calendar

import org.threeten.bp.DayOfWeek
import works.jubilee.timetree.core.datetime.LocalDateRange
import works.jubilee.timetree.core.datetime.rangeTo

internal data class EventsByDateRange(
    val dateRange: LocalDateRange,
    val events: List<CalendarItem>,
) {
    companion object {
        fun List<CalendarItem>.splitByDateRange(
            dateRange: LocalDateRange,
            shownDaysOfWeek: List<DayOfWeek>,
        ): List<EventsByDateRange> {
            // Example: 14 days with five shown weekdays keeps 10 dates and yields two runs, each
            // spanning its first to last kept date. An empty shownDaysOfWeek makes chunked throw.
            val weekRanges: List<LocalDateRange> = dateRange.filter {
                it.dayOfWeek in shownDaysOfWeek
            }.chunked(shownDaysOfWeek.size).map {
                it.first().rangeTo(it.last())
            }
            return weekRanges.map { range ->
                EventsByDateRange(
                    dateRange = range,
                    events = asSequence().filter { event ->
                        event.startDate <= range.endInclusive &&
                            event.endDate >= range.start
                    }.map { dailyEvent ->
                        dailyEvent.copy(
                            startDate = if (dailyEvent.startDate > range.start) {
                                dailyEvent.startDate
                            } else {
                                range.start
                            },
                            endDate = if (dailyEvent.endDate < range.endInclusive) {
                                dailyEvent.endDate
                            } else {
                                range.endInclusive
                            },
                        )
                    }.sortedBy {
                        it.startAt
                    }.sortedByDescending {
                        it.totalDays
                    }.sortedByDescending {
                        it.allDayEvent
                    }.toList(),
                )
            }
        }
    }
}
