/*
 * Converts dates and epoch millis into integer day and month positions and back, counting days and
 * months from January 1970 in UTC. It accepts both Joda and ThreeTen dates. CalendarDay,
 * MonthlyInfo and WeeklyInfo rebuild a date from a position by adding days, months or weeks to
 * 1970-01-01. They report the start and end millis of their span in a given zone. MonthlyInfo
 * takes its span from CalendarDateRange.MonthlyRange and maps absolute day positions to offsets
 * inside it.
 */
package app.calendar4

import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate as JodaLocalDate
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.atEndOfDay
import works.jubilee.timetree.core.datetime.millis
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 基準日（POSITION=0）は、1970/01/01 @DateTimeZone.UTC とする
 */
object CalendarPositions {
    private const val MONTHS_OF_YEAR = 12
    private const val UNIXTIME_INIT_YEAR = 1970
    /**
     * Sentinel in CalendarDay.cachedPosition meaning the position has not been computed yet.
     */
    private const val NO_DAILY_POSITION = Int.MIN_VALUE

    @JvmStatic
    fun getDayPosition(date: JodaLocalDate): Int {
        // Midnight UTC makes the millis an exact multiple of a day, e.g. 1970-01-02 gives
        // 86,400,000 ms and position 1.
        val timestamp = date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
        return (timestamp / DateTimeConstants.MILLIS_PER_DAY).toInt()
    }

    /**
     * @month 1-12
     */
    @JvmStatic
    fun getMonthPosition(year: Int, month: Int): Int =
        (year - UNIXTIME_INIT_YEAR) * MONTHS_OF_YEAR + month - 1

    /**
     * @month 1-12
     * @day 1-31
     */
    @JvmStatic
    fun getDayPosition(year: Int, month: Int, day: Int): Int {
        // A ThreeTen LocalDate rejects an invalid month or day with DateTimeException instead of
        // rolling over.
        val date = LocalDate.of(year, month, day)
        return getDayPosition(date)
    }

    /**
     * Turns the day position back into UTC midnight millis and reads the UTC month; ZoneOffset.UTC
     * selects the ZoneId overload. Example: day 31 is 1970-02-01, month position 1.
     */
    @JvmStatic
    fun getMonthPosition(dayPosition: Int): Int =
        getMonthPosition(dayPosition.toLong() * DateTimeConstants.MILLIS_PER_DAY, ZoneOffset.UTC)

    @JvmStatic
    fun getDayPosition(unixtime: Long): Int =
        (unixtime / DateTimeConstants.MILLIS_PER_DAY).toInt()

    @JvmStatic
    fun getMonthPosition(unixtime: Long, dateTimeZone: DateTimeZone?): Int {
        // The same millis can fall in different months near midnight depending on the zone passed.
        val date = JodaLocalDate(unixtime, dateTimeZone)
        // Month positions count months since January 1970 with month 1-12, e.g. 2024 and 3 give
        // 54*12 + 2 = 650; earlier months are negative.
        return getMonthPosition(date.year, date.monthOfYear)
    }

    @JvmStatic
    fun getDayPosition(date: LocalDate): Int {
        val startOfDayTime = date.atStartOfDay(ZoneOffset.UTC)
        // Equals LocalDate.toEpochDay, which MonthlyInfo uses for its start and end positions, so
        // the two scales agree.
        val position = (startOfDayTime.millis / DateTimeConstants.MILLIS_PER_DAY).toInt()
        return position
    }

    /**
     * The date comes from the default zone, the count from UTC; it is recomputed on every read.
     */
    @JvmStatic
    val dayPosition: Int
        get() = getDayPosition(LocalDate.now())

    @JvmStatic
    fun getMonthPosition(unixtime: Long, zoneId: ZoneId?): Int {
        val date: LocalDate = Instant.ofEpochMilli(unixtime).atZone(zoneId).toLocalDate()
        return getMonthPosition(date.year, date.monthValue)
    }

    /**
     * @param month 1-12
     * @param day 1-31
     */
    class CalendarDay {
        @JvmField
        var year: Int

        @JvmField
        var month: Int

        @JvmField
        var day: Int

        /**
         * Only the constructors and getPosition write this, so changing year, month or day
         * afterwards leaves it unchanged.
         */
        private var cachedPosition: Int = NO_DAILY_POSITION

        constructor(year: Int, month: Int, day: Int) {
            this.year = year
            this.month = month
            this.day = day
            this.cachedPosition = NO_DAILY_POSITION
        }

        /**
         * Adds dayPosition days to 1970-01-01, e.g. -1 gives 1969-12-31, and stores the position
         * so getPosition needs no recomputation.
         */
        constructor(dayPosition: Int) {
            val date: LocalDate =
                LocalDate.of(UNIXTIME_INIT_YEAR, 1, 1).plusDays(dayPosition.toLong())
            this.year = date.year
            this.month = date.monthValue
            this.day = date.dayOfMonth
            this.cachedPosition = dayPosition
        }

        val date: JodaLocalDate
            get() = JodaLocalDate(year, month, day)

        /**
         * Start of the next day minus 1 ms gives the last millisecond of the day, also for days
         * not 24 hours long.
         */
        fun getMillisOfEnd(dateTimeZone: DateTimeZone?): Long =
            JodaLocalDate(year, month, day).toDateTimeAtStartOfDay(dateTimeZone).plusDays(1).millis - 1L

        fun getMillisOfStart(dateTimeZone: DateTimeZone?): Long =
            JodaLocalDate(year, month, day).toDateTimeAtStartOfDay(dateTimeZone).millis

        fun getPosition(): Int {
            if (NO_DAILY_POSITION == cachedPosition) {
                cachedPosition = getDayPosition(year, month, day)
            }
            return cachedPosition
        }
    }

    data class MonthlyInfo(
        val firstDayOfWeek: DayOfWeek,
        val calendarDateRange: CalendarDateRange.MonthlyRange,
    ) {
        constructor(year: Int, month: Int, firstDayOfWeek: DayOfWeek) : this(
            getMonthPosition(year, month),
            firstDayOfWeek
        )

        /**
         * Adds monthPosition months to January 1970, e.g. 650 gives March 2024; the year/month
         * constructor feeds getMonthPosition here so both paths match.
         */
        constructor(monthPosition: Int, firstDayOfWeek: DayOfWeek) : this(
            firstDayOfWeek = firstDayOfWeek,
            calendarDateRange = LocalDate.of(UNIXTIME_INIT_YEAR, 1, 1)
                .plusMonths(monthPosition.toLong())
                .let { CalendarDateRange.MonthlyRange(YearMonth.of(it.year, it.month), firstDayOfWeek) }
        )

        companion object {
            // Returned by getDayPosition(Int) for positions before or after the range; as
            // companion vars they are shared by every MonthlyInfo and can be reassigned.
            var dayOfPrev: Int = Int.MIN_VALUE
            var dayOfNext: Int = Int.MAX_VALUE
        }

        /**
         * Computed once on first access and kept, even if the date changes later.
         */
        val todayPosition: Int by lazy { getDayPosition(LocalDate.now()) }

        val dayCount: Int get() = calendarDateRange.dayCount

        val endDate: LocalDate get() = calendarDateRange.daysRange.endInclusive

        val endPosition: Int
            get() = calendarDateRange.daysRange.endInclusive.toEpochDay().toInt()

        /**
         * @return 1-12
         */
        val month: Int get() = calendarDateRange.period.month.value

        val position: Int get() = calendarDateRange.position

        val startDate: LocalDate get() = calendarDateRange.daysRange.start

        val startPosition: Int
            get() = calendarDateRange.daysRange.start.toEpochDay().toInt()

        val year: Int get() = calendarDateRange.period.year

        val isSundayStart: Boolean
            get() = DayOfWeek.SUNDAY == firstDayOfWeek

        /**
         * index days after startPosition, with no range check.
         */
        fun getDailyInfo(index: Int): CalendarDay = CalendarDay(startPosition + index)

        fun getDate(index: Int): JodaLocalDate {
            val offsetDate = getDateOffsetByDays(index)
            return JodaLocalDate(offsetDate.year, offsetDate.monthValue, offsetDate.dayOfMonth)
        }

        /**
         * Indexes of zero or below all return startDate; larger ones are not capped at the range
         * end.
         */
        fun getDateOffsetByDays(index: Int): LocalDate {
            return if (index > 0) {
                startDate.plusDays(index.toLong())
            } else {
                startDate
            }
        }

        fun getDayPosition(localDate: JodaLocalDate): Int {
            return getDayPosition(CalendarPositions.getDayPosition(localDate))
        }

        fun getDayPosition(localDate: LocalDate): Int {
            return getDayPosition(CalendarPositions.getDayPosition(localDate))
        }

        /**
         * @return 開始日からの日数。範囲外なら [dayOfPrev] か [dayOfNext]
         */
        fun getDayPosition(dayPosition: Int): Int {
            // Example: startPosition 100 and endPosition 141 map 105 to 5, 99 to dayOfPrev and 142
            // to dayOfNext; both ends are inclusive.
            return if (dayPosition < startPosition) {
                dayOfPrev
            } else if (dayPosition > endPosition) {
                dayOfNext
            } else {
                dayPosition - startPosition
            }
        }

        fun getMillisOfEnd(dateTimeZone: DateTimeZone?): Long =
            JodaLocalDate(endDate.year, endDate.monthValue, endDate.dayOfMonth)
                .toDateTimeAtStartOfDay(dateTimeZone).plusDays(1).millis - 1L

        fun getMillisOfStart(dateTimeZone: DateTimeZone?): Long {
            return JodaLocalDate(startDate.year, startDate.monthValue, startDate.dayOfMonth)
                .toDateTimeAtStartOfDay(dateTimeZone).millis
        }

        fun getMillisOfEnd(zoneId: ZoneId): Long {
            // Midnight of endDate in zoneId is passed through atEndOfDay before conversion to
            // millis.
            return LocalDateTime.of(endDate, LocalTime.ofSecondOfDay(0L)).atZone(zoneId)
                .atEndOfDay().millis
        }

        fun getMillisOfStart(zoneId: ZoneId): Long {
            val dateTime: ZonedDateTime = startDate.atStartOfDay(zoneId)
            return dateTime.millis
        }

        fun hasToday(): Boolean = todayPosition != dayOfPrev && todayPosition != dayOfNext
    }

    class WeeklyInfo(
        weekPosition: Int,
        firstDayOfWeek: DayOfWeek,
    ) {

        /**
         * Taken from the date weekPosition weeks after 1970-01-01, not from startDate, so they can
         * differ from the range's start.
         */
        var year: Int
        var month: Int

        val startDate: LocalDate
        val endDate: LocalDate

        init {
            // Example: weekPosition 1 gives 1970-01-08; the span itself comes from WeeklyRange
            // with firstDayOfWeek.
            val date: LocalDate =
                LocalDate.of(UNIXTIME_INIT_YEAR, 1, 1).plusWeeks(weekPosition.toLong())
            this.year = date.year
            this.month = date.monthValue

            val calendarDateRange: CalendarDateRange = CalendarDateRange.WeeklyRange(date, 1, firstDayOfWeek)
            val daysRange = calendarDateRange.daysRange

            this.startDate = daysRange.start
            this.endDate = daysRange.endInclusive
        }

        fun getMillisOfEnd(dateTimeZone: DateTimeZone?): Long =
            JodaLocalDate(endDate.year, endDate.monthValue, endDate.dayOfMonth)
                .toDateTimeAtStartOfDay(dateTimeZone).plusDays(1).millis - 1L

        fun getMillisOfStart(dateTimeZone: DateTimeZone?): Long {
            return JodaLocalDate(startDate.year, startDate.monthValue, startDate.dayOfMonth)
                .toDateTimeAtStartOfDay(dateTimeZone).millis
        }

        fun getMillisOfEnd(zoneId: ZoneId): Long {
            return LocalDateTime.of(endDate, LocalTime.ofSecondOfDay(0L)).atZone(zoneId)
                .atEndOfDay().millis
        }

        fun getMillisOfStart(zoneId: ZoneId): Long =
            startDate.atStartOfDay(zoneId).millis
    }
}
