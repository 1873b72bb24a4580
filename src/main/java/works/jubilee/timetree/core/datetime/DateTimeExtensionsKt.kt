package works.jubilee.timetree.core.datetime

import android.content.Context
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAdjusters
import org.threeten.bp.temporal.WeekFields

/*
 * Return a suitable ZonedDateTime with the end of the
 * day(LocalTime.parse("23:59:59.999999999")) in the same Time zone.
 */
fun ZonedDateTime.atEndOfDay(): ZonedDateTime = with(LocalTime.MAX)

/*
 * Return a suitable ZonedDateTime with the start of the
 * day(LocalTime.parse("00:00")) in the same Time zone.
 */
fun ZonedDateTime.atStartOfDay(): ZonedDateTime = with(LocalTime.MIN)

fun Instant.atStartOfDayInLocalTimezone(zoneId: ZoneId): Instant =
  this.atZone(zoneId).atStartOfDay().toInstant()

/**
 * This cuts the time at the UTC midnight, whereas atStartOfDayInLocalTimezone uses midnight in the
 * given zone.
 */
fun Instant.atStartOfDayInUTC(): Instant = this.truncatedTo(ChronoUnit.DAYS)

/*
 * Return the first day of this month as a LocalDate.
 */
fun YearMonth.atStartOfMonth(): LocalDate = atDay(1)

/**
 * Return a suitable LocalDate with the first day of the week.
 *
 * when firstDayOfWeek is sunday
 * `LocalDate.parse("2018-10-31").atStartOfWeek(DayOfWeek.SUNDAY)` will be '2018-10-28 in sunday'
 * `LocalDate.parse("1970-01-31").atStartOfWeek(DayOfWeek.SUNDAY)` will be '1970-01-25 in sunday'
 * `LocalDate.parse("1970-01-31").atStartOfWeek(DayOfWeek.MONDAY)` will be '1970-1-26 in monday'
 */
fun LocalDate.atStartOfWeek(firstDayOfWeek: DayOfWeek): LocalDate =
  this.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))

/*
 * replacement of YearMonth.contains(LocalDate), which does not exist
 */
operator fun YearMonth.contains(date: LocalDate): Boolean {
  // Both year and month must match, so the same month in another year is excluded.
  return year == date.year && monthValue == date.monthValue
}

val ZonedDateTime.millis: Long get() = toInstant().toEpochMilli()
val LocalDateTime.millisInUTC: Long get() = toInstant(ZoneOffset.UTC).toEpochMilli()
val LocalDate.millisInUTC: Long get() = toInstant(ZoneOffset.UTC).toEpochMilli()

val LocalDate.millis: Long
    get() = toInstant(ZoneOffset.UTC).toEpochMilli()

val LocalDateTime.millis: Long
    get() = toInstant(ZoneOffset.UTC).toEpochMilli()

/**
 * Counts months from year 0, so 1970-01 gives 1970 * 12 + 0 = 23640.
 */
val LocalDate.monthsSinceAD : Int get() = (year * 12) + monthValue - 1
val YearMonth.monthsSinceAD : Int get() = (year * 12) + monthValue - 1

// start from 0
val LocalDate.toEpochMonth: Int get() = monthsSinceAD - epochMonthsSinceAD

// start from 0
val YearMonth.toEpochMonth: Int get() = monthsSinceAD - epochMonthsSinceAD

/**
 * Offset of this zone at the given epoch millis, in milliseconds.
 */
fun ZoneId.offsetMillis(millis: Long): Int = offsetSeconds(millis) * 1000

/**
 * Offset of this zone at the given epoch millis, in seconds.
 */
fun ZoneId.offsetSeconds(millis: Long): Int {
  return rules.getOffset(Instant.ofEpochMilli(millis)).totalSeconds
}

/** Return sorted days of week by first day of week. */
fun List<DayOfWeek>.sortedByFirstDayOfWeek(firstDayOfWeek: DayOfWeek): List<DayOfWeek> =
  sorted().let { sorted -> sorted.filter { it >= firstDayOfWeek } + sorted.filter { it < firstDayOfWeek } }

/**
 * The receiver is an epoch day, not epoch millis.
 */
fun Long.toStartAt(zoneId: ZoneId): Long =
  LocalDate.ofEpochDay(this).atStartOfDay(zoneId).millis

/**
 * The end is the next day's start minus 1 ms, so days that are not 24 hours long in zoneId still
 * end correctly.
 */
fun Long.toEndAt(zoneId: ZoneId): Long =
  LocalDate.ofEpochDay(this + 1L).atStartOfDay(zoneId).millis - 1

/**
 * @return LongRange(start, end)
 */
fun Long.toMonthlyRange(zoneId: ZoneId, firstDayOfWeek: DayOfWeek): LongRange {
  // The receiver is an epoch day. The range covers whole weeks, from the week holding the 1st to
  // the week holding the month's last day. For example, October 2018 with SUNDAY gives Sep 30
  // through Nov 3 (35 days).
  val (year, month) = LocalDate.ofEpochDay(this).let { it.year to it.monthValue }
  val start = LocalDate.of(year, month, 1).atStartOfWeek(firstDayOfWeek).toEpochDay()
  // Number of days from the grid start to the month's last day. For October 2018 this is 31,
  // because Sep 30 to Oct 31 is 31 days.
  val diffDays = LocalDate.of(year, month, 1).plusMonths(1).minusDays(1).toEpochDay() - start
  // Rounds up to whole weeks: 31 / 7 + 1 = 5 weeks, so the end is start + 34, a day before the
  // next firstDayOfWeek.
  val end = start + 7L * (diffDays / 7L + 1L) - 1
  // Start is inclusive at the first millisecond and end is inclusive at the last millisecond, both
  // in zoneId.
  return LongRange(start.toStartAt(zoneId), end.toEndAt(zoneId))
}

fun Instant.toEpochDay(zoneId: ZoneId): Long = toLocalDate(zoneId).toEpochDay()

/**
 * Start of this day as an Instant, in zoneId, or in UTC when zoneId is null.
 */
fun LocalDate.toInstant(zoneId: ZoneId? = null): Instant =
  Instant.ofEpochMilli(
    if (zoneId != null) atStartOfDay(zoneId).millis
    else atStartOfDay().millisInUTC
  )

/**
 * Return LocalDate with the Instant converted by the rules and offset of the ZoneId.
 */
fun Instant.toLocalDate(zoneId: ZoneId): LocalDate = atZone(zoneId).toLocalDate()

/**
 * Return LocalDateTime with the Instant converted by the rules and offset of the ZoneId.
 */
fun Instant.toLocalDateTime(zoneId: ZoneId): LocalDateTime = atZone(zoneId).toLocalDateTime()

/**
 * UTC version Instant with the tiem by the rules and offset of the ZoneId.
 * for example -> suppose Instant is an instance of '2018-10-26T13:11:00Z', and ZoneId is asia/Tokyo
 * => '2018-10-26T22:11:00Z', not '2018-10-26T13:11:00Z'.
 */
fun Instant.toMillisInUTC(zoneId: ZoneId): Instant {
  // This keeps the wall-clock time in zoneId and reads it as UTC, so the instant itself moves by
  // the zone offset.
  return atZone(zoneId).withZoneSameLocal(ZoneOffset.UTC).toInstant()
}

/*
 * Returns the week number of this date in its month.
 *
 * with DayOfWeek.SUNDAY
 * 1970-01-01 will be 1
 * 1970-01-31 will be 5
 * 2018-10-31 will be 5
 *
 * @param firstDayOfWeek First day of the week.
 */
fun LocalDate.weekOfMonth(firstDayOfWeek: DayOfWeek): Int {
  // With minimal days 1, week 1 is whichever week holds the 1st, even if the 1st is its last day.
  val weekField = WeekFields.of(firstDayOfWeek, 1)
  return get(weekField.weekOfMonth())
}

fun LocalDate.weekOfYear(firstDayOfWeek: DayOfWeek, forLocale: Locale = Locale.getDefault()): Int =
  get(WeekFields.of(firstDayOfWeek, 4).weekOfWeekBasedYear())

infix fun LocalDate.within(yearMonth: YearMonth): Boolean = yearMonth.contains(this@within)

fun LocalDateTime.atEndOfDay(): LocalDateTime {
  return with(LocalTime.MAX)
}

fun LocalDateTime.atStartOfDay(): LocalDateTime {
  return with(LocalTime.MIN)
}

fun Instant.toTimeAgoFormat(context: Context,
                            now: Instant,
                            maxDuration: Duration = 7.toDuration(DurationUnit.DAYS)): String? {
  // A future instant gives a negative duration, and so it reads as just now.
  val duration = org.threeten.bp.Duration.ofMillis(now.toEpochMilli() - toEpochMilli())
  val millis = duration.toMillis()
  return when {
    millis > maxDuration.inWholeMilliseconds -> null
    millis < 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds ->
      context.getString(works.jubilee.timetree.core.resources.R.string.just_now)
    // toMinutes truncates, so 59 min 59 s shows as 59.
    millis < 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds -> context.getString(works.jubilee.timetree.core.resources.R.string.minutes_ago_format, duration.toMinutes().toString())
    millis < 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds -> context.getString(works.jubilee.timetree.core.resources.R.string.hours_ago_format, duration.toHours().toString())
    millis < 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds -> context.getString(works.jubilee.timetree.core.resources.R.string.days_ago_format, duration.toDays().toString())
    else -> null
  }
}

/**
 * Converts this to the local date-time in UTC.
 */
fun ZonedDateTime.toUTC(): LocalDateTime = withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()

fun LocalDate.toYearMonth(): YearMonth = YearMonth.of(year, month)

/**
 * LocalDate.ofEpochDay(0) falls in month 23640, so toEpochMonth is 0 for 1970-01 and negative
 * before it.
 */
private val epochMonthsSinceAD = LocalDate.ofEpochDay(0).monthsSinceAD
