/*
 * Sorts calendar events and converts CalendarItem records into CalendarEvent subtypes. Two
 * comparators order all-day and timed events by start, then end or start time, then length, and
 * break any remaining ties by creation time and id. The conversion picks one subtype per item:
 * birthdays and memorial days become titled day events, other all-day items become identified day
 * events, and everything else becomes a timed attendee event.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import org.joda.time.DateTimeZone
import org.joda.time.MutableDateTime
import resources.R
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.sylara.CalendarEvent
import works.jubilee.timetree.sylara.CalendarEvent.MultiDayEvent
import works.jubilee.timetree.sylara.CalendarEvent.TimedEvent

internal fun allDayEventComparator(): Comparator<MultiDayEvent> {
    return compareBy<MultiDayEvent> {
        it.startDay
    }.thenBy {
        it.endDay
    }.thenByDescending {
        // Descending, so a longer span sorts ahead of a shorter one when the earlier keys match.
        it.durationDays
    }.thenBy {
        it.createAt
    }.thenBy {
        it.id
    }
}

internal fun timedEventComparator(): Comparator<TimedEvent> {
    return compareBy<TimedEvent> {
        it.startDay
    }.thenBy {
        it.startAtTime
    }.thenByDescending {
        // Descending: of two events starting at the same moment, the longer comes first.
        it.duration
    }.thenBy {
        it.createAt
    }.thenBy {
        it.id
    }
}

internal fun CalendarItem.toVerticalEvent(context: Context): CalendarEvent {
    // Start and end are read in UTC, while createdAt is first converted to local time with the
    // context.
    val startAtDateTime = MutableDateTime(this.startAt, DateTimeZone.UTC)
    val endAtDateTime = MutableDateTime(this.endAt, DateTimeZone.UTC)
    val createAtDateTime = MutableDateTime(DateTimeUtils.convertToLocalTime(context, this.createdAt, false))
    // Memorial days also become titled events but get 0 as icon.
    val icon = if (isBirthday) R.drawable.birthday_icon else 0
    return when {
        // This branch is checked before allDay, so an all-day birthday or memorial day still
        // becomes a titled event, which carries no id.
        isBirthday || type == CalendarItem.EventType.MemorialDay -> {
            MultiDayEvent.TitledDayEvent(
                calendarId = this.calendarId,
                title = this.title,
                color = this.color,
                originalStartAt = this.originalStartAt,
                startAt = startAtDateTime,
                endAt = endAtDateTime,
                createAt = createAtDateTime,
                icon = icon
            )
        }

        allDay -> {
            MultiDayEvent.IdentifiedDayEvent(
                id = this.id,
                calendarId = this.calendarId,
                title = this.title,
                color = this.color,
                originalStartAt = this.originalStartAt,
                startAt = startAtDateTime,
                endAt = endAtDateTime,
                createAt = createAtDateTime,
            )
        }

        else -> {
            TimedEvent.AttendeeEvent(
                id = this.id,
                calendarId = this.calendarId,
                title = this.title,
                color = this.color,
                originalStartAt = this.originalStartAt,
                startAt = startAtDateTime,
                endAt = endAtDateTime,
                createAt = createAtDateTime,
                attendees = this.attendees,
            )
        }

    }
}
