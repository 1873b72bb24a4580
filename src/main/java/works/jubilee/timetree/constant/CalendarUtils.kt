/*
 * Converts between epoch milliseconds, calendar dates and integer positions that count days, weeks
 * or months from the start of 1970, and builds calendar grids on top of them. Day positions are
 * whole days since 1970-01-01 in UTC, and month positions are months since January 1970. Week
 * positions count seven-day blocks anchored on that first day, which is a Thursday. MonthView
 * turns a month position and a first weekday into a grid of whole weeks, maps absolute day
 * positions to grid indices and back through DayInfo, and reports the grid's first and last
 * millisecond in a zone. WeekInfo does the same for one week, with overloads for both Joda-Time
 * and ThreeTen zone types.
 */
package works.jubilee.timetree.constant

import kotlin.math.ceil
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants.MILLIS_PER_DAY
import org.joda.time.DateTimeConstants.MILLIS_PER_HOUR
import org.joda.time.DateTimeConstants.MILLIS_PER_MINUTE
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import works.jubilee.timetree.core.datetime.atEndOfDay
import works.jubilee.timetree.core.datetime.millis

object CalendarUtils {

    private const val UNIXTIME_INIT_YEAR = 1970
    private const val MONTHS_OF_YEAR = 12
    /**
     * Marks a DayInfo whose position is not computed yet; 1 shl 31 overflows to Int.MIN_VALUE.
     */
    private const val NO_DAILY_POSITION: Int = 1.shl(31)

    /**
     * Keeps only the part within one day; Kotlin's % keeps the sign, so a negative input gives a
     * negative result.
     */
    @JvmStatic
    fun getTimeMillis(timeInMillisFromStartOfDay: Long): Long {
        return timeInMillisFromStartOfDay % MILLIS_PER_DAY
    }

    /**
     * Truncates to a multiple of one day; division rounds toward zero, so -1 gives 0 rather than
     * the previous midnight.
     */
    @JvmStatic
    fun getDayMillis(timeInMillisFromEpoch: Long): Long {
        return (timeInMillisFromEpoch / MILLIS_PER_DAY) * MILLIS_PER_DAY
    }

    /**
     * Example: 34,200,000 ms (9:30) divided by 3,600,000 gives hour 9, after the modulo drops any
     * whole days.
     */
    @JvmStatic
    fun getHour(timeInMillisFromStartOfDay: Long): Int {
        return (timeInMillisFromStartOfDay % MILLIS_PER_DAY / MILLIS_PER_HOUR).toInt()
    }

    /**
     * Same 34,200,000 ms: the remainder after whole hours is 1,800,000, and dividing by 60,000
     * gives minute 30.
     */
    @JvmStatic
    fun getMinute(timeInMillisFromStartOfDay: Long): Int {
        return (timeInMillisFromStartOfDay % MILLIS_PER_HOUR / MILLIS_PER_MINUTE).toInt()
    }

    /**
     * Counts from the date's UTC midnight, so the result does not depend on the device zone; the
     * day after the epoch gives 1.
     */
    @JvmStatic
    fun getDayPosition(date: LocalDate): Int {
        return (date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis / MILLIS_PER_DAY).toInt()
    }

    /**
     * Builds the date and delegates; an invalid month or day throws from LocalDate.of.
     */
    @JvmStatic
    fun getDayPosition(year: Int, month: Int, day: Int): Int {
        val date = LocalDate.of(year, month, day)
        return getDayPosition(date)
    }

    /**
     * Re-evaluated on every read, using today's date in the default zone.
     */
    @JvmStatic
    val dayPosition: Int
        get() {
            val now = LocalDate.now()
            return getDayPosition(now)
        }

    /**
     * Turns the day position back into UTC midnight millis and resolves the month in UTC, so no
     * zone shift moves it into a neighbouring month.
     */
    @JvmStatic
    fun getMonthPosition(dayPosition: Int): Int {
        return getMonthPosition(MILLIS_PER_DAY.toLong() * dayPosition, ZoneOffset.UTC)
    }

    /**
     * Truncating division, so pre-epoch millis round toward zero as in getDayMillis.
     */
    @JvmStatic
    fun getDayPosition(dayTimeInMillis: Long): Int {
        return (dayTimeInMillis / MILLIS_PER_DAY).toInt()
    }

    /**
     * Resolves the month in the given zone, so an instant near midnight at a month boundary can
     * give different positions in different zones.
     */
    @JvmStatic
    fun getMonthPosition(timeInMillis: Long, dateTimeZone: DateTimeZone?): Int {
        val localDate = LocalDate(timeInMillis, dateTimeZone)
        return getMonthPosition(localDate.year, localDate.monthOfYear)
    }

    @JvmStatic
    fun getMonthPosition(timeInMillis: Long, zoneId: ZoneId?): Int {
        val localDate = Instant.ofEpochMilli(timeInMillis).atZone(zoneId).toLocalDate()
        return getMonthPosition(localDate.year, localDate.monthValue)
    }

    @JvmStatic
    fun getDayPosition(date: LocalDate): Int {
        val dateTime = date.atStartOfDay(ZoneOffset.UTC)
        return (dateTime.getMillis() / MILLIS_PER_DAY).toInt()
    }

    /**
     * Adds 3 because day 0 is a Thursday, then rounds up: day 4, a Monday, gives ceil(7/7) = 1,
     * and day -3, the Monday before, gives 0; WeekInfo with weekday 1 maps these back to the same
     * Mondays.
     */
    @JvmStatic
    fun getWeekPosition(weekStartDayPosition: Int): Int {
        return ceil((weekStartDayPosition + 3.0f) / 7).toInt()
    }

    /**
     * Month is 1-based: year 1971, month 3 gives 12 + 2 = 14; earlier years give negative
     * positions.
     */
    @JvmStatic
    fun getMonthPosition(year: Int, month: Int): Int {
        return (year - UNIXTIME_INIT_YEAR) * MONTHS_OF_YEAR + (month - 1)
    }

    // A time of day earlier than the start's becomes the last millisecond of the previous day
    @JvmStatic
    fun getMillisFromNorroTiaTime(timeInMillisFromEpoch: Long, timeInMillisFromStartOfDay: Long, isAllDay: Boolean, dateTimeZone: DateTimeZone?): Long {
        // All-day values are read in UTC and others in the given zone, so the day boundary used
        // below follows the event's kind.
        val epochTime = DateTime(timeInMillisFromEpoch, if (isAllDay) DateTimeZone.UTC else dateTimeZone)
        val startTime = DateTime(timeInMillisFromStartOfDay, if (isAllDay) DateTimeZone.UTC else dateTimeZone)
        // Compared at minute precision: with the first value at 08:00 and the second at 09:00, the
        // result is that day's midnight minus 1 ms; at 09:00 or later the first value is returned
        // unchanged.
        return if (epochTime.minuteOfDay < startTime.minuteOfDay) {
            epochTime.withTime(0, 0, 0, 0).millis - 1
        } else {
            timeInMillisFromEpoch
        }
    }

    /**
     * weekday is an ISO day-of-week value (1 Monday to 7 Sunday) that every row starts on; the
     * grid covers whole weeks, padded with days of the neighbouring months.
     */
    class MonthView(monthPosition: Int, private val weekday: Int) {

        /**
         * Resolved through this class's getDayPosition, so it holds today's grid index or a
         * sentinel, computed once per instance; an instance kept past midnight keeps the earlier
         * day.
         */
        val todayPosition: Int by lazy {
            getDayPosition(LocalDate.now())
        }

        var year: Int
        @JvmField
        var month: Int
        val dayCount: Int
        val startPosition: Int
        val endPosition: Int
        val position: Int
        private val startDate: LocalDate
        private val endDate: LocalDate

        constructor(year: Int, month: Int, weekday: Int) : this(getMonthPosition(year, month), weekday)

        init {
            // lastDay holds the 1st of the month at monthPosition.
            val lastDay = LocalDate.of(1970, 1, 1).plusMonths(monthPosition.toLong())
            year = lastDay.year
            month = lastDay.monthValue
            val lastDayWeekday = lastDay.dayOfWeek.value
            // Leading days from the previous month: with the 1st on a Wednesday (3) and weekday 7,
            // 3 - 7 = -4 wraps to 3.
            var startDayOfWeek = lastDayWeekday - weekday
            if (startDayOfWeek < 0) {
                startDayOfWeek += 7
            }
            // Rounded up to whole weeks: 3 leading days plus a 31-day month give ceil(34/7) = 5
            // rows, so 35 cells.
            dayCount = ceil((startDayOfWeek + lastDay.lengthOfMonth()).toFloat() / 7).toInt() * 7
            // startDate and endDate are the first and last cells, both inclusive.
            startDate = lastDay.plusDays(-startDayOfWeek.toLong())
            endDate = startDate.plusDays(dayCount - 1L)
            position = getMonthPosition(year, month)
            startPosition = CalendarUtils.getDayPosition(startDate)
            endPosition = CalendarUtils.getDayPosition(endDate)
        }

        /**
         * Equality and hashCode both use year, month and weekday, so the same month with a
         * different first weekday stays distinct.
         */
        override fun equals(other: Any?): Boolean {
            return other is MonthView && other.year == year && other.month == month && other.weekday == weekday
        }

        override fun hashCode(): Int {
            return ((31 * year) + month) * 31 + weekday
        }

        fun getDate(day: Int): LocalDate {
            val date = getDateOffsetByDays(day)
            return LocalDate(date.year, date.monthValue, date.dayOfMonth)
        }

        fun getDateOffsetByDays(day: Int): LocalDate {
            // day is a zero-based grid index; zero or negative values all give the first cell, and
            // values past dayCount are not bounded.
            return if (day > 0) startDate.plusDays(day.toLong()) else startDate
        }

        fun getDayPosition(localDate: LocalDate): Int {
            return getDayPosition(CalendarUtils.getDayPosition(localDate))
        }

        fun getDayPosition(localDate: LocalDate): Int {
            return getDayPosition(CalendarUtils.getDayPosition(localDate))
        }

        /**
         * With startPosition 100, day 103 gives index 3; positions outside the grid give the
         * dayOfPrev or dayOfNext sentinel.
         */
        fun getDayPosition(dayPosition: Int): Int {
            return when {
                dayPosition < startPosition -> dayOfPrev
                dayPosition > endPosition -> dayOfNext
                else -> dayPosition - startPosition
            }
        }

        /**
         * Inverse of the mapping above: index 3 with startPosition 100 yields the DayInfo for day
         * 103.
         */
        fun getDailyInfo(day: Int): DayInfo {
            return DayInfo(day + startPosition)
        }

        fun getMillisOfStart(zoneId: ZoneId): Long {
            return startDate.atStartOfDay(zoneId).getMillis()
        }

        fun getMillisOfStart(dateTimeZone: DateTimeZone?): Long {
            return LocalDate(startDate.year, startDate.monthValue, startDate.dayOfMonth).toDateTimeAtStartOfDay(dateTimeZone).millis
        }

        fun getMillisOfEnd(zoneId: ZoneId): Long {
            return LocalDateTime.of(endDate, LocalTime.ofSecondOfDay(0)).atZone(zoneId).atEndOfDay().millis
        }

        /**
         * Next day's midnight minus 1 ms, so days lengthened or shortened by a zone transition
         * still end just before the following day.
         */
        fun getMillisOfEnd(dateTimeZone: DateTimeZone?): Long {
            return LocalDate(endDate.year, endDate.monthValue, endDate.dayOfMonth).toDateTimeAtStartOfDay(dateTimeZone).plusDays(1).millis - 1L
        }

        /**
         * Relies on todayPosition holding a grid index or one of the two sentinels.
         */
        fun hasToday(): Boolean {
            return todayPosition != dayOfPrev && todayPosition != dayOfNext
        }

        fun isSundayStart(): Boolean {
            return weekday == DayOfWeek.SUNDAY.value
        }

        companion object {
            /**
             * Sentinels outside every valid index 0 to dayCount - 1, shared by all instances.
             */
            var dayOfPrev = Int.MIN_VALUE
            var dayOfNext = Int.MAX_VALUE
        }
    }

    /**
     * One calendar day, built from a day position or from year, month and day; in the latter case
     * the position is computed on first request.
     */
    class DayInfo {

        private var position: Int
        @JvmField
        var year: Int
        @JvmField
        var month: Int
        @JvmField
        var day: Int

        constructor(dayPosition: Int) {
            // Position 0 is 1970-01-01 and -1 the day before.
            val dateTime = LocalDate.of(UNIXTIME_INIT_YEAR, 1, 1).plusDays(dayPosition.toLong())
            year = dateTime.year
            month = dateTime.monthValue
            day = dateTime.dayOfMonth
            this.position = dayPosition
        }

        constructor(year: Int, month: Int, day: Int) {
            this.year = year
            this.month = month
            this.day = day
            position = NO_DAILY_POSITION
        }

        fun getDate(): LocalDate {
            return LocalDate(year, month, day)
        }

        fun getMillisOfStart(dateTimeZone: DateTimeZone?): Long {
            return LocalDate(year, month, day).toDateTimeAtStartOfDay(dateTimeZone).millis
        }

        fun getMillisOfEnd(dateTimeZone: DateTimeZone?): Long {
            return LocalDate(year, month, day).toDateTimeAtStartOfDay(dateTimeZone).plusDays(1).millis - 1L
        }

        /**
         * Computes and caches the position once for instances built from year, month and day.
         */
        fun getPosition(): Int {
            if (position == NO_DAILY_POSITION) {
                position = getDayPosition(year, month, day)
            }
            return position
        }
    }

    class WeekInfo(weekPosition: Int, weekday: Int) {

        var year: Int
        var month: Int
        private val startDate: LocalDate
        private val endDate: LocalDate

        init {
            // The epoch is a Thursday, so adding whole weeks always lands on a Thursday; year and
            // month come from that Thursday, not from startDate.
            val dateTime = LocalDate.of(1970, 1, 1).plusWeeks(weekPosition.toLong())
            year = dateTime.year
            month = dateTime.monthValue
            val startDateDayOfWeek = dateTime.dayOfWeek.value

            // Steps back from Thursday (4): weekday 1 goes back 3 days to Monday, while weekday 7
            // gives -3, wrapped to 4 days back to Sunday.
            var startDayOfWeek = startDateDayOfWeek - weekday
            if (startDayOfWeek < 0) {
                startDayOfWeek += 7
            }

            startDate = dateTime.plusDays(-startDayOfWeek.toLong())
            endDate = startDate.plusDays(6L)
        }

        fun getMillisOfStart(zoneId: ZoneId): Long {
            return startDate.atStartOfDay(zoneId).getMillis()
        }

        fun getMillisOfStart(dateTimeZone: DateTimeZone?): Long {
            return LocalDate(startDate.year, startDate.monthValue, startDate.dayOfMonth).toDateTimeAtStartOfDay(dateTimeZone).millis
        }

        fun getMillisOfEnd(zoneId: ZoneId): Long {
            return LocalDateTime.of(endDate, LocalTime.ofSecondOfDay(0)).atZone(zoneId).atEndOfDay().millis
        }

        /**
         * Last millisecond before the day after endDate begins in the given zone.
         */
        fun getMillisOfEnd(dateTimeZone: DateTimeZone?): Long {
            return LocalDate(endDate.year, endDate.monthValue, endDate.dayOfMonth).toDateTimeAtStartOfDay(dateTimeZone).plusDays(1).millis - 1L
        }
    }
}
