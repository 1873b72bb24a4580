package works.jubilee.timetree.gridcalendar.model

/**
 * The monthly grid's event is the calendar's [works.jubilee.timetree.ui.calendar.CalendarItem].
 */
typealias CalendarEvent = works.jubilee.timetree.ui.calendar.CalendarItem
