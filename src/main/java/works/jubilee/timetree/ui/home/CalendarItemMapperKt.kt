/*
 * Converts a repository event item into a calendar UI item by copying its fields and turning the
 * epoch-millisecond start and end into zoned date-times and dates.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.repository.calendar.CalendarEventItem
import works.jubilee.timetree.ui.calendar.CalendarItem

// Stored times are UTC wall-clock values; they are reinterpreted as local times in the given zone.
fun CalendarEventItem.toCalendarItem(zoneId: ZoneId): CalendarItem {
    val resolvedCalendarId = calendarId
    // Both the id and the key come from cacheId.
    val resolvedId = cacheId
    val resolvedKey = cacheId
    val resolvedTitle = title
    val resolvedColor = color
    // For example, a startAt of 0 reads as 1970-01-01T00:00 in UTC, and withZoneSameLocal then
    // keeps 00:00 on that day in zoneId, moving the instant instead of the clock time.
    val resolvedStart = org.threeten.bp.Instant.ofEpochMilli(startAt)
        .atZone(org.threeten.bp.ZoneOffset.UTC)
        .withZoneSameLocal(zoneId)
    val resolvedEnd = org.threeten.bp.Instant.ofEpochMilli(endAt)
        .atZone(org.threeten.bp.ZoneOffset.UTC)
        .withZoneSameLocal(zoneId)
    // Dates are taken from the UTC view rather than zoneId, so they match the local dates of the
    // shifted start and end.
    val resolvedStartDate = toLocalDate(org.threeten.bp.Instant.ofEpochMilli(startAt), org.threeten.bp.ZoneOffset.UTC)
    val resolvedEndDate = toLocalDate(org.threeten.bp.Instant.ofEpochMilli(endAt), org.threeten.bp.ZoneOffset.UTC)
    val resolvedAllDay = allDay
    val resolvedRepetition = isRepetitionSummary
    val resolvedPinnedAt = pinnedAt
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
