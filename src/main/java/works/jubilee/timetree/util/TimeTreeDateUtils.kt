/*
 * Converts between epoch millis, UTC calendar fields and device-zone wall times, maps dates to
 * integer day, week and month positions counted from 1970-01-01, and formats dates and ranges as
 * localized strings. Nearly every formatter goes through formatWithSkeleton, which reads the
 * millis as a UTC wall time, so timed values must first be shifted into that form
 * (convertToUTCTime, withZoneRetainFields). The formatter, locale manager, default-zone provider
 * and user settings come from a Hilt entry point that is fetched from the application context on
 * first use and cached in _entryPoint. Range formatters choose a layout by comparing start and
 * end, then join the pieces with the separator string resource.
 */
package works.jubilee.timetree.util

import android.content.Context
import android.icu.text.DateFormatSymbols
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Provider
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.math.ceil
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.TextStyle
import app.resources4.StringResources
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.datetime.sortedByFirstDayOfWeek
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import java.util.Calendar
import java.util.Locale
import java.util.NavigableSet
import java.util.TimeZone
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Duration
import org.joda.time.IllegalInstantException
import org.joda.time.LocalDate

/**
 * Singleton whose only mutable state is the cached _entryPoint and the lazily built lookup tables.
 */
object TimeTreeDateUtils {

    /**
     * Subtracts the zone offset in effect at the input instant. Example: in a +09:00 zone the
     * offset is 32,400,000, so 1,000,000,000 becomes 967,600,000. All-day values are returned
     * unchanged. Both this method and convertToUTCTime look up the offset at their own input, so
     * near a DST change the two are not exact inverses.
     */
    fun convertToLocalTime(unixtime: Long, isAllDay: Boolean, dateTimeZone: DateTimeZone): Long {
        return if (isAllDay) {
            unixtime
        } else {
            unixtime - dateTimeZone.getOffset(unixtime)
        }
    }

    /**
     * Adds the offset, so the UTC fields of the result equal the wall time in dateTimeZone.
     * Example: 0 in a +09:00 zone gives 32,400,000, which is 09:00 UTC on 1970-01-01.
     */
    fun convertToUTCTime(unixtime: Long, isAllDay: Boolean, dateTimeZone: DateTimeZone): Long {
        return if (isAllDay) {
            unixtime
        } else {
            unixtime + dateTimeZone.getOffset(unixtime)
        }
    }

    /**
     * True when both instants fall on the same UTC calendar day, whatever their times. For
     * example, 0 and 86,399,999 match, but 86,400,000 does not.
     */
    fun compare(unixtime: Long, unixtime2: Long): Boolean {
        val date1 = DateTime(unixtime, DateTimeZone.UTC).withTimeAtStartOfDay()
        val date2 = DateTime(unixtime2, DateTimeZone.UTC).withTimeAtStartOfDay()
        return date1.isEqual(date2)
    }

    /**
     * Position of a date is the number of whole days from 1970-01-01, measured from its UTC
     * midnight.
     */
    @JvmStatic
    fun getDatePosition(date: LocalDate): Int = getDatePosition(date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)

    /**
     * Integer division truncates toward zero. So 3 × 86,400,000 + 5 gives 3, and -1 gives 0 rather
     * than -1.
     */
    @JvmStatic
    fun getDatePosition(utcUnixtime: Long) = (utcUnixtime / MILLIS_OF_DAY).toInt()

    @JvmStatic
    fun formatBetweenDates(context: Context, startAt: Long, endAt: Long): String {
        return "${formatDateWeekday(context, startAt)}${context.getString(DATE_SEPARATOR)}${formatDateWeekday(context, endAt)}"
    }

    /**
     * The end drops its year. This is meant for ranges already known to share a year, for example
     * as checked by isSameYear.
     */
    @JvmStatic
    fun formatBetweenDatesSameYear(context: Context, startAt: Long, endAt: Long): String {
        return "${formatDateWeekday(context, startAt)}${context.getString(DATE_SEPARATOR)}${formatDateWeekdayWithoutYear(context, endAt)}"
    }

    @JvmStatic
    fun formatBetweenTimes(context: Context, startAt: Long, endAt: Long): String {
        return "${formatTime(context, startAt)}${context.getString(DATE_SEPARATOR)}${formatTime(context, endAt)}"
    }

    /**
     * A null zone makes Joda use its default zone.
     */
    @JvmStatic
    fun formatDay(startAt: Long, timeZone: DateTimeZone?): String {
        return getDayOfMonth(startAt, timeZone).toString()
    }

    @JvmStatic
    fun formatAllday(context: Context): String {
        return context.getString(ALL_DAY_TEXT)
    }

    @JvmStatic
    fun formatLunarPrefix(context: Context): String {
        return context.getString(StringResources.lunar_calendar)
    }

    @JvmStatic
    fun formatLunarLeapMonth(context: Context): String {
        return context.getString(StringResources.lunar_calendar_leap_month)
    }

    /**
     * Gives the same text as formatBetweenTimes, built through joinWithDateSeparator.
     */
    @JvmStatic
    fun formatTimeTerm(context: Context, start: Long, end: Long): String {
        return joinWithDateSeparator(context, formatTime(context, start), formatTime(context, end))
    }

    @JvmStatic
    fun getDayOfMonth(unixtime: Long, timeZone: DateTimeZone?): Int {
        val date = DateTime(unixtime, timeZone)
        return date.dayOfMonth
    }

    /**
     * Compares year and day-of-year in the chosen zone. Pass useUtc for values already held as UTC
     * wall times.
     */
    @JvmStatic
    fun isSameDay(context: Context, unixTime1: Long, unixTime2: Long, useUtc: Boolean): Boolean {
        val dtz = if (useUtc) DateTimeZone.UTC else getSystemDefaultDateTimeZone(context).get()
        val date1 = DateTime(unixTime1, dtz)
        val date2 = DateTime(unixTime2, dtz)
        return date1.year == date2.year && date1.dayOfYear == date2.dayOfYear
    }

    /**
     * All-day values are stored as UTC dates, so they are compared in UTC. Timed values are
     * compared in the device default zone.
     */
    @JvmStatic
    fun isSameYear(context: Context, unixtime1: Long, unixtime2: Long, isAllDay: Boolean): Boolean {
        val dtz = if (isAllDay) DateTimeZone.UTC else getSystemDefaultDateTimeZone(context).get()
        val date1 = DateTime(unixtime1, dtz)
        val date2 = DateTime(unixtime2, dtz)
        return date1.year == date2.year
    }

    @JvmStatic
    fun isSameHourAndMinute(context: Context, unixTime1: Long, unixTime2: Long, isAllDay: Boolean): Boolean {
        val dtz = if (isAllDay) DateTimeZone.UTC else getSystemDefaultDateTimeZone(context).get()
        val date1 = DateTime(unixTime1, dtz)
        val date2 = DateTime(unixTime2, dtz)
        return date1.hourOfDay == date2.hourOfDay && date1.minuteOfHour == date2.minuteOfHour
    }

    /**
     * Only the year and month of monthDate are used. The result is whether targetDate lies in the
     * daysRange of the MonthlyRange built for that month and firstDayOfWeek.
     */
    @JvmStatic
    fun isInSameMonthlyView(
        monthDate: org.threeten.bp.LocalDate,
        targetDate: org.threeten.bp.LocalDate,
        firstDayOfWeek: DayOfWeek,
    ): Boolean {
        return CalendarDateRange.MonthlyRange(
            YearMonth.of(monthDate.year, monthDate.monthValue),
            firstDayOfWeek,
        ).daysRange.contains(targetDate)
    }

    /**
     * Converts the date to UTC midnight millis and uses the table lookup in getWeekPosition(Long,
     * DayOfWeek).
     */
    @JvmStatic
    fun getWeekPosition(date: LocalDate, firstDayOfWeek: DayOfWeek): Int {
        return getWeekPosition(date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis, firstDayOfWeek)
    }

    @JvmStatic
    fun getLocalDateByWeekPosition(weekPosition: Int, firstDayOfWeek: DayOfWeek): LocalDate {
        return LocalDate(getTimeInMillisByWeekPosition(weekPosition, firstDayOfWeek), DateTimeZone.UTC)
    }

    /**
     * Week 0 starts at the offset from getFirstDayOfWeekOffsetMillis, and each later week starts
     * seven days after the one before. Example: a Monday start has offset -3 days, so position 1
     * gives -3 + 7 = 4 days, which is 1970-01-05, a Monday. The Int times Long product is computed
     * as Long.
     */
    @JvmStatic
    fun getTimeInMillisByWeekPosition(weekPosition: Int, firstDayOfWeek: DayOfWeek): Long {
        return getFirstDayOfWeekOffsetMillis(firstDayOfWeek) + weekPosition * MILLIS_OF_WEEK
    }

    /**
     * firstDayOfWeek is a Joda day-of-week value (1 Monday … 7 Sunday). withDayOfWeek moves within
     * the ISO Monday-based week, so it can land after the day; in that case a week is subtracted.
     * This gives the start of the week holding the 1st and the start of the week holding date. The
     * week count between them, plus 1, is the row number. Example: the 1st is a Wednesday, the
     * start is Sunday and date is Friday the 10th. Sunday the 5th is the week start, the previous
     * Sunday is weekStart, they are 7 days apart, so the result is 2.
     */
    fun getWeekNumOnMonth(date: DateTime, firstDayOfWeek: Int): Int {
        val firstDay = date.withDayOfMonth(1)
        val startWeekMillis = firstDay.withTimeAtStartOfDay().withDayOfWeek(firstDayOfWeek).millis
        val weekStart = if (startWeekMillis <= firstDay.withTimeAtStartOfDay().millis) {
            startWeekMillis
        } else {
            startWeekMillis - MILLIS_OF_WEEK
        }

        val weekEndMillis = date.withTimeAtStartOfDay().withDayOfWeek(firstDayOfWeek).millis
        val weekEnd = if (weekEndMillis <= date.withTimeAtStartOfDay().millis) {
            weekEndMillis
        } else {
            weekEndMillis - MILLIS_OF_WEEK
        }
        // ceil rounds up a gap that is an hour short of whole weeks, which happens when date's
        // zone crosses a DST change.
        val week = ceil((weekEnd - weekStart).toFloat() / TimeUnit.DAYS.toMillis(DAYS_PER_WEEK.toLong())).toInt()
        return week + 1
    }

    /**
     * UTC midnight on the 1st of the month that is position months after January 1970. Example: 13
     * gives 1971-02-01T00:00Z.
     */
    fun getMillisByMonthPosition(position: Int): Long {
        return DateTime(DateTimeZone.UTC).withMillis(0L).plusMonths(position).millis
    }

    /**
     * 1970-01-01, which is position 0 for days and for months.
     */
    @JvmStatic
    val initialUnixtime: LocalDate
        get() = LocalDate(0L, DateTimeZone.UTC)

    /**
     * UTC midnight that is position days after the epoch. It is the inverse of getDatePosition for
     * whole-day values.
     */
    fun getMillisByDayPosition(position: Int): Long {
        return DateTime(DateTimeZone.UTC).withMillis(0L).plusDays(position).millis
    }

    @JvmStatic
    fun getMonthPosition(date: LocalDate): Int {
        // Months since January 1970. Example: 2024-03 gives 54 × 12 + 2 = 650. The day of the
        // month is ignored.
        return (date.year - UNIXTIME_INIT_YEAR) * MONTHS_OF_YEAR + (date.monthOfYear - 1)
    }

    fun getMonthPosition(utcUnixtime: Long): Int {
        val localDate = LocalDate(utcUnixtime, DateTimeZone.UTC)
        return getMonthPosition(localDate)
    }

    /**
     * Always lands on day 1 of the month, because it adds whole months to 1970-01-01.
     */
    @JvmStatic
    fun getLocalDateByMonthPosition(position: Int): LocalDate {
        return LocalDate(0L, DateTimeZone.UTC).plusMonths(position)
    }

    @JvmStatic
    fun formatDateWeekday(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SKELETON, unixtime)
    }

    @JvmStatic
    fun formatShortDate(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_SHORT_SKELETON, unixtime)
    }

    @JvmStatic
    fun formatTime(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.TIME_SKELETON, unixtime)
    }

    /**
     * The current UTC date carries the given hour and minute. The current seconds and millis are
     * kept. Joda throws if hour or min is out of range.
     */
    @JvmStatic
    fun formatTime(context: Context, hour: Int, min: Int): String {
        val punixtime = DateTime(DateTimeZone.UTC).withHourOfDay(hour).withMinuteOfHour(min).millis
        return formatWithSkeleton(context, DateSkeleton.TIME_SKELETON, punixtime)
    }

    @JvmStatic
    fun formatShortMonthName(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.SHORT_MONTH_SKELETON, unixtime)
    }

    @JvmStatic
    fun formatYearMonthName(context: Context, date: LocalDate): String {
        return formatWithSkeleton(
            context,
            DateSkeleton.YEAR_MONTH_NAME_SKELETON,
            date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis,
        )
    }

    /**
     * Asks the formatter for the pattern that best fits the skeleton in the current app locale,
     * not the system locale.
     */
    @JvmStatic
    fun getBestDateTimePattern(context: Context, skeleton: DateSkeleton): String {
        return getDateTimeFormatter(context).getBestDateTimePattern(getLocaleManager(context).currentLocale, skeleton)
    }

    @JvmStatic
    fun isSystem12Hour(context: Context): Boolean {
        return getDateTimeFormatter(context).isSystem12Hour
    }

    /**
     * ICU weekday arrays are indexed by java.util.Calendar constants (1 Sunday … 7 Saturday, with
     * index 0 unused). That is why the map values serve as indexes.
     */
    @JvmStatic
    fun getNarrowWeekdayLabels(context: Context): Map<DayOfWeek, String> {
        val dateFormatSymbols =
            DateFormatSymbols.getInstance(getLocaleManager(context).currentLocale)
        val weekdayNames = dateFormatSymbols.getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW)
        return dayOfWeekToCalendarDayOfWeekMap.mapValues { weekdayNames[it.value] }
    }

    @JvmStatic
    fun daysOfWeekWithFirstDayOfWeek(firstDayOfWeek: DayOfWeek): List<DayOfWeek> {
        return DayOfWeek.entries.sortedByFirstDayOfWeek(firstDayOfWeek)
    }

    /**
     * Uses the full weekday names of the format context from ICU for the given locale.
     */
    @JvmStatic
    fun getWeekdayLabels(locale: Locale): Map<DayOfWeek, String> {
        val dateFormatSymbols = DateFormatSymbols.getInstance(locale)
        val weekdayNames = dateFormatSymbols.weekdays
        return dayOfWeekToCalendarDayOfWeekMap.mapValues { weekdayNames[it.value] }
    }

    /**
     * Only the map keys are used here. Each DayOfWeek supplies its own short name through
     * threeten.
     */
    @JvmStatic
    fun getShortWeekdayLabels(locale: Locale): Map<DayOfWeek, String> {
        return dayOfWeekToCalendarDayOfWeekMap.mapValues { it.key.getDisplayName(TextStyle.SHORT, locale) }
    }

    /**
     * Keeps millis when it falls on the same UTC day as day. Otherwise it returns UTC midnight of
     * day, and the time of day is dropped. Example: day 2024-05-10T15:00Z with millis on 05-11
     * returns 2024-05-10T00:00Z.
     */
    @JvmStatic
    fun adjustTimeOnDay(millis: Long, day: Long): Long {
        val startOfDay = DateTime(day, DateTimeZone.UTC)
        val currentTime = DateTime(millis, DateTimeZone.UTC)

        if (startOfDay.year == currentTime.year && startOfDay.dayOfYear ==
            currentTime.dayOfYear
        ) {
            return millis
        }

        return startOfDay.withTimeAtStartOfDay().millis
    }

    /**
     * Same shift as convertToUTCTime(Long, Boolean, DateTimeZone), using the device default zone
     * read from the entry point at each call.
     */
    @JvmStatic
    fun convertToUTCTime(context: Context, unixtime: Long, isAllDay: Boolean): Long {
        if (isAllDay) return unixtime
        val dtz = getSystemDefaultDateTimeZone(context).get()
        return unixtime + dtz.getOffset(unixtime)
    }

    /**
     * Encodes as year × 100 + month, so March 2024 gives 202403. These numbers sort in calendar
     * order.
     */
    @JvmStatic
    fun getYearMonthFormat(unixtime: Long) =
        DateTime(unixtime, DateTimeZone.UTC).run { year * 100 + monthOfYear }

    /**
     * Reads the calendar date in the device zone and returns UTC midnight of that date. Example:
     * in a +09:00 zone, 2024-05-10T20:00Z is 05-11 at 05:00 local, so the result is
     * 2024-05-11T00:00Z.
     */
    @JvmStatic
    fun getMillisAtUTCMidnight(context: Context, localUnixTime: Long): Long {
        val dtz = getSystemDefaultDateTimeZone(context).get()
        val dateTimeInDTZ = DateTime(localUnixTime, dtz)
        return DateTime(DateTimeZone.UTC)
            .withDate(dateTimeInDTZ.year, dateTimeInDTZ.monthOfYear, dateTimeInDTZ.dayOfMonth).withTimeAtStartOfDay()
            .millis
    }

    /**
     * today is the local wall date relabelled as UTC midnight. The birth date is moved into
     * today's year, and if that has passed, one more year is added (by then date.year equals
     * today.year). Example: today 2024-05-10 and birthday 05-09 give 2025-05-09, which is 364 days
     * away. Joda clamps Feb 29 to Feb 28 in non-leap years. Because the time of millis is kept, a
     * birthday falling today gives 0.
     */
    @JvmStatic
    fun getBirthdayUntil(millis: Long): Int {
        var date = DateTime(DateTimeZone.UTC).withMillis(millis)
        val today = DateTime().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay()
        date = date.plusYears(today.year - date.year)
        if (today.isAfter(date)) {
            date = date.plusYears(today.year - date.year + 1)
        }
        return Days.daysBetween(today, date).days
    }

    /**
     * 604,800,000 ms. It is exposed to callers through getMILLIS_OF_WEEK.
     */
    private val MILLIS_OF_WEEK: Long = TimeUnit.DAYS.toMillis(DAYS_PER_WEEK.toLong())
    /**
     * Number of rows in the dayPositions table, so getWeekPosition returns values from 0 up to one
     * less than this.
     */
    const val MAX_WEEK_POSITION = 6837
    const val MAX_DAY_POSITION = 47846
    const val MAX_MONTH_POSITION = 1560

    /**
     * Takes the ISO value (1 Monday … 7 Sunday) of the first day in the ordered list and measures
     * it from Thursday, the weekday of 1970-01-01. A positive gap has a week subtracted, so the
     * result is always between -6 and 0 days. Example: Sunday gives 7 - 4 = 3, then 3 - 7 = -4,
     * which is 1969-12-28, a Sunday.
     */
    private fun getFirstDayOfWeekOffsetMillis(firstDayOfWeek: DayOfWeek): Long {
        val maxDayOfWeek = daysOfWeekWithFirstDayOfWeek(firstDayOfWeek).first().value
        var moveDays = maxDayOfWeek - UNIXTIME_INITIAL_DAY_OF_WEEK
        if (moveDays > 0) {
            moveDays -= DAYS_PER_WEEK
        }
        return TimeUnit.DAYS.toMillis(moveDays.toLong())
    }

    // End millis of each week paired with its week position
    private val dayPositionPairs: List<Pair<Long, Int>> by lazy {
        (0 until MAX_WEEK_POSITION).map { Pair(TimeUnit.DAYS.toMillis(((it + 1) * DAYS_PER_WEEK).toLong()), it) }
    }
    /**
     * Ordered by end millis only. Every end is a distinct multiple of seven days, so no rows
     * collapse. The second element of a lookup probe is ignored.
     */
    private val dayPositions: NavigableSet<Pair<Long, Int>> by lazy {
        TreeSet(compareBy<Pair<Long, Int>> { it.first }).apply {
            addAll(dayPositionPairs)
        }
    }
    /**
     * Maps each day to its java.util.Calendar constant, which is used as the index into ICU
     * weekday name arrays.
     */
    private val dayOfWeekToCalendarDayOfWeekMap: Map<DayOfWeek, Int> by lazy {
        mapOf(
            DayOfWeek.MONDAY to Calendar.MONDAY,
            DayOfWeek.TUESDAY to Calendar.TUESDAY,
            DayOfWeek.WEDNESDAY to Calendar.WEDNESDAY,
            DayOfWeek.THURSDAY to Calendar.THURSDAY,
            DayOfWeek.FRIDAY to Calendar.FRIDAY,
            DayOfWeek.SATURDAY to Calendar.SATURDAY,
            DayOfWeek.SUNDAY to Calendar.SUNDAY,
        )
    }

    /**
     * Set on the first call to getEntryPoint and reused afterwards.
     */
    private lateinit var _entryPoint: DateTimeEntryPoint

    private fun getLocaleManager(context: Context): LocaleManager = getEntryPoint(context).localeManager()

    /**
     * The entry point is taken from applicationContext, so passing an Activity does not keep that
     * Activity in the cache.
     */
    private fun getEntryPoint(context: Context): DateTimeEntryPoint {
        if (!::_entryPoint.isInitialized) {
            _entryPoint =
                EntryPointAccessors.fromApplication(
                    context.applicationContext,
                    DateTimeEntryPoint::class.java,
                )
        }
        return _entryPoint
    }

    private fun getDateTimeFormatter(context: Context): EventDateFormatter = getEntryPoint(context).dateTimeFormatter()

    /**
     * Returns the Provider rather than a zone. Callers call get() each time, so a change of
     * default zone is seen on the next call.
     */
    private fun getSystemDefaultDateTimeZone(context: Context): Provider<DateTimeZone> {
        return getEntryPoint(context).systemDefaultDateTimeZone()
    }

    /**
     * Subtracting the non-positive offset gives millis since the start of week 0. higher then
     * finds the first week end strictly after that point. Example: for Monday, 1970-01-05T00:00Z
     * is 4 days, shifted to 7 days; the next end is 14 days, which is position 1. Instants before
     * week 0 get 0. Past the last end, higher returns null and the resulting exception is caught,
     * which also yields 0.
     */
    fun getWeekPosition(unixtime: Long, firstDayOfWeek: DayOfWeek): Int {
        val moveMillis = getFirstDayOfWeekOffsetMillis(firstDayOfWeek)
        return try {
            dayPositions.higher(Pair(unixtime - moveMillis, -1)).second
        } catch (e: Exception) {
            0
        }
    }

    /**
     * The instant is turned into a LocalDateTime at ZoneOffset.UTC, so the device zone is never
     * applied here. The caller chooses the wall time by how it shifted the millis.
     */
    private fun formatWithSkeleton(
        context: Context,
        skeleton: DateSkeleton,
        unixTime: Long,
    ): String {
        val formatter = getDateTimeFormatter(context)
        val locale = getLocaleManager(context).currentLocale
        val dateTime =
            Instant
                .ofEpochMilli(unixTime)
                .toLocalDateTime(ZoneOffset.UTC)
        return formatter.format(dateTime, locale, skeleton)
    }

    /**
     * The separator has no spaces around it, unlike in joinDateRange.
     */
    private fun joinWithDateSeparator(context: Context, dateText1: String, dateText2: String): String {
        return "$dateText1${context.getString(DATE_SEPARATOR)}$dateText2"
    }

    fun getMILLIS_OF_WEEK(): Long = MILLIS_OF_WEEK

    // Constants
    const val MILLIS_OF_SECOND: Int = 1000

    /**
     * 86,400,000, the same value as DAY_IN_MILLIS. It is exposed as a field for Java callers.
     */
    @JvmField
    val MILLIS_OF_DAY = TimeUnit.DAYS.toMillis(1)
    const val DAY_IN_MILLIS: Long = 24L * 60 * 60 * MILLIS_OF_SECOND
    const val HOUR_IN_MILLIS: Long = 60L * 60 * MILLIS_OF_SECOND
    const val MINUTE_IN_MILLIS: Long = 60L * MILLIS_OF_SECOND
    const val MAX_UNIXTIME: Long = 4133980800000L
    private const val MONTHS_OF_YEAR = 12
    const val UNIXTIME_INIT_YEAR = 1970

    /**
     * ISO day-of-week value of Thursday, the weekday of 1970-01-01.
     */
    private const val UNIXTIME_INITIAL_DAY_OF_WEEK = 4

    const val DEFAULT_MIN_DATE: Long = -2208988800000L
    const val DEFAULT_MAX_DATE: Long = 4102531199999L

    const val DAYS_PER_WEEK = 7

    /**
     * This holds a string resource id, not text. It is resolved with context.getString at each
     * use.
     */
    @JvmField
    val DATE_SEPARATOR = StringResources.cal_month_name_separator

    @JvmField
    val ALL_DAY_TEXT = StringResources.all_day

    /**
     * Converts millis to seconds, truncating toward zero. Results beyond the Int range wrap when
     * narrowed by toInt.
     */
    @JvmStatic
    fun getUnixtime(millis: Long): Int {
        return (millis / MILLIS_OF_SECOND).toInt()
    }

    /**
     * The month is 1-based. Joda throws for invalid fields such as Feb 30.
     */
    fun getUTCMillisByDate(year: Int, month: Int, dayOfMonth: Int): Long {
        return DateTime(year, month, dayOfMonth, 0, 0, DateTimeZone.UTC).millis
    }

    /**
     * Returns null only when the wall time does not exist in dtz because of a DST gap.
     * Out-of-range fields still throw. A null dtz means the Joda default zone.
     */
    fun getValidDateTime(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int,
        dtz: DateTimeZone?,
    ): DateTime? {
        try {
            return DateTime(year, month, day, hour, minute, dtz)
        } catch (e: IllegalInstantException) {
            return null
        }
    }

    /**
     * Accessors read through getEntryPoint. Each helper above fetches from here instead of taking
     * the dependency as a parameter.
     */
    interface DateTimeEntryPoint {
        fun dateTimeFormatter(): EventDateFormatter

        fun localeManager(): LocaleManager

        fun systemDefaultDateTimeZone(): Provider<DateTimeZone>

        fun userSettingsManager(): UserSettingRepository
    }

    /**
     * Always applies the device-zone shift, the same as the overload below with isAllDay false.
     */
    fun convertToLocalTime(context: Context, unixtime: Long): Long {
        val dtz = getSystemDefaultDateTimeZone(context).get()
        return unixtime - dtz.getOffset(unixtime)
    }

    fun convertToLocalTime(context: Context, unixtime: Long, isAllDay: Boolean): Long {
        if (isAllDay) return unixtime
        val dtz = getSystemDefaultDateTimeZone(context).get()
        return unixtime - dtz.getOffset(unixtime)
    }

    /**
     * Uses the JVM default zone and locale, not the zone provider from the entry point.
     */
    fun getCalendarInstance(unixTime: Long): Calendar {
        return Calendar.getInstance().apply {
            timeInMillis = unixTime
        }
    }

    /**
     * java.util.TimeZone maps an unknown id to GMT, so such ids yield a UTC zone instead of
     * failing.
     */
    fun getDateTimeZone(tzid: String?): DateTimeZone {
        return DateTimeZone.forTimeZone(TimeZone.getTimeZone(tzid))
    }

    fun formatDate(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_SKELETON, unixtime)
    }

    /**
     * The date is formatted from its UTC midnight, so no zone shift can move it to another day.
     */
    fun formatDate(context: Context, date: LocalDate): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_SKELETON, date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
    }

    fun formatYearMonthName(context: Context, date: org.threeten.bp.LocalDate): String {
        return formatWithSkeleton(context, DateSkeleton.YEAR_MONTH_NAME_SKELETON, date.atStartOfDay().millisInUTC)
    }

    fun formatDateTimeWeekday(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SKELETON, unixtime)
    }

    fun formatDateTimeWeekdayShort(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SHORT_SKELETON, unixtime)
    }

    fun formatWeekdayLong(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.WEEKDAY_LONG_SKELETON, unixtime)
    }

    fun formatYearMonthName(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.YEAR_MONTH_NAME_SKELETON, unixtime)
    }

    fun formatYearShortMonthName(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.YEAR_SHORT_MONTH_NAME_SKELETON, unixtime)
    }

    fun formatYear(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.YEAR_SKELETON, unixtime)
    }

    fun formatDateWeekdayLongWithoutYear(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_WITHOUT_YEAR_LONG_SKELETON, unixtime)
    }

    fun formatDateWeekdayWithoutYear(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_WITHOUT_YEAR_SKELETON, unixtime)
    }

    fun formatShortDateWeekday(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON, unixtime)
    }

    fun getLocalDateByDayPosition(position: Int): LocalDate {
        return LocalDate(0L, DateTimeZone.UTC).plusDays(position)
    }

    /**
     * Length between two instants. The zone of the DateTime objects does not change the duration.
     */
    fun getDuration(startAt: Long, endAt: Long): Duration {
        val start = DateTime(startAt)
        val end = DateTime(endAt)
        return Duration(start, end)
    }

    /**
     * Under one full day only the start date is shown. Otherwise the day count is inclusive.
     * Example: 36 hours has standardDays 1, so the count is 2.
     */
    fun formatAdDateTerm(context: Context, startAt: Long, endAt: Long): String {
        val duration = getDuration(startAt, endAt)
        val startDate = formatWithSkeleton(context, DateSkeleton.DATE_SKELETON, startAt)
        return if (duration.standardDays < 1L) {
            startDate
        } else {
            context.getString(StringResources.ad_date_term, startDate, (duration.standardDays + 1L).toString())
        }
    }

    fun formatMonthAndDay(context: Context, unixtime: Long, isShortName: Boolean): String {
        val skeleton =
            if (isShortName) {
                DateSkeleton.DATE_WITHOUT_YEAR_SHORT_SKELETON
            } else {
                DateSkeleton.DATE_WITHOUT_YEAR_SKELETON
            }
        return formatWithSkeleton(context, skeleton, unixtime)
    }

    /**
     * Shifts timed values into wall-time-as-UTC first, so the month and day shown are those in
     * dateTimeZone.
     */
    fun formatMonthAndDay(context: Context, millis: Long, allday: Boolean, dateTimeZone: DateTimeZone): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_WITHOUT_YEAR_SKELETON, convertToUTCTime(millis, allday, dateTimeZone))
    }

    fun getHourTimePatternForSystem12Hour(context: Context, skeleton: String): String {
        return getDateTimeFormatter(context).getHourTimePatternForSystem12Hour(skeleton)
    }

    /**
     * Three layouts. Equal ends give one date. A shared UTC day gives a full start plus the end
     * time only. Otherwise both ends get short date and weekday, and timed values also get the
     * time. Inputs must already be UTC wall times, because the same-day check runs in UTC.
     */
    fun formatDateTime(context: Context, startAt: Long, endAt: Long, isAllDay: Boolean): String {
        if (startAt == endAt) {
            return formatDateWeekdayOrAllDay(context, startAt, isAllDay)
        }
        return if (isSameDay(context, startAt, endAt, true)) {
            val startWithoutTime = formatDateTimeWeekday(context, startAt)
            val endTime = formatTime(context, endAt)
            joinDateRange(context, startWithoutTime, endTime, isAllDay)
        } else {
            val s1: String
            val s2: String
            if (isAllDay) {
                s1 = formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON, startAt)
                s2 = formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON, endAt)
            } else {
                s1 = formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SHORT_SKELETON, startAt)
                s2 = formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SHORT_SKELETON, endAt)
            }
            joinDateRange(context, s1, s2, isAllDay)
        }
    }

    fun formatDateTime(context: Context, ins: OvenInstance): String {
        val startAt = ins.getDisplayStartAt(context)
        val endAt = ins.getDisplayEndAt(context)
        val allDay = ins.allDay
        return formatDateTime(context, startAt, endAt, allDay)
    }

    /**
     * A ZoneId is converted to a Joda zone through its id. A null zone is passed on as null.
     */
    fun formatDateTime(context: Context, event: OvenEvent, zoneId: ZoneId?): String {
        return formatDateTime(context, event, zoneId?.let { DateTimeZone.forID(it.id) })
    }

    /**
     * Timed events are re-labelled with withZoneRetainFields, so their wall time in timeZone
     * becomes the same fields in UTC. Example: 2024-05-10T00:00Z in a +09:00 zone becomes
     * 2024-05-10T09:00Z. All-day values are used as stored. A null zone means the Joda default
     * zone.
     */
    fun formatDateTime(context: Context, event: OvenEvent, timeZone: DateTimeZone?): String {
        val startMillis: Long
        val endMillis: Long
        if (event.allDay) {
            startMillis = event.startAt
            endMillis = event.endAt
        } else {
            startMillis = DateTime(event.startAt, timeZone).withZoneRetainFields(DateTimeZone.UTC).millis
            endMillis = DateTime(event.endAt, timeZone).withZoneRetainFields(DateTimeZone.UTC).millis
        }
        return if (event.lunar) {
            formatLunarDateTimeRange(context, startMillis, endMillis, event.allDay)
        } else {
            formatDateTime(context, startMillis, endMillis, event.allDay)
        }
    }

    /**
     * Same three layouts as formatDateTime. The lunar prefix is put before each date piece, but
     * not before the bare end time in the same-day case.
     */
    private fun formatLunarDateTimeRange(context: Context, startAt: Long, endAt: Long, allDay: Boolean): String {
        if (startAt == endAt) {
            return formatLunarPrefix(context) + formatDateWeekdayOrAllDay(context, startAt, allDay)
        }
        if (isSameDay(context, startAt, endAt, true)) {
            val startTime = formatDateTimeWeekday(context, startAt)
            return joinDateRange(context, formatLunarPrefix(context) + startTime, formatTime(context, endAt), allDay)
        }
        return if (allDay) {
            joinDateRange(
                context,
                formatLunarPrefix(context) + formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON, startAt),
                formatLunarPrefix(context) + formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON, endAt),
                allDay,
            )
        } else {
            joinDateRange(
                context,
                formatLunarPrefix(context) + formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SHORT_SKELETON, startAt),
                formatLunarPrefix(context) + formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SHORT_SKELETON, endAt),
                allDay,
            )
        }
    }

    /**
     * now is the local wall time relabelled as UTC, so unixtime is compared as a UTC wall time as
     * well. The checks run in order: under five minutes (future times included), today, yesterday,
     * this week, this year, and otherwise the full date.
     */
    fun formatDateTimeForActivity(context: Context, unixtime: Long): String {
        val now = DateTime.now().withZoneRetainFields(DateTimeZone.UTC)
        if (now.millis - unixtime < 5L * MILLIS_OF_SECOND * 60) { // 5 minutes
            return context.getString(StringResources.just_now)
        }
        val activityDate = DateTime(unixtime, DateTimeZone.UTC).withTimeAtStartOfDay()
        val today = now.withTimeAtStartOfDay()
        if (today.isEqual(activityDate)) {
            return context.getString(StringResources.today) + ", " + formatTime(context, unixtime)
        }
        val yesterday = today.minusDays(1)
        if (yesterday.isEqual(activityDate)) {
            return context.getString(StringResources.yesterday) + ", " + formatTime(context, unixtime)
        }
        val settingsManager = getEntryPoint(context).userSettingsManager()
        // withDayOfWeek stays inside the ISO Monday-based week, so a Sunday start can land after
        // today. The next line then steps back one week.
        val thisFirstDateOfWeek = today.withDayOfWeek(settingsManager.getFirstDayOfWeek().value)
        val previousFirstDateOfWeek = thisFirstDateOfWeek.minusWeeks(if (thisFirstDateOfWeek.isAfter(today)) 1 else 0)
        if (previousFirstDateOfWeek.isBefore(activityDate)) {
            return formatWithSkeleton(context, DateSkeleton.THIS_WEEK_TIME_SKELETON, unixtime)
        }
        if (today.year == activityDate.year) {
            return formatWithSkeleton(context, DateSkeleton.THIS_YEAR_DATE_TIME_SKELETON, unixtime)
        }
        return formatDate(context, unixtime)
    }

    /**
     * All-day gives the date and weekday followed by the all-day text. Timed values also include
     * the time.
     */
    private fun formatDateWeekdayOrAllDay(context: Context, unixtime: Long, allDay: Boolean): String {
        return if (allDay) {
            "${formatDateWeekday(context, unixtime)}$Space${context.getString(ALL_DAY_TEXT)}"
        } else {
            formatDateTimeWeekday(context, unixtime)
        }
    }

    /**
     * Puts spaces around the separator. The all-day text appears once, after the end text.
     */
    private fun joinDateRange(
        context: Context,
        startText: String,
        endText: String,
        allDay: Boolean,
    ): String {
        return if (allDay) {
            "$startText$Space${context.getString(DATE_SEPARATOR)}$Space$endText$Space${context.getString(ALL_DAY_TEXT)}"
        } else {
            "$startText$Space${context.getString(DATE_SEPARATOR)}$Space$endText"
        }
    }

    private const val Space = " "
}
