/*
 * Splits a date range into display rows for a grid calendar. The days are first filtered to the
 * shown weekdays, then cut into chunks of that many days. Each chunk gets the events that overlap
 * it, clipped to its bounds and sorted. The results are keyed by each chunk's range, in a map
 * ordered by start date.
 */
package app.grid

import org.threeten.bp.DayOfWeek as DayOfWeek2
import org.threeten.bp.LocalDate as LocalDate2
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.rangeTo
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import java.util.SortedMap

data class EventsByDateRange(
    val dateRange: DateRange,
    val events: List<CalendarEvent>,
) {
    companion object {
        /**
         * Example: with seven shown weekdays and a 14-day range, the sequence yields two chunks of
         * seven dates, each becoming one entry. With five shown weekdays, the other two days of
         * each week are dropped before chunking. A trailing chunk can hold fewer dates than the
         * weekday count.
         */
        fun List<CalendarEvent>.splitByDateRange(
            dateRange: DateRange,
            shownDaysOfWeek: List<DayOfWeek2>
        ): SortedMap<DateRange, EventsByDateRange> {
            return dateRange.asSequence()
                .filter { it.matchesDayOfWeek(shownDaysOfWeek) }
                .chunked(shownDaysOfWeek.size)
                .map { it.toDateRange() }
                .map { this.toEventsByDateRange(it) }
                .associateBy { it.dateRange }
                .toSortedMap(DateRangeStartComparator())
        }

        private fun LocalDate2.matchesDayOfWeek(shownDaysOfWeek: List<DayOfWeek2>) =
            dayOfWeek in shownDaysOfWeek

        private fun List<LocalDate2>.toDateRange(): DateRange = first()..last()

        /**
         * The three sorts are stable and apply in reverse priority, so the last one decides first.
         * All-day events come first, then longer events, then earlier start times.
         */
        private fun List<CalendarEvent>.toEventsByDateRange(rangeChunk: DateRange): EventsByDateRange =
            EventsByDateRange(
                rangeChunk,
                asSequence()
                    .filter { it.overlapsRange(rangeChunk) }
                    .map { it.clipToRange(rangeChunk) }
                    .sortedWith(EventStartAtComparator())
                    .sortedWith(EventTotalDaysComparator())
                    .sortedWith(AllDayEventComparator())
                    .toList()
            )

        /**
         * Both bounds are inclusive, so an event ending on the chunk's first day still counts.
         */
        private fun CalendarEvent.overlapsRange(range: DateRange): Boolean =
            startDate <= range.endInclusive && endDate >= range.start

        /**
         * Example: an event from the 3rd to the 12th, in a chunk from the 7th to the 13th, becomes
         * the 7th to the 12th.
         */
        private fun CalendarEvent.clipToRange(range: DateRange): CalendarEvent =
            copy(
                startDate = if (startDate > range.start) startDate else range.start,
                endDate = if (endDate < range.endInclusive) endDate else range.endInclusive
            )

        private class DateRangeStartComparator : Comparator<DateRange> {
            override fun compare(dateRange1: DateRange, dateRange2: DateRange): Int =
                compareValues(dateRange1.start, dateRange2.start)
        }

        private class EventStartAtComparator : Comparator<CalendarEvent> {
            override fun compare(eventA: CalendarEvent, eventB: CalendarEvent): Int =
                compareValues(eventA.startAt, eventB.startAt)
        }

        private class EventTotalDaysComparator : Comparator<CalendarEvent> {
            /**
             * Arguments are swapped, so larger totalDays sorts first.
             */
            override fun compare(eventA: CalendarEvent, eventB: CalendarEvent): Int =
                compareValues(eventB.totalDays, eventA.totalDays)
        }

        private class AllDayEventComparator : Comparator<CalendarEvent> {
            /**
             * Arguments are swapped, so true sorts before false.
             */
            override fun compare(eventA: CalendarEvent, eventB: CalendarEvent): Int =
                compareValues(eventB.allDayEvent, eventA.allDayEvent)
        }
    }
}
