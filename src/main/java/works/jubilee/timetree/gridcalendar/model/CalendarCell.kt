package works.jubilee.timetree.gridcalendar.model

/**
 * One day of one row of the monthly grid: empty, the first day of an event (which shows its
 * title), or a later day that the event covers.
 */
sealed class CalendarCell {
    data object EmptyCell : CalendarCell()

    sealed class EventCellItem : CalendarCell() {
        abstract val item: CalendarEvent
    }

    data class EventCell(override val item: CalendarEvent) : EventCellItem()

    data class PlaceholderCell(override val item: CalendarEvent) : EventCellItem()
}
