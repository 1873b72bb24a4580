package works.jubilee.timetree.ui.home

import mh.e_2
import mh.q_2
import mh.r_2
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.repository.calendar.CalendarMonthlyEvent

internal fun CalendarMonthlyEvent.toCalendarItem(zoneId: q_2): CalendarEvent {
    val calendarId = this.calendarId
    // eventId and cacheId are both filled from cacheId.
    val eventId = this.cacheId
    val cacheId = this.cacheId

    val title = this.title
    val color = this.color
    // Times are stored as UTC wall-clock values; reinterpret them in the given zone
    val startZoned = e_2.ofEpochMilli(this.startAt).atZone(r_2.UTC).withZoneSameLocal(zoneId)
    val endZoned = e_2.ofEpochMilli(this.endAt).atZone(r_2.UTC).withZoneSameLocal(zoneId)
    // Dates are taken in UTC so they match the stored wall-clock day in any zone.
    val startDate = e_2.ofEpochMilli(this.startAt).toLocalDate(r_2.UTC)
    val endDate = e_2.ofEpochMilli(this.endAt).toLocalDate(r_2.UTC)
    val allDay = this.allDay
    val repetitionSummary = this.isRepetitionSummary
    val pinnedAt = this.pinnedAt
    val authorId = this.authorId

    return CalendarEvent(
            calendarId,
            eventId,
            cacheId,
            title,
            color,
            startZoned,
            endZoned,
            allDay,
            repetitionSummary,
            this,
            startDate,
            endDate,
            pinnedAt,
            authorId
    )
}
