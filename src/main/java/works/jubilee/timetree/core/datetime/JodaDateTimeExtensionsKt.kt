/*
 * Adds Joda helpers that count days and months since 1970-01-01 UTC and give minutes past
 * midnight. Other helpers shift epoch millis for display by the zone offset, and a truncating
 * division turns millis into a day number.
 */
package works.jubilee.timetree.core.datetime

import org.threeten.bp.ZoneId
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.Months
import org.joda.time.MutableDateTime

val LocalDateTime.toEpochDays: Int get() = this.toLocalDate().toEpochDays

/**
 * Example: 13:30 gives 30 + 13 * 60 = 810.
 */
val LocalDateTime.minutesOfDay: Int get() = minuteOfHour + hourOfDay * 60

val MutableDateTime.toEpochDays: Int get() = LocalDate(this).toEpochDays

val LocalDate.toEpochDays: Int
    get() = Days.daysBetween(
        MutableDateTime(0L, DateTimeZone.UTC),
        toDateTimeAtStartOfDay(DateTimeZone.UTC),
    ).days

val LocalDate.toEpochMonth: Int
    get() = Months.monthsBetween(
        MutableDateTime(0L, DateTimeZone.UTC),
        toDateTimeAtStartOfDay(DateTimeZone.UTC),
    ).months

/**
 * Display end time; for non-all-day events an end after [displayStartAt] is moved back by 1 ms.
 */
fun Long.toDisplayEndAt(
    zoneId: ZoneId,
    isAllDay: Boolean,
    displayStartAt: Long,
): Long {
    // A timed end that shifts past displayStartAt comes back 1 ms, so an end at exactly midnight
    // lands on the prior day; all-day ends are never reduced.
    return toDisplayStartAt(zoneId, isAllDay) - if (!isAllDay && toDisplayStartAt(zoneId, isAllDay) > displayStartAt) 1 else 0
}

fun Long.toDisplayStartAt(
    zoneId: ZoneId,
    isAllDay: Boolean,
): Long {
    return if (isAllDay) {
        this
    } else {
        this + zoneId.offsetMillis(this)
    }
}

/**
 * Integer division truncates toward zero, so -1 ms gives day 0, not -1.
 */
fun Long.toEpochDay(): Long = this / EpochDays.MILLIS_OF_DAY
