package works.jubilee.timetree.gridcalendar.model

import mh.f_2

/**
 * All fields default to empty, so StackedEventCells() means no events and no overflow.
 */
data class StackedEventCells(
    val paddedEvents: List<CalendarCell.Events> = emptyList(),
    val overflownCells: Set<f_2> = emptySet(),
    val stackCountOfCells: Map<f_2, Int> = emptyMap(),
)
