package works.jubilee.timetree.gridcalendar.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * [GridCalendar]の描画に必要な情報がまとめられたデータクラス
 */
data class CalendarDrawConfig(
    /*
     * style
     */
    val dayOfWeekLabelTextStyle: TextStyle,
    val dayOfMonthLabelTextStyle: TextStyle,
    val numWeekLabelTextStyle: TextStyle,
    val optionLabelTextStyle: TextStyle,
    val eventTextStyle: TextStyle,
    /*
     * color
     */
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
    /*
     * dimension
     */
    val weekNumWidth: Dp = CalendarStyle.weekNumWidth,
    val dayOfMonthTopMargin: Dp = CalendarStyle.dayOfMonthTopMargin,
    val todayHighlightCirclePadding: Dp = CalendarStyle.todayHighlightCirclePadding,
    val outOfCurrentMonthDayAlpha: Float = 0.3f,
    val borderThickness: Dp = CalendarStyle.borderThickness,
    val borderAlpha: Float = 0.07f,
    val repetitionSummaryCornerLuminanceChangeRatio: Float = 0.12f,
    /*
     * AllDayEvent
     */
    val overflownIconSize: Dp = CalendarStyle.overflownIconSize
)
