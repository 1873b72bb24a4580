/*
 * Converts a cached monthly event into the grid calendar's CalendarEvent. The start and end times
 * are shifted into the given zone, while the start and end dates stay in UTC. The source object is
 * passed along with the converted fields.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.repository.calendar.CalendarMonthlyEvent

internal fun CalendarMonthlyEvent.toCalendarItem(zoneId: ZoneId): CalendarEvent {
    val calendarId = this.calendarId
    // The event id is taken from cacheId as well, so both id arguments of the result are always
    // equal.
    val eventId = this.cacheId
    val cacheId = this.cacheId

    val title = this.title
    val color = this.color
    // Times are stored as UTC wall-clock values; reinterpret them in the given zone
    val startZoned = Instant.ofEpochMilli(this.startAt).atZone(ZoneOffset.UTC).withZoneSameLocal(zoneId)
    val endZoned = Instant.ofEpochMilli(this.endAt).atZone(ZoneOffset.UTC).withZoneSameLocal(zoneId)
    // The dates are read in UTC without the zone shift, so they keep the stored calendar day. The
    // zoned times above keep the stored clock time but can land on a different instant, since the
    // same local time in another zone is another moment.
    val startDate = Instant.ofEpochMilli(this.startAt).toLocalDate(ZoneOffset.UTC)
    val endDate = Instant.ofEpochMilli(this.endAt).toLocalDate(ZoneOffset.UTC)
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
