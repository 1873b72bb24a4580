/*
 * Converts between epoch milliseconds, Joda dates and integer day, week and month positions
 * counted from the Unix epoch, and renders times as localized text. Nearly every formatter ends in
 * formatWithSkeleton, which reads its millis as a UTC wall clock. All-day values therefore pass
 * through unchanged, while timed values are first re-stamped as local fields in UTC via
 * convertToUTCTime or withZoneRetainFields. The formatter, locale, user settings and system zone
 * come from a Hilt entry point that getEntryPoint resolves once and caches. Week positions use a
 * lazily built sorted table of week-end boundaries, which getTimeInMillisByWeekPosition reverses.
 */
package works.jubilee.timetree.util

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlin.comparisons.compareValues
import kotlin.math.ceil
import kotlin.ranges.coerceAtMost
import org.threeten.bp.LocalDate as ThreeTenLocalDate
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Duration
import org.joda.time.IllegalInstantException
import org.joda.time.LocalDate
import org.joda.time.base.AbstractDateTime
import app.resources4.StringResources
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt

object DateTimeUtils {

    /**
     * Stays null until getEntryPoint first needs a dependency; it is then filled and reused by
     * every later call.
     */
    private var entryPoint: DateTimeEntryPoint? = null

    /**
     * The UTC calendar date of instant 0, 1970-01-01, is the origin that day and month positions
     * count from; a new LocalDate is built on each read.
     */
    @JvmStatic
    val initialUnixtime: LocalDate
        get() = LocalDate(0L, DateTimeZone.UTC)

    /**
     * Inverse of getDatePosition: position 0 is 1970-01-01 and position 31 is 1970-02-01.
     */
    fun getLocalDateByDayPosition(position: Int): LocalDate {
        return initialUnixtime.plusDays(position)
    }

    /**
     * Inverse of getMonthPosition: position 13 gives 1971-02-01, always the first of a month
     * because the origin is a first.
     */
    @JvmStatic
    fun getLocalDateByMonthPosition(position: Int): LocalDate {
        return initialUnixtime.plusMonths(position)
    }

    /**
     * Whole seconds since the epoch; the division truncates, so 1999 ms gives 1.
     */
    @JvmStatic
    fun getUnixtime(millis: Long): Int {
        return (millis / MILLIS_OF_SECOND).toInt()
    }

    /**
     * Length of one week, used to step between week positions and to pull back a week start that
     * lands after a date.
     */
    val MILLIS_OF_WEEK: Long = TimeUnit.DAYS.toMillis(DAYS_PER_WEEK.toLong())

    const val HOUR_IN_MILLIS = 60 * 60 * 1000L
    const val MINUTE_IN_MILLIS = 60 * 1000L
    const val MILLIS_OF_SECOND = 1_000
    const val DEFAULT_MIN_DATE = -2208988800000L
    const val DEFAULT_MAX_DATE = 4102531199999L
    const val MAX_UNIXTIME = 4133980800000L
    /**
     * Joda's ISO number for Thursday (Monday is 1), the weekday of 1970-01-01;
     * getWeekStartOffsetMillis measures week starts from it.
     */
    private const val UNIXTIME_INITIAL_DAY_OF_WEEK = 4
    const val UNIXTIME_INIT_YEAR = 1970
    const val DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS
    @JvmField
    val MILLIS_OF_DAY = TimeUnit.DAYS.toMillis(1)
    const val WEEK_IN_MILLIS = 7 * DAY_IN_MILLIS
    const val MAX_DAY_POSITION = 45117 + 2729
    const val DAYS_PER_WEEK = 7
    /**
     * Size of the week-boundary table, so getWeekPosition can return at most MAX_WEEK_POSITION - 1
     * before falling back to 0.
     */
    const val MAX_WEEK_POSITION = 6837

    const val MAX_MONTH_POSITION = 1560

    /**
     * String resource id placed between the two ends of every range this object joins.
     */
    @JvmField
    val DATE_SEPARATOR = StringResources.cal_month_name_separator
    @JvmField
    val ALL_DAY_TEXT = StringResources.all_day

    /**
     * One pair per week: the millis at the end of week i, that is i + 1 whole weeks after the
     * shifted origin, paired with i, e.g. (604800000, 0) and (1209600000, 1). It is built on the
     * first week lookup.
     */
    private val dayPositionPairs: List<Pair<Long, Int>> by lazy {
        (0 until MAX_WEEK_POSITION).map { TimeUnit.DAYS.toMillis(((it + 1) * DAYS_PER_WEEK).toLong()) to it }
    }

    /**
     * The comparator looks only at the millis, so higher() keys on the boundary alone and the Int
     * in a lookup key is ignored. Boundaries grow by a week each, so no two pairs collapse into
     * one.
     */
    private val dayPositions: TreeSet<Pair<Long, Int>> by lazy {
        TreeSet<Pair<Long, Int>> { pair1, pair2 -> compareValues(pair1.first, pair2.first) }.apply {
            addAll(dayPositionPairs)
        }
    }

    private val MONTHS_OF_YEAR = 12

    /**
     * Packs the UTC year and month into one sortable Int; a time in March 2024 gives 2024 * 100 +
     * 3 = 202403.
     */
    @JvmStatic
    fun getYearMonthFormat(unixtime: Long): Int {
        val date: AbstractDateTime = DateTime(unixtime, DateTimeZone.UTC)
        return date.getYear() * 100 + date.getMonthOfYear()
    }

    /**
     * Adds the zone offset in effect at unixtime, turning an instant into the same wall-clock
     * fields stamped as UTC for the formatters; all-day values pass through. Example: UTC+9 and
     * unixtime 0 give 32400000, which reads as 09:00.
     */
    fun convertToUTCTime(unixtime: Long, isAllDay: Boolean, dateTimeZone: DateTimeZone): Long {
        return if (isAllDay) {
            unixtime
        } else {
            unixtime + dateTimeZone.getOffset(unixtime)
        }
    }

    /**
     * Only non-all-day values are shifted here, by the offset looked up at unixtime itself.
     * All-day values pass through.
     */
    fun convertToLocalTime(unixtime: Long, isAllDay: Boolean, dateTimeZone: DateTimeZone): Long {
        val convertedTime = if (isAllDay) {
            unixtime
        } else {
            // Undoes convertToUTCTime when the offset at both values is the same; e.g. UTC+9 and
            // 32400000 give 0.
            unixtime - dateTimeZone.getOffset(unixtime)
        }
        return convertedTime
    }

    /**
     * Out-of-range fields such as month 13 raise a different exception that is not caught and
     * reaches the caller; a null dtz means Joda's default zone.
     */
    fun getValidDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int, dtz: DateTimeZone?): DateTime? {
        var dateTime: DateTime? = null
        try {
            dateTime = DateTime(year, month, day, hour, minute, dtz)
        } catch (ex: IllegalInstantException) {
            // The local time falls into a time zone gap and does not exist; null is returned.
        }
        return dateTime
    }

    @JvmStatic
    fun formatTime(context: Context, hour: Int, min: Int): String {
        // Takes today's UTC date with the requested hour and minute; only the time skeleton is
        // applied, so the date and the seconds carried over from now do not show.
        val time = DateTime(DateTimeZone.UTC).withHourOfDay(hour).withMinuteOfHour(min)
        return formatWithSkeleton(context, DateSkeleton.TIME_SKELETON, time.millis)
    }

    fun convertToLocalTime(context: Context, unixtime: Long): Long {
        // Same shift as the DateTimeZone overload, but it uses the system zone from the entry
        // point and has no all-day check.
        return unixtime - getSystemDefaultTimeZoneProvider(context).get().getOffset(unixtime)
    }

    /**
     * System-zone form of convertToLocalTime; all-day values are returned unchanged.
     */
    fun convertToLocalTime(context: Context, unixtime: Long, isAllDay: Boolean): Long {
        return if (isAllDay) {
            unixtime
        } else {
            unixtime - getSystemDefaultTimeZoneProvider(context).get().getOffset(unixtime)
        }
    }

    @JvmStatic
    fun convertToUTCTime(context: Context, unixtime: Long, isAllDay: Boolean): Long {
        return if (isAllDay) {
            unixtime
        } else {
            unixtime + getSystemDefaultTimeZoneProvider(context).get().getOffset(unixtime)
        }
    }

    /**
     * The length is just endAt - startAt; the default zone used to build both DateTimes does not
     * change it.
     */
    fun getDuration(startAt: Long, endAt: Long): Duration {
        val start = DateTime(startAt)
        val end = DateTime(endAt)
        return Duration(start, end)
    }

    /**
     * True when both values fall on the same UTC calendar date; 0 and 86399999 match, 0 and
     * 86400000 do not.
     */
    fun compare(unixtime: Long, unixtime2: Long): Boolean {
        return DateTime(unixtime, DateTimeZone.UTC).withTimeAtStartOfDay()
            .isEqual(DateTime(unixtime2, DateTimeZone.UTC).withTimeAtStartOfDay())
    }

    @JvmStatic
    fun isSameDay(context: Context, unixTime1: Long, unixTime2: Long, useUtc: Boolean): Boolean {
        val timeZone = if (useUtc) {
            DateTimeZone.UTC
        } else {
            getSystemDefaultTimeZoneProvider(context).get()
        }
        val date1 = DateTime(unixTime1, timeZone)
        val date2 = DateTime(unixTime2, timeZone)
        return (date1.year == date2.year && date1.dayOfYear == date2.dayOfYear)
    }

    @JvmStatic
    fun isSameYear(context: Context, unixtime1: Long, unixtime2: Long, isAllDay: Boolean): Boolean {
        val timeZone = if (isAllDay) {
            DateTimeZone.UTC
        } else {
            getSystemDefaultTimeZoneProvider(context).get()
        }
        val date1 = DateTime(unixtime1, timeZone)
        val date2 = DateTime(unixtime2, timeZone)

        return (date1.year == date2.year)
    }

    @JvmStatic
    fun isSameHourAndMinute(context: Context, unixTime1: Long, unixTime2: Long, isAllDay: Boolean): Boolean {
        val timeZone = if (isAllDay) {
            DateTimeZone.UTC
        } else {
            getSystemDefaultTimeZoneProvider(context).get()
        }

        val date1 = DateTime(unixTime1, timeZone)
        val date2 = DateTime(unixTime2, timeZone)

        return date1.hourOfDay == date2.hourOfDay && date1.minuteOfHour == date2.minuteOfHour
    }

    /**
     * Reads the month in UTC, so any moment in March 2024 UTC gives position 650.
     */
    fun getMonthPosition(utcUnixtime: Long): Int {
        return getMonthPosition(LocalDate(utcUnixtime, DateTimeZone.UTC))
    }

    @JvmStatic
    fun getMonthPosition(date: LocalDate): Int {
        return (date.year - UNIXTIME_INIT_YEAR) * MONTHS_OF_YEAR + (date.monthOfYear - 1)
    }

    @JvmStatic
    fun getDatePosition(date: LocalDate): Int {
        return getDatePosition(date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
    }

    @JvmStatic
    fun getDatePosition(utcUnixtime: Long): Int {
        return (utcUnixtime / MILLIS_OF_DAY).toInt()
    }

    @JvmStatic
    fun getBirthdayUntil(millis: Long): Int {
        val targetDate = DateTime(DateTimeZone.UTC).withMillis(millis)
        val todayDate = DateTime().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay()
        val thisYearTarget = targetDate.plusYears(todayDate.year - targetDate.year)
        val nextYearTarget = thisYearTarget.plusYears(if (todayDate.isAfter(thisYearTarget)) 1 else 0)
        return Days.daysBetween(todayDate, nextYearTarget).days
    }

    @JvmStatic
    fun adjustTimeOnDay(millis: Long, day: Long): Long {
        val dayDate = DateTime(day, DateTimeZone.UTC)
        val date = DateTime(millis, DateTimeZone.UTC)

        if (dayDate.year != date.year || dayDate.dayOfYear != date.dayOfYear) {
            return dayDate.withTimeAtStartOfDay().millis
        }

        return millis
    }

    fun getWeekPosition(unixtime: Long, firstDayOfWeek: Int): Int {
        // Shifts the value so week 0 starts at zero, then takes the first table boundary strictly
        // above it. With Monday (1) the offset is -3 days, so 1970-01-01 becomes 3 days and maps
        // to week 0, while 1970-01-05 becomes exactly 7 days and maps to week 1. Values before
        // week 0, values past the table and any exception all give 0.
        val timeInMillisByWeekPosition = getWeekStartOffsetMillis(firstDayOfWeek)
        return try {
            dayPositions.higher(unixtime - timeInMillisByWeekPosition to -1)?.second ?: 0
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getWeekPosition(date: LocalDate, firstDayOfWeek: Int): Int {
        return getWeekPosition(date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis, firstDayOfWeek)
    }

    @JvmStatic
    fun getWeekdayLabels(locale: Locale?): Array<String?> {
        val weekArray: Array<String> = DateFormatSymbols.getInstance(locale).weekdays
        return rotateWeekdays(weekArray)
    }

    @JvmStatic
    fun getShortWeekdayLabels(locale: Locale?): Array<String?> {
        val weekArray: Array<String> = DateFormatSymbols.getInstance(locale).shortWeekdays
        return rotateWeekdays(weekArray)
    }

    // Reorders to Monday-first at indices 1..7 with Sunday last; index 0 is left null.
    private fun rotateWeekdays(weekArray: Array<String>): Array<String?> {
        val weekLabels = arrayOfNulls<String>(DAYS_PER_WEEK + 1)
        for (i in 1..DAYS_PER_WEEK) {
            // Source index 1 is Sunday and goes to the last slot; every other day moves down one,
            // e.g. Monday from 2 to 1 and Saturday from 7 to 6.
            if (i == 1) {
                weekLabels[DAYS_PER_WEEK] = weekArray[i]
            } else {
                weekLabels[i - 1] = weekArray[i]
            }
        }
        return weekLabels
    }

    @JvmStatic
    fun getShortWeekdayLabelsAdjustedForLocale(context: Context): Array<String?> {
        val localeManager = getLocaleManager(context)
        val locale = localeManager.currentLocale
        val shortWeekdayLabels = getShortWeekdayLabels(locale)
        var labelLength = 1

        if (locale.country.equals("TH", true)) {
            labelLength = 3
        }

        return shortWeekdayLabels.map {
            if (it == null) {
                null
            } else if (localeManager.isLanguageChinese) {
                it.substring(it.length - 1)
            } else {
                it.substring(0, labelLength.coerceAtMost(it.length))
            }
        }.toTypedArray()
    }

    fun getMillisByDayPosition(position: Int): Long {
        // Start of the UTC day that lies position days after the epoch, e.g. 2 gives 172800000;
        // the millis form of getLocalDateByDayPosition.
        return (DateTime(DateTimeZone.UTC).withMillis(0)).plusDays(position).millis
    }

    fun getMillisByMonthPosition(position: Int): Long {
        // Month counterpart returning UTC midnight of the month's first day, e.g. 1 gives
        // 2678400000, which is 1970-02-01.
        return (DateTime(DateTimeZone.UTC).withMillis(0)).plusMonths(position).millis
    }

    fun getUTCMillisByDate(year: Int, month: Int, dayOfMonth: Int): Long {
        // UTC midnight of the given date; Joda throws for invalid fields such as 31 April.
        return DateTime(year, month, dayOfMonth, 0, 0, DateTimeZone.UTC).millis
    }

    @JvmStatic
    fun getMillisAtUTCMidnight(context: Context, localUnixTime: Long): Long {
        val systemTZ: DateTimeZone = getSystemDefaultTimeZoneProvider(context).get()
        val localDate = DateTime(localUnixTime, systemTZ)
        return DateTime(DateTimeZone.UTC)
            .withDate(localDate.year, localDate.monthOfYear, localDate.dayOfMonth)
            .withTimeAtStartOfDay()
            .millis
    }

    // Start of the week at the given position, in UTC milliseconds.
    @JvmStatic
    fun getTimeInMillisByWeekPosition(weekPosition: Int, firstDayOfWeek: Int): Long {
        // With Monday (1) and position 1: -3 days + 7 days = 345600000, Monday 1970-01-05.
        // Position 0 is 1969-12-29, before the epoch.
        return getWeekStartOffsetMillis(firstDayOfWeek) + (MILLIS_OF_WEEK * weekPosition)
    }

    @JvmStatic
    fun getLocalDateByWeekPosition(weekPosition: Int, firstDayOfWeek: Int): LocalDate {
        val timeInMillisByWeekPosition = getTimeInMillisByWeekPosition(weekPosition, firstDayOfWeek)
        return LocalDate(timeInMillisByWeekPosition, DateTimeZone.UTC)
    }

    /**
     * Numbers the weeks of the month from 1 in the date's own zone. withDayOfWeek stays inside
     * Joda's Monday-based week and may move forward, so a week start later than the day is pulled
     * back one week. With Sunday (7): 2024-03-01 is a Friday, whose Sunday 03-03 is pulled back to
     * 02-25. 2024-03-10 is itself a Sunday. The starts are 14 days apart, which is 2 weeks, plus 1
     * gives week 3.
     */
    fun getWeekNumOnMonth(date: DateTime, firstDayOfWeek: Int): Int {
        val firstDayOfMonth = date.withDayOfMonth(1)
        val firstDayOfOpeningWeekOfMonth = firstDayOfMonth.withTimeAtStartOfDay().withDayOfWeek(firstDayOfWeek).millis
        val millisFrom1stDayOfMonth = if (firstDayOfOpeningWeekOfMonth <= firstDayOfMonth.withTimeAtStartOfDay().millis) {
            firstDayOfOpeningWeekOfMonth
        } else {
            firstDayOfOpeningWeekOfMonth - MILLIS_OF_WEEK
        }

        val firstDayOfOpeningWeekOfDate = date.withTimeAtStartOfDay().withDayOfWeek(firstDayOfWeek).millis
        val millisFromFirstDayOfDate = if (firstDayOfOpeningWeekOfDate <= date.withTimeAtStartOfDay().millis) {
            firstDayOfOpeningWeekOfDate
        } else {
            firstDayOfOpeningWeekOfDate - MILLIS_OF_WEEK
        }
        // NOTE: Divide by 7 days in milliseconds to get the number of weeks between both week starts
        // Add 1 so the first week of the month is week 1
        return (ceil(((millisFromFirstDayOfDate - millisFrom1stDayOfMonth).toFloat() / TimeUnit.DAYS.toMillis(7)).toDouble()).toInt() + 1)
    }

    // Offset from the epoch (a Thursday) to the first week start on or before it.
    private fun getWeekStartOffsetMillis(firstDayOfWeek: Int): Long {
        // Thursday gives 0, and Monday gives 1 - 4 = -3 days. Later weekdays wrap back a week,
        // e.g. Sunday 7 - 4 = 3 becomes -4 days, so days 1 to 7 stay between -6 and 0 days.
        return TimeUnit.DAYS.toMillis((firstDayOfWeek - UNIXTIME_INITIAL_DAY_OF_WEEK).let { if (it > 0) (it - DAYS_PER_WEEK) else it }.toLong())
    }

    /**
     * Builds a relative label for a value stored as a UTC-stamped wall clock; now is re-stamped
     * the same way. Anything under five minutes old, future times included, gives the just-now
     * text. Next come today or yesterday plus the time, then the this-week skeleton for dates
     * after the current week's start, then the this-year skeleton, and otherwise the full date.
     */
    fun formatDateTimeForActivity(context: Context, unixtime: Long): String {
        val today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC)
        if (today.millis - unixtime < MINUTE_IN_MILLIS * 5) {
            return context.getString(StringResources.just_now)
        } else {
            val date = DateTime(unixtime, DateTimeZone.UTC).withTimeAtStartOfDay()
            val today_ = today.withTimeAtStartOfDay()
            return if (today_.isEqual(date)) {
                context.getString(StringResources.today) + ", " + formatTime(context, unixtime)
            } else if (today_.minusDays(1).isEqual(date)) {
                context.getString(StringResources.yesterday) + ", " + formatTime(context, unixtime)
            } else {
                val userSettingsManager = getEntryPoint(context).userSettingsManager()
                // withDayOfWeek can land after today within Joda's Monday-based week, so a week is
                // subtracted in that case to get the latest week start on or before today.
                val startOfWeekToday = today_.withDayOfWeek(userSettingsManager.getFirstDayOfWeek().value)
                if (startOfWeekToday.minusWeeks(if (startOfWeekToday.isAfter(today_)) 1 else 0).isBefore(date)) {
                    formatWithSkeleton(context, DateSkeleton.THIS_WEEK_TIME_SKELETON, unixtime)
                } else if (today_.year == date.year) {
                    formatWithSkeleton(context, DateSkeleton.THIS_YEAR_DATE_TIME_SKELETON, unixtime)
                } else {
                    formatDate(context, unixtime)
                }
            }
        }
    }

    fun getCalendarInstance(unixTime: Long): Calendar {
        // The Calendar uses the device's default zone and locale, unlike the locale manager used
        // by the formatters.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = unixTime
        return calendar
    }

    fun getHourTimePatternForSystem12Hour(context: Context, skeleton: String): String {
        return getDateTimeFormatter(context).getHourTimePatternForSystem12Hour(skeleton)
    }

    @JvmStatic
    fun getBestDateTimePattern(context: Context, skeleton: DateSkeleton): String {
        return getDateTimeFormatter(context).getBestDateTimePattern(getLocaleManager(context).currentLocale, skeleton)
    }

    @JvmStatic
    fun isSystem12Hour(context: Context): Boolean {
        return getDateTimeFormatter(context).isSystem12Hour
    }

    fun getDateTimeZone(tzid: String?): DateTimeZone {
        // TimeZone falls back to GMT for an unrecognized ID, so such a tzid yields UTC.
        return DateTimeZone.forTimeZone(TimeZone.getTimeZone(tzid))
    }

    fun formatDate(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_SKELETON, unixtime)
    }

    fun formatDate(context: Context, date: LocalDate): String {
        // Formats the date's UTC midnight, so the UTC-reading formatter shows that same date.
        return formatWithSkeleton(context, DateSkeleton.DATE_SKELETON, date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
    }

    fun formatMonthAndDay(context: Context, millis: Long, allday: Boolean, dateTimeZone: DateTimeZone): String {
        // Timed values are shifted to a UTC-stamped wall clock in dateTimeZone before formatting;
        // all-day values are used as stored.
        return formatWithSkeleton(context, DateSkeleton.DATE_WITHOUT_YEAR_SKELETON, convertToUTCTime(millis, allday, dateTimeZone))
    }

    fun formatYearMonthName(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.YEAR_MONTH_NAME_SKELETON, unixtime)
    }

    @JvmStatic
    fun formatYearMonthName(context: Context, date: LocalDate): String {
        val time = date.toDateTimeAtStartOfDay(DateTimeZone.UTC)
        return formatWithSkeleton(context, DateSkeleton.YEAR_MONTH_NAME_SKELETON, time.millis)
    }

    fun formatYearMonthName(context: Context, date: ThreeTenLocalDate): String {
        return formatWithSkeleton(context, DateSkeleton.YEAR_MONTH_NAME_SKELETON, date.atStartOfDay().millisInUTC)
    }

    fun formatYearShortMonthName(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.YEAR_SHORT_MONTH_NAME_SKELETON, unixtime)
    }

    fun formatWeekdayLong(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.WEEKDAY_LONG_SKELETON, unixtime)
    }

    fun formatDateTime(context: Context, ins: OvenInstance): String {
        // Passes the instance's display start and end, with its all-day flag, to the range
        // formatter.
        val startAt = ins.getDisplayStartAt(context)
        val endAt = ins.getDisplayEndAt(context)
        return formatDateTime(context, startAt, endAt, ins.allDay)
    }

    /**
     * For timed events, the stored instants are read in timeZone (Joda's default when null) and
     * their wall-clock fields re-stamped as UTC; all-day values are used as stored. Lunar events
     * go to formatLunarDateTime, which prefixes each date with the lunar label.
     */
    fun formatDateTime(context: Context, event: OvenEvent, timeZone: DateTimeZone?): String {
        val startAt: Long
        val endAt: Long

        if (event.allDay) {
            startAt = event.startAt
            endAt = event.endAt
        } else {
            DateTime(event.startAt, timeZone).let {
                startAt = it.withZoneRetainFields(DateTimeZone.UTC).millis
            }
            DateTime(event.endAt, timeZone).let {
                endAt = it.withZoneRetainFields(DateTimeZone.UTC).millis
            }
        }
        return if (event.lunar) {
            formatLunarDateTime(context, startAt, endAt, event.allDay)
        } else {
            formatDateTime(context, startAt, endAt, event.allDay)
        }
    }

    fun formatYear(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.YEAR_SKELETON, unixtime)
    }

    @JvmStatic
    fun formatShortMonthName(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.SHORT_MONTH_SKELETON, unixtime)
    }

    fun formatMonthAndDay(context: Context, unixtime: Long, isShortName: Boolean): String {
        // isShortName selects the abbreviated month-and-day skeleton.
        val skeleton = if (isShortName) DateSkeleton.DATE_WITHOUT_YEAR_SHORT_SKELETON else DateSkeleton.DATE_WITHOUT_YEAR_SKELETON
        return formatWithSkeleton(context, skeleton, unixtime)
    }

    @JvmStatic
    fun formatDateWeekday(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SKELETON, unixtime)
    }

    fun formatShortDateWeekday(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON, unixtime)
    }

    fun formatDateWeekdayLongWithoutYear(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_WITHOUT_YEAR_LONG_SKELETON, unixtime)
    }

    fun formatDateWeekdayWithoutYear(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_WITHOUT_YEAR_SKELETON, unixtime)
    }

    fun formatDateTimeWeekday(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SKELETON, unixtime)
    }

    fun formatDateTimeWeekdayShort(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SHORT_SKELETON, unixtime)
    }

    private fun formatWithSkeleton(context: Context, skeleton: DateSkeleton, unixTime: Long): String {
        // The millis become a ThreeTen local date-time at offset UTC, so the output shows the
        // value's UTC fields. It is rendered in the locale manager's current locale.
        return getDateTimeFormatter(context).format(
            org.threeten.bp.Instant.ofEpochMilli(unixTime).toLocalDateTime(org.threeten.bp.ZoneOffset.UTC),
            getLocaleManager(context).currentLocale,
            skeleton
        )
    }

    private fun getSystemDefaultTimeZoneProvider(context: Context): Provider<DateTimeZone> {
        return getEntryPoint(context).systemDefaultDateTimeZone()
    }

    private fun getLocaleManager(context: Context): LocaleManager {
        return getEntryPoint(context).localeManager()
    }

    private fun getDateTimeFormatter(context: Context): EventDateFormatter {
        return getEntryPoint(context).dateTimeFormatter()
    }

    private fun getEntryPoint(context: Context): DateTimeEntryPoint {
        // The first call resolves the entry point from the application context; later calls reuse
        // the cached field.
        entryPoint = entryPoint ?: EntryPointAccessors.fromApplication(context.applicationContext, DateTimeEntryPoint::class.java)
        return entryPoint!!
    }

    @JvmStatic
    fun formatTime(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.TIME_SKELETON, unixtime)
    }

    @JvmStatic
    fun formatShortDate(context: Context, unixtime: Long): String {
        return formatWithSkeleton(context, DateSkeleton.DATE_SHORT_SKELETON, unixtime)
    }

    @JvmStatic
    fun formatAllday(context: Context): String {
        return context.getString(ALL_DAY_TEXT)
    }

    @JvmStatic
    fun formatTimeTerm(context: Context, start: Long, end: Long): String {
        // Both ends go through the time skeleton and are joined by the separator without spaces,
        // unlike joinDateRange.
        return joinTimeRange(context, formatTime(context, start), formatTime(context, end))
    }

    private fun joinTimeRange(context: Context, start: String, end: String): String {
        return start + context.getString(DATE_SEPARATOR) + end
    }

    fun formatAdDateTerm(context: Context, startAt: Long, endAt: Long): String {
        val duration = getDuration(startAt, endAt)
        var dateTerm = formatDate(context, startAt)
        if (duration.standardDays >= 1) {
            // Counts calendar days inclusively from whole 24-hour periods: 2 days 3 hours gives
            // standardDays 2, so the text receives "3". Under 24 hours leaves only the start date.
            dateTerm = context.getString(StringResources.ad_date_term, dateTerm, (duration.standardDays + 1).toString())
        }
        return dateTerm
    }

    @JvmStatic
    fun formatBetweenDates(context: Context, startAt: Long, endAt: Long): String {
        return formatDateWeekday(context, startAt) + context.getString(DATE_SEPARATOR) + formatDateWeekday(context, endAt)
    }

    @JvmStatic
    fun formatBetweenDatesSameYear(context: Context, startAt: Long, endAt: Long): String {
        // Only the end drops the year, so the year appears once, on the start.
        return formatDateWeekday(context, startAt) + context.getString(DATE_SEPARATOR) + formatDateWeekdayWithoutYear(context, endAt)
    }

    @JvmStatic
    fun formatBetweenTimes(context: Context, startAt: Long, endAt: Long): String {
        return formatTime(context, startAt) + context.getString(DATE_SEPARATOR) + formatTime(context, endAt)
    }

    @JvmStatic
    fun formatDay(startAt: Long, timeZone: DateTimeZone?): String {
        // Day of month in timeZone, or in Joda's default zone when null.
        return getDayOfMonth(startAt, timeZone).toString()
    }

    @JvmStatic
    fun getDayOfMonth(unixtime: Long, timeZone: DateTimeZone?): Int {
        return DateTime(unixtime, timeZone).dayOfMonth
    }

    private fun formatSingleDateTime(context: Context, unixtime: Long, allDay: Boolean): String {
        // All-day values print the date and weekday followed by the all-day label; timed values
        // use the date-time-weekday skeleton.
        return if (allDay) {
            formatDateWeekday(context, unixtime) + " " + context.getString(ALL_DAY_TEXT)
        } else {
            DateTimeUtils.formatDateTimeWeekday(context, unixtime)
        }
    }

    /**
     * Picks a layout by how the ends relate. Equal ends give a single point, and ends on the same
     * UTC date give the full start with only the end time. Different dates give short forms of
     * both ends. The UTC day check fits inputs that are UTC-stamped wall clocks, and all-day
     * layouts get the all-day label through joinDateRange.
     */
    fun formatDateTime(context: Context, startAt: Long, endAt: Long, isAllDay: Boolean): String {
        return if (startAt == endAt) {
            formatSingleDateTime(context, startAt, isAllDay)
        } else if (isSameDay(context, startAt, endAt, true)) {
            val start = formatDateTimeWeekday(context, startAt)
            val end = formatTime(context, endAt)
            joinDateRange(context, start, end, isAllDay)
        } else {
            if (isAllDay) {
                val start = formatShortDateWeekday(context, startAt)
                val end = formatShortDateWeekday(context, endAt)
                joinDateRange(context, start, end, true)
            } else {
                val start = formatDateTimeWeekdayShort(context, startAt)
                val end = formatDateTimeWeekdayShort(context, endAt)
                joinDateRange(context, start, end, false)
            }
        }
    }

    /**
     * Pads the separator with spaces, and for all-day ranges appends the all-day label after the
     * second end.
     */
    private fun joinDateRange(context: Context, date1: String, date2: String, isAllDay: Boolean): String {
        return if (isAllDay) {
            date1 + " " + context.getString(DATE_SEPARATOR) + " " + date2 + " " + context.getString(ALL_DAY_TEXT)
        } else {
            date1 + " " + context.getString(DATE_SEPARATOR) + " " + date2
        }
    }

    private fun formatLunarDateTime(context: Context, startAt: Long, endAt: Long, isAllDay: Boolean): String {
        // Branches like formatDateTime, but the lunar prefix goes before each formatted date; the
        // end of a same-day range stays a bare time without the prefix.
        return if (startAt == endAt) {
            formatLunarPrefix(context) + formatSingleDateTime(context, startAt, isAllDay)
        } else if (isSameDay(context, startAt, endAt, true)) {
            val start = formatLunarPrefix(context) + formatDateTimeWeekday(context, startAt)
            val end = formatTime(context, endAt)
            joinDateRange(context, start, end, isAllDay)
        } else {
            if (isAllDay) {
                val start = formatLunarPrefix(context) +
                    formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON, startAt)
                val end = formatLunarPrefix(context) +
                    formatWithSkeleton(context, DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON, endAt)
                joinDateRange(context, start, end, true)
            } else {
                val start = formatLunarPrefix(context) +
                    formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SHORT_SKELETON, startAt)
                val end = formatLunarPrefix(context) +
                    formatWithSkeleton(context, DateSkeleton.DATE_TIME_WEEKDAY_SHORT_SKELETON, endAt)
                joinDateRange(context, start, end, false)
            }
        }
    }

    @JvmStatic
    fun formatLunarPrefix(context: Context): String {
        return context.getString(StringResources.lunar_calendar)
    }

    @JvmStatic
    fun formatLunarLeapMonth(context: Context): String {
        return context.getString(StringResources.lunar_calendar_leap_month)
    }

    @JvmStatic
    fun isInSameMonthlyView(monthDate: LocalDate, targetDate: LocalDate, firstDayOfWeek: Int): Boolean {
        val firstDayOfFirstWeek = monthDate.withDayOfMonth(1).withDayOfWeek(firstDayOfWeek)
            .let {
                it.minusWeeks((if (it.isAfter(monthDate.withDayOfMonth(1))) 1 else 0))
            }
        // Gives the weekday before firstDayOfWeek; Monday (1) wraps to Sunday (7) because 0 is not
        // a valid Joda day.
        val endDayOfWeek = if (firstDayOfWeek == DateTimeConstants.MONDAY) {
            DateTimeConstants.SUNDAY
        } else {
            firstDayOfWeek - 1
        }
        // withDayOfWeek stays in Joda's Monday-based week and may land before the last day, so a
        // week is added in that case.
        val endDayOfEndWeek = monthDate.dayOfMonth().withMaximumValue().let {
            it.withDayOfWeek(endDayOfWeek).let { endDayOfWeek ->
                endDayOfWeek.plusWeeks(if (endDayOfWeek.isBefore(it)) 1 else 0)
            }
        }

        return targetDate.isEqual(firstDayOfFirstWeek) || targetDate.isEqual(endDayOfEndWeek) ||
            (targetDate.isAfter(firstDayOfFirstWeek) && targetDate.isBefore(endDayOfEndWeek))
    }

    /**
     * Hilt entry point through which this object, which cannot take constructor injection, obtains
     * the formatter, settings repository, locale manager and system zone provider.
     */
    interface DateTimeEntryPoint {
        fun dateTimeFormatter(): EventDateFormatter
        fun userSettingsManager(): UserSettingRepository
        fun localeManager(): LocaleManager
        fun systemDefaultDateTimeZone(): Provider<DateTimeZone>
    }
}
