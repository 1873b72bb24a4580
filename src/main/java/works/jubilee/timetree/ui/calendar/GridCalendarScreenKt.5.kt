package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.compose.squareSize
import flow.lifecycle.b_2

/**
 * Day-of-month number of a calendar cell; drawn inside a filled circle when [isToday].
 */
@Composable
private fun DayOfMonthLabel(
    modifier: Modifier = Modifier,
    date: LocalDate,
    isToday: Boolean = false,
    isHoliday: ((LocalDate) -> Boolean)? = null,
    highlightSaturday: Boolean = false,
    outOfMonthAlpha: Float = 1.0f,
    animateTodayFlow: b_2<Unit> = b_2(),
) {
    val config = LocalGridCalendarDrawConfig.current
    // Without a predicate no date counts as a holiday, and only Sundays get holiday colors.
    val isDateHoliday = isHoliday?.invoke(date) ?: false
    val todayBackgroundColor = remember(date, highlightSaturday, isDateHoliday) {
        when {
            // Saturday highlighting is checked before holidays, so a Saturday holiday gets the
            // Saturday background when highlightSaturday is set.
            highlightSaturday && date.dayOfWeek == DayOfWeek.SATURDAY -> config.dayOfMonthTodayBackgroundSaturdayColor
            isDateHoliday || date.dayOfWeek == DayOfWeek.SUNDAY -> config.dayOfMonthTodayBackgroundHolidayColor
            else -> config.dayOfMonthTodayBackgroundDefaultColor
        }
    }
    // Alpha is only applied to days that are not today.
    val dayOfMonthColor =
        remember(highlightSaturday, date, isDateHoliday, isToday) {
            // Unlike the background, holiday or Sunday is checked first here, so a Saturday
            // holiday gets holiday text even when highlightSaturday is set.
            when {
                isDateHoliday || date.dayOfWeek == DayOfWeek.SUNDAY ->
                    if (isToday) config.dayOfMonthTodayTextHolidayColor else config.dayOfMonthHolidayColor

                highlightSaturday && date.dayOfWeek == DayOfWeek.SATURDAY ->
                    if (isToday) config.dayOfMonthTodayTextSaturdayColor else config.dayOfMonthSaturdayColor

                else ->
                    if (isToday) config.dayOfMonthTodayTextDefaultColor else config.dayOfMonthDefaultColor
            }.copy(alpha = if (isToday) 1.0f else outOfMonthAlpha)
        }
    val dayOfMonthLabelStyle = remember(
        config.dayOfMonthLabelTextStyle
    ) {
        config.dayOfMonthLabelTextStyle.copy(
            fontWeight = if (isToday) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            }
        )
    }
    // The label text depends only on the date, so it is rebuilt only when the date changes.
    val dayOfMonth = remember(date) { date.dayOfMonth.toString() }
    Box(
        modifier = modifier.wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Clip and background come before the inner padding, so the filled circle also covers the
        // padding around the digits. Color.Unspecified draws no fill, so days other than today get
        // no circle.
        Text(
            modifier = dayOfMonthModifier(
                Modifier
                    .padding(config.dayOfMonthTopMargin)
                    .wrapContentSize()
                    .align(Alignment.Center),
                isToday,
                animateTodayFlow
            )
                .clip(CircleShape)
                .background(
                    if (isToday) todayBackgroundColor else Color.Unspecified
                )
                .padding(config.todayHighlightCirclePadding)
                .squareSize(),
            text = dayOfMonth,
            style = dayOfMonthLabelStyle,
            color = dayOfMonthColor,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
