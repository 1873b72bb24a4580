/*
 * Holds padded calendar event states plus overflow flags and stack counts keyed by FirstDayOfWeek;
 * every field defaults to empty.
 */
package works.jubilee.timetree.ui.calendar

import cell.FirstDayOfWeek

data class EventCell(
    val paddedEvents: List<CalendarEventState> = emptyList(),
    val overflownCells: Set<FirstDayOfWeek> = emptySet(),
    val stackCountOfCells: Map<FirstDayOfWeek, Int> = emptyMap()
)
