/*
 * Describes the span of days a calendar view shows: either whole weeks covering one month, or a
 * set number of weeks from a date. Each subclass builds its DateRange in the superclass
 * constructor call. It then derives dayCount from that range and answers membership tests.
 * fromNumMonths turns a month offset into a MonthlyRange.
 */
package works.jubilee.timetree.ui.calendar

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.TemporalAdjusters
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.rangeTo
import works.jubilee.timetree.core.datetime.rangeUntil
import works.jubilee.timetree.core.datetime.toEpochMonth

/**
 * a wrapper for date range used in calendar
 */
sealed class CalendarDateRange protected constructor(
    val daysRange: DateRange,
) {
    /**
     * Ordering key: the period's epoch month for monthly ranges, and always 0 for weekly ones.
     */
    abstract val position: Int
    abstract val dayCount: Int
    abstract operator fun contains(date: LocalDate): Boolean

    data class MonthlyRange(
        val period: YearMonth,
        val firstDayOfWeek: DayOfWeek,
    ) : CalendarDateRange(
        // Whole weeks covering the month, from the week start before the 1st to the week end after the last day
        LocalDate.of(period.year, period.month, 1).let { firstDayOfMonth ->
            val start = firstDayOfMonth.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
            /**
             * DayOfWeek.plus wraps around the week, so a Sunday start gives Saturday and a Monday
             * start gives Sunday.
             */
            val lastDayOfWeek = firstDayOfWeek.plus(6)
            /**
             * Example: weeks start on Sunday and the 1st is a Friday, so the range starts five
             * days before the 1st. The end moves forward to the next Saturday unless the last day
             * already is one.
             */
            val end = firstDayOfMonth.with(TemporalAdjusters.lastDayOfMonth())
                .with(TemporalAdjusters.nextOrSame(lastDayOfWeek))
            start..end
        },
    ) {
        override val position: Int = period.toEpochMonth
        override val dayCount: Int get() = daysRange.daysCount

        // Compares epoch-day numbers, so both the first and the last day count as inside.
        override operator fun contains(date: LocalDate): Boolean =
            daysRange.start.toEpochDay() <= date.toEpochDay() &&
                    date.toEpochDay() <= daysRange.endInclusive.toEpochDay()

        override fun toString(): String =
            "MonthlyRange(period=$period, firstDayOfWeek=$firstDayOfWeek, position=$position, dayCount=$dayCount)"
    }

    /**
     * Starts at the week start on or before date, so a mid-week date still gives whole weeks, and
     * ends weekCount weeks after that start.
     */
    data class WeeklyRange(
        val date: LocalDate,
        val weekCount: Int,
        val firstDayOfWeek: DayOfWeek,
    ) : CalendarDateRange(
        date.with(TemporalAdjusters.previousOrSame(firstDayOfWeek)).let { start ->
            start.rangeUntil(start.plusWeeks(weekCount.toLong()))
        },
    ) {
        // Every weekly range shares position 0, so position cannot tell two of them apart.
        override val position: Int = 0
        override val dayCount: Int get() = daysRange.daysCount

        override operator fun contains(date: LocalDate): Boolean = daysRange.contains(date)

        override fun toString(): String =
            "WeeklyRange(date=$date, firstDayOfWeek=$firstDayOfWeek, position=$position, dayCount=$dayCount)"
    }

    override fun toString(): String =
        "CalendarDateRange(daysRange=$daysRange, dayCount=$dayCount, position=$position)"

    companion object {
        fun fromNumMonths(numMonths: Int, firstDayOfWeek: DayOfWeek): CalendarDateRange {
            // Counts months from the epoch's January 1970, so 0 gives January 1970 and 13 gives
            // February 1971.
            val date = LocalDate.ofEpochDay(0).plusMonths(numMonths.toLong())
            val period = YearMonth.of(date.year, date.monthValue)
            return MonthlyRange(period, firstDayOfWeek)
        }
    }
}
