package works.jubilee.timetree.core.datetime

import android.content.Context
import java.util.Locale
import kotlin.ranges.LongRange
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import app.resources4.StringResources
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.WeekFields

/**
 * Number of months since AD of [LocalDate.ofEpochDay]`(0)`
 */
private val epochMonthsSinceAD = LocalDate.ofEpochDay(0).monthsSinceAD

/**
 * Returns 0h0m0s0ms
 */
fun ZonedDateTime.atStartOfDay(): ZonedDateTime {
    return with(LocalTime.MIN)
}

/**
 * Returns 23h59m59s999999999ns
 */
fun ZonedDateTime.atEndOfDay(): ZonedDateTime {
    return with(LocalTime.MAX)
}

/**
 * For 1970-01, 1970 × 12 + 1 − 1 = 23640.
 */
val LocalDate.monthsSinceAD get() = (year * 12) + monthValue - 1

/**
 * Returns the number of months to the local date since [LocalDate.ofEpochDay]`(0)`
 */
val LocalDate.toEpochMonth get() = monthsSinceAD - epochMonthsSinceAD

val YearMonth.monthsSinceAD get() = (year * 12) + monthValue - 1

/**
 * Returns the number of months to the year-month since [LocalDate.ofEpochDay]`(0)`
 */
val YearMonth.toEpochMonth get() = monthsSinceAD - epochMonthsSinceAD

/**
 * Returns the millis range covering the whole weeks of the month that contains this epoch day
 */
fun Long.toMonthlyRange(zoneId: ZoneId, firstDayOfWeek: DayOfWeek): LongRange {

    val date = LocalDate.ofEpochDay(this)
    val (year, month) = date.year to date.monthValue

    val startDayMillis = LocalDate.of(year, month, 1).atStartOfWeek(firstDayOfWeek).toEpochDay()

    val totalDays = (LocalDate.of(year, month, 1).plusMonths(1).minusDays(1).toEpochDay() - startDayMillis)

    // Length by multiples of 7
    val totalDaysByDays = 7L
    // Rounds the span up to whole weeks: 27 days past the start gives 28 days (4 weeks, ending on
    // the last day), and 28 gives 35. The result is an epoch day, still not millis.
    val endDayMillis = (totalDays / totalDaysByDays + 1) * totalDaysByDays + startDayMillis - 1

    return startDayMillis.toStartAt(zoneId)..endDayMillis.toEndAt(zoneId)
}

/**
 * Epoch millis of 0h0m of this epoch day in [zoneId]
 */
fun Long.toStartAt(zoneId: ZoneId): Long {
    return LocalDate.ofEpochDay(this).atStartOfDay(zoneId).millis
}

fun Long.toEndAt(zoneId: ZoneId): Long {
    // Takes the next day's midnight minus 1 ms rather than adding 24 hours, so days of 23 or 25
    // hours in this zone still end correctly.
    return (LocalDate.ofEpochDay(this + 1).atStartOfDay(zoneId).millis) - 1
}

fun LocalDate.atStartOfWeek(firstDayOfWeek: DayOfWeek): LocalDate {
    val d = dayOfWeek.value - firstDayOfWeek.value
    // Goes back 0 to 6 days. For example, a Tuesday (2) with Sunday (7) as first day gives -5,
    // which wraps to 2 days back.
    return minusDays(if (d < 0) d + 7L else d.toLong())
}

operator fun YearMonth.contains(date: LocalDate): Boolean {
    return this.year == date.year && this.monthValue == date.monthValue
}

/**
 * Whether this date falls in [yearMonth]
 */
infix fun LocalDate.within(yearMonth: YearMonth): Boolean = yearMonth.contains(this)

fun Instant.atStartOfDayInUTC(): Instant {
    // Instant has no zone, so this truncates to UTC midnight.
    return truncatedTo(ChronoUnit.DAYS)
}

fun Instant.atStartOfDayInLocalTimezone(zoneId: ZoneId): Instant {
    return atZone(zoneId).atStartOfDay().toInstant()
}

/**
 * Returns 0h0m0s0ms
 */
fun LocalDateTime.atStartOfDay(): LocalDateTime {
    return with(LocalTime.MIN)
}

/**
 * Returns 23h59m59s999999999ns
 */
fun LocalDateTime.atEndOfDay(): LocalDateTime {
    return with(LocalTime.MAX)
}

/**
 * Converts to the local date-time in UTC
 */
fun ZonedDateTime.toUTC(): LocalDateTime {
    return withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()
}

val ZonedDateTime.millis: Long
    get() = toInstant().toEpochMilli()

fun ZoneId.offsetMillis(millis: Long): Int {
    // Offsets stay within ±18 h (64,800,000 ms), which fits in Int.
    return offsetSeconds(millis) * 1000
}

fun ZoneId.offsetSeconds(millis: Long): Int {
    return rules.getOffset(Instant.ofEpochMilli(millis)).totalSeconds
}

fun Instant.toEpochDay(zoneId: ZoneId): Long {
    return this.toLocalDate(zoneId).toEpochDay()
}

fun Instant.toLocalDate(zoneId: ZoneId): LocalDate {
    return atZone(zoneId).toLocalDate()
}

fun Instant.toLocalDateTime(zoneId: ZoneId): LocalDateTime {
    return atZone(zoneId).toLocalDateTime()
}

fun Instant.toMillisInUTC(zoneId: ZoneId): Instant {
    // Keeps the wall-clock time and relabels it as UTC, so 09:00 at +09:00 becomes 09:00Z.
    return atZone(zoneId).withZoneSameLocal(ZoneOffset.UTC).toInstant()
}

fun LocalDate.toInstant(zoneId: ZoneId? = null): Instant {
    val millis = if (zoneId != null) {
        atStartOfDay(zoneId).millis
    } else {
        // With no zone this is a LocalDateTime, so its millis extension reads the date as midnight
        // UTC.
        atStartOfDay().millis
    }
    return Instant.ofEpochMilli(millis)
}

val LocalDate.millis: Long
    get() = toInstant(ZoneOffset.UTC).toEpochMilli()

val LocalDateTime.millis: Long
    get() = toInstant(ZoneOffset.UTC).toEpochMilli()

fun Instant.toTimeAgoFormat(
    context: Context,
    now: Instant,
    maxDuration: kotlin.time.Duration = 7.toDuration(DurationUnit.DAYS),
): String? {
    val duration = Duration.ofMillis(now.toEpochMilli() - toEpochMilli())
    val millis = duration.toMillis()

    return when {
        // A future instant gives negative millis and falls into "just now". Past 7 days the inner
        // branch returns null even if maxDuration is larger.
        millis <= maxDuration.inWholeMilliseconds -> {
            when {
                millis < 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds -> {
                    context.getString(StringResources.just_now)
                }

                else -> when {
                    millis < 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds -> {
                        // toMinutes truncates, so 59m59s shows 59.
                        context.getString(StringResources.minutes_ago_format, duration.toMinutes().toString())
                    }

                    millis < 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds -> {
                        context.getString(StringResources.hours_ago_format, duration.toHours().toString())
                    }

                    millis < 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds -> {
                        context.getString(StringResources.days_ago_format, duration.toDays().toString())
                    }

                    else -> null
                }
            }
        }

        else -> null
    }
}

fun LocalDate.weekOfYear(
    firstDayOfWeek: DayOfWeek,
    forLocale: Locale,
): Int {
    // Week 1 is the first week with at least 4 days in the year.
    return get(WeekFields.of(firstDayOfWeek, 4 /* The basis of ISO-8601 */).weekOfWeekBasedYear())
}
