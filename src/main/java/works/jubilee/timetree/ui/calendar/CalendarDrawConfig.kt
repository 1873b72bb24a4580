/*
 * Bundles the text styles, colors, sizes and alpha values for drawing a calendar into one
 * immutable value. Several size defaults are read from GridCalendarDrawConfig, so a caller has to
 * supply only the styles and colors.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * As a data class it compares by value, and copy() changes single fields while keeping the rest.
 * The day-of-month colors come in default, Saturday and holiday variants, with separate sets for
 * plain text, today's text and today's background.
 */
data class CalendarDrawConfig(
    val dayOfWeekLabelTextStyle: TextStyle,
    val dayOfMonthLabelTextStyle: TextStyle,
    val numWeekLabelTextStyle: TextStyle,
    val optionLabelTextStyle: TextStyle,
    val eventTextStyle: TextStyle,

    val calendarBackgroundColor: Color,

    val dayOfMonthDefaultColor: Color,
    val dayOfMonthSaturdayColor: Color,
    val dayOfMonthHolidayColor: Color,
    val dayOfMonthTodayTextDefaultColor: Color,
    val dayOfMonthTodayTextSaturdayColor: Color,
    val dayOfMonthTodayTextHolidayColor: Color,
    val dayOfMonthTodayBackgroundDefaultColor: Color,
    val dayOfMonthTodayBackgroundSaturdayColor: Color,
    val dayOfMonthTodayBackgroundHolidayColor: Color,

    val eventLabelDefaultColor: Color,
    val overflownIconColor: Color,
    val weekNumWidth: Dp = GridCalendarDrawConfig.weekNumWidth,
    val dayOfMonthTopMargin: Dp = GridCalendarDrawConfig.dayOfMonthTopMargin,
    val todayHighlightCirclePadding: Dp = GridCalendarDrawConfig.todayHighlightCirclePadding,
    val outOfCurrentMonthDayAlpha: Float = 0.3f,
    val borderThickness: Dp = GridCalendarDrawConfig.borderThickness,
    val borderAlpha: Float = 0.07f,
    val repetitionSummaryCornerLuminanceChangeRatio: Float = 0.12f,
    val overflownIconSize: Dp = GridCalendarDrawConfig.overflownIconSize,
)
