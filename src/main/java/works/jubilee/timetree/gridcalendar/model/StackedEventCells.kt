/*
 * Groups a list of calendar cells, a set of dates and per-date integer counts, all empty by
 * default.
 */
package works.jubilee.timetree.gridcalendar.model

import org.threeten.bp.LocalDate

data class StackedEventCells(
    val paddedEvents: List<CalendarCell> = emptyList(),
    val overflownCells: Set<LocalDate> = emptySet(),
    val stackCountOfCells: Map<LocalDate, Int> = emptyMap(),
)
