/*
 * Models the calendar display modes as a sealed hierarchy, each with a numeric id that get maps
 * back to an instance. Weekly holds the week-grouping math: today's week position fixes where
 * groups of weekCount weeks begin, getFocusedWeekPositionRange snaps any week position to its
 * group, and getFocusWeekIndexInMonthRange turns both ends of that group into row indexes within
 * one month through getWeekIndexInMonth.
 */
package works.jubilee.timetree.ui.calendar

import app.calendar4.CalendarPositions.MonthlyInfo
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.threeten.bp.DayOfWeek
import works.jubilee.timetree.util.TimeTreeDateUtils.getDatePosition
import works.jubilee.timetree.util.TimeTreeDateUtils.getLocalDateByWeekPosition
import works.jubilee.timetree.util.TimeTreeDateUtils.getWeekPosition

sealed class CalendarStyle(val id: Int) {
    object WeeklyNoWeek: CalendarStyle(2)
    data class Weekly(
        val weekCount: Int = 1
    ): CalendarStyle(1) {
        companion object {
            const val DEFAULT_DEFAULT_COUNT = 1
            const val NO_WEEK = -1
        }

        /**
         * Today's week position modulo weekCount, subtracted in getFocusedWeekPositionRange so
         * that groups line up with the current week.
         */
        fun getCurrentWeekOffset(
            dateTimeZone: DateTimeZone,
            firstDayOfWeekSetting: DayOfWeek
        ): Int {
            val today = LocalDate.now(dateTimeZone)
            return getWeekPosition(today, firstDayOfWeekSetting) % weekCount
        }

        /**
         * Each end is mapped on its own, so either bound can be NO_WEEK.
         */
        fun getFocusWeekIndexInMonthRange(
            monthlyInfo: MonthlyInfo,
            dateTimeZone: DateTimeZone,
            firstDayOfWeekSetting: DayOfWeek,
            weekPosition: Int
        ): IntRange {
            val focusWeekPositionRange = getFocusedWeekPositionRange(
                weekPosition = weekPosition,
                dateTimeZone = dateTimeZone,
                firstDayOfWeekSetting = firstDayOfWeekSetting
            )
            val startPosition = focusWeekPositionRange.first
            val endPosition = focusWeekPositionRange.last
            val offsetStart = getWeekIndexInMonth(
                weekPosition = startPosition,
                monthlyInfo = monthlyInfo,
                firstDayOfWeekSetting = firstDayOfWeekSetting
            )
            val offsetEnd = getWeekIndexInMonth(
                weekPosition = endPosition,
                monthlyInfo = monthlyInfo,
                firstDayOfWeekSetting = firstDayOfWeekSetting
            )
            return offsetStart..offsetEnd
        }

        fun getFocusedWeekPositionRange(
            weekPosition: Int,
            dateTimeZone: DateTimeZone,
            firstDayOfWeekSetting: DayOfWeek
        ): IntRange {
            val offsetCurrentWeekStart = getCurrentWeekOffset(
                dateTimeZone = dateTimeZone,
                firstDayOfWeekSetting = firstDayOfWeekSetting
            )
            // With weekCount 2, today at position 11 (offset 1) and weekPosition 14: (14 - 1) % 2
            // = 1, so the group starts at 13 and the range is 13..14.
            val offset = (weekPosition - offsetCurrentWeekStart) % weekCount
            val carriedPosition = weekPosition - offset
            val startPosition = carriedPosition
            val endPosition = carriedPosition + weekCount
            return startPosition until endPosition
        }

        /**
         * Gives NO_WEEK for non-positive positions, or when the week, stretched by the remaining
         * weekCount - 1 weeks, misses the month's position span.
         */
        fun getWeekIndexInMonth(
            weekPosition: Int,
            monthlyInfo: MonthlyInfo,
            firstDayOfWeekSetting: DayOfWeek
        ): Int {
            weekPosition
                .takeIf {
                    it > 0
                }
                ?.let { startPositionOfWeek ->
                    val weekMonday = startPositionOfWeek.let { pos ->
                        getLocalDateByWeekPosition(pos, firstDayOfWeekSetting)
                    }
                    // Shadows the parameter with the date position of the week's first day, the
                    // same scale as monthlyInfo's start and end positions.
                    val weekPosition = getDatePosition(weekMonday)
                    // The month range is widened by the extra weeks shown after the first one.
                    val startWeekMonday = weekPosition.takeIf {
                        // With weekCount 3, maxDay is 14, so a week starting up to 14 past the
                        // month's end still counts.
                        val maxDay = (weekCount - 1) * 7
                        val weekStart = weekPosition
                        val weekEnd = weekPosition + maxDay
                        (monthlyInfo.startPosition <= weekEnd) && (weekStart <= monthlyInfo.endPosition + maxDay)
                    }

                    // Integer division by 7 turns the distance from the month start into a row
                    // index: a distance of 15 gives 2.
                    if (startWeekMonday == null) null else {
                        (weekPosition - monthlyInfo.startPosition) / 7
                    }
                }?.let {
                    return it
                }
            return NO_WEEK
        }
    }

    object MonthlyNoWeek: CalendarStyle(4)
    data class MonthlyCustom(
        val heightRatio: Float = DEFAULT_HEIGHT_RATIO
    ): CalendarStyle(3) {
        companion object {
            const val DEFAULT_HEIGHT_RATIO = 0.55f
        }
    }

    data class Vertical(
        val numDays: Int = 1
    ): CalendarStyle(5)

    companion object {
        /**
         * Null becomes EmptyStyle, and the two data classes with fields get a new copy.
         */
        fun CalendarStyle?.copy(): CalendarStyle {
            return when (this) {
                is MonthlyCustom -> {
                    // The member copy wins over this extension, so this calls the generated
                    // data-class copy, not itself.
                    this.copy()
                }

                is Weekly -> {
                    this.copy()
                }

                null -> {
                    EmptyStyle
                }

                else -> this
            }
        }

        /**
         * Unknown ids fall back to EmptyStyle; parameterised styles are built with their defaults.
         */
        fun get(id: Int): CalendarStyle {
            return when (id) {
                1 -> Weekly()
                2 -> WeeklyNoWeek
                3 -> MonthlyCustom()
                4 -> MonthlyNoWeek
                5 -> Vertical()
                else -> EmptyStyle
            }
        }
    }

    object EmptyStyle: CalendarStyle(0)

    val isWeeklyStyle by lazy {
        this is Weekly
    }

    /**
     * Parameterised styles compare their fields; any other pair is equal when the runtime classes
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CalendarStyle) {
            return false
        } else if (this is MonthlyCustom && other is MonthlyCustom) {
            return this.heightRatio == other.heightRatio
        } else if (this is Weekly && other is Weekly) {
            return this.weekCount == other.weekCount
        } else if (this is Vertical && other is Vertical) {
            return this.numDays == other.numDays
        }
        return this::class == other::class
    }

    /**
     * Uses only the id, so all instances of one style share a hash whatever their fields.
     */
    override fun hashCode(): Int {
        return id
    }
}
