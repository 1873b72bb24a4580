package works.jubilee.timetree.ui.home

import lt.q_2
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.repository.calendar.CalendarEventItem
import works.jubilee.timetree.ui.calendar.CalendarItem

// Stored times are UTC wall-clock values; they are reinterpreted as local times in the given zone.
fun CalendarEventItem.toCalendarItem(zoneId: q_2): CalendarItem {
    // Nothing is transformed here; every field copies straight from the event item.
    val resolvedCalendarId = calendarId
    val resolvedId = cacheId
    // The key reuses cacheId, so an item's key and id always match.
    val resolvedKey = cacheId
    val resolvedTitle = title
    val resolvedColor = color
    // The epoch value is read in UTC, and the same wall-clock time is then kept in zoneId.
    val resolvedStart = lt.e_2.ofEpochMilli(startAt)
        .atZone(lt.r_2.UTC)
        .withZoneSameLocal(zoneId)
    val resolvedEnd = lt.e_2.ofEpochMilli(endAt)
        .atZone(lt.r_2.UTC)
        .withZoneSameLocal(zoneId)
    // The date is taken in UTC, so it matches the local date of resolvedStart. For example, 0
    // millis gives 1970-01-01 in every zone.
    val resolvedStartDate = toLocalDate(lt.e_2.ofEpochMilli(startAt), lt.r_2.UTC)
    val resolvedEndDate = toLocalDate(lt.e_2.ofEpochMilli(endAt), lt.r_2.UTC)
    val resolvedAllDay = allDay
    val resolvedRepetition = isRepetitionSummary
    val resolvedPinnedAt = pinnedAt
    // The source event item is passed along as well.
    return CalendarItem(
        resolvedCalendarId,
        resolvedId,
        resolvedKey,
        resolvedTitle,
        resolvedColor,
        resolvedStart,
        resolvedEnd,
        resolvedAllDay,
        resolvedRepetition,
        this,
        resolvedStartDate,
        resolvedEndDate,
        resolvedPinnedAt,
    )
}
