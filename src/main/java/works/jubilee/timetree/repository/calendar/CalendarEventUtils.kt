/*
 * Defines sort orders for day events and timed events, and converts a CalendarMonthlyEvent into
 * one of three SylaRaEvent kinds. Start and end instants are wrapped as UTC date-times, while the
 * creation time is first converted to local time. Birthdays and memorial days become titled day
 * events, other all-day events become icon day events, and all remaining events become attendee
 * time events.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import org.joda.time.DateTimeZone
import org.joda.time.MutableDateTime
import app.resources3.DrawableIds
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.sylara.SylaRaEvent
import works.jubilee.timetree.sylara.SylaRaEvent.DayEvent
import works.jubilee.timetree.sylara.SylaRaEvent.DayEvent.IconDayEvent
import works.jubilee.timetree.sylara.SylaRaEvent.DayEvent.TitledDayEvent
import works.jubilee.timetree.sylara.SylaRaEvent.TimeEvent
import works.jubilee.timetree.sylara.SylaRaEvent.TimeEvent.AttendeeTimeEvent

/**
 * Each key breaks ties left by the one before it, ending with id, so events that match on every
 * other key still get a fixed order.
 */
internal fun allDayEventComparator(): Comparator<DayEvent> {
    // 開始日の昇順
    // 終了日の昇順
    // 期間降順 - startからendまで
    // 作成日昇順 "createdAtの昇順"は、「開始日・終了日の昇順」の後に行う
    val comparator =
        compareBy<DayEvent> { it.startDay }.then(compareBy<DayEvent> { it.endDay }).thenByDescending<DayEvent>(
            { it.durationDays }).thenBy { it.createAt }
        // 作成日も同じ場合はidで比較
        .thenBy { it.id }
    return comparator
}

/**
 * Timed events sort by start day, then start time, then longer duration first, then creation time
 * and id. For example, two events on the same day at 10:00 lasting 2h and 1h put the 2h event
 * first.
 */
internal fun timedEventComparator(): Comparator<TimeEvent> {
    val comparator =
        compareBy<TimeEvent> { it.startDay }.then(compareBy<TimeEvent> { it.startAtTime }).then(compareByDescending<TimeEvent> { it.duration })
            .thenBy { it.createAt }
            // 作成日も同じ場合はidで比較
            .thenBy { it.id }
    return comparator
}

internal fun CalendarMonthlyEvent.toVerticalEvent(context: Context): SylaRaEvent {
    val startAtDateTime = MutableDateTime(startAt, DateTimeZone.UTC)
    val endAtDateTime = MutableDateTime(endAt, DateTimeZone.UTC)
    val createdAtDateTime = MutableDateTime(
        TimeTreeDateUtils.convertToLocalTime(
            context,
            createdAt,
            false
        )
    )
    return when {
        // This branch is checked before allDay, so a birthday or memorial day becomes a titled day
        // event even when allDay is set.
        isBirthday || type == CalendarMonthlyEvent.EventType.MemorialDay -> {
            TitledDayEvent(
                title = title,
                calendarId = calendarId,
                label = color,
                originalStartAt = originalStartAt,
                startAt = startAtDateTime,
                endAt = endAtDateTime,
                createAt = createdAtDateTime,
                icon = if (isBirthday) {
                    DrawableIds.birthday_icon
                } else {
                    0
                }
            )
        }
        allDay -> IconDayEvent(
            id,
            calendarId,
            title,
            color,
            originalStartAt,
            startAtDateTime,
            endAtDateTime,
            createdAtDateTime
        )

        else -> AttendeeTimeEvent(
            id,
            calendarId,
            title,
            color,
            originalStartAt,
            startAtDateTime,
            endAtDateTime,
            createdAtDateTime,
            attendees
        )
    }
}
