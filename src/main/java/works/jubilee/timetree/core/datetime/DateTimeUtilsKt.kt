/*
 * Derives day and month counts from the UTC epoch and shifts UTC milliseconds into display time
 * for events. The day counts for LocalDateTime and MutableDateTime both go through the LocalDate
 * version.
 */
package works.jubilee.timetree.core.datetime

import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.Months
import org.joda.time.MutableDateTime
import org.threeten.bp.ZoneId

/**
 * For example, 13:45 gives 45 + 13 * 60 = 825.
 */
val LocalDateTime.minutesOfDay: Int
    get() = minuteOfHour + (hourOfDay * 60)

val LocalDate.toEpochDays: Int
    get() = Days.daysBetween(
        MutableDateTime(0L, DateTimeZone.UTC),
        this.toDateTimeAtStartOfDay(DateTimeZone.UTC)
    ).days

val LocalDate.toEpochMonth: Int
    get() = Months.monthsBetween(
        MutableDateTime(0L, DateTimeZone.UTC),
        this.toDateTimeAtStartOfDay(DateTimeZone.UTC)
    ).months

fun Long.toEpochDay(): Long {
    // Integer division truncates toward zero, so -1 millisecond gives day 0, not -1.
    return this / DateConstants.MILLIS_OF_DAY
}

fun Long.toDisplayStartAt(zoneId: ZoneId, isAllDay: Boolean): Long = if (!isAllDay) {
    this + zoneId.offsetMillis(this)
} else this

fun Long.toDisplayEndAt(zoneId: ZoneId, isAllDay: Boolean, displayStartAt: Long): Long {
    val displayEndAt = toDisplayStartAt(zoneId, isAllDay)
    // A timed end later than its start loses 1 ms, so an end exactly at midnight shows on the
    // previous day.
    return displayEndAt - if (!isAllDay && displayEndAt > displayStartAt) 1 else 0
}

val LocalDateTime.toEpochDays: Int
    get() = this.toLocalDate().toEpochDays

val MutableDateTime.toEpochDays: Int
    get() = LocalDate(this).toEpochDays
