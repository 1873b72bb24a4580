package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import n2.d_2
import works.jubilee.timetree.components.sticker.ui.MonthlyTargetDaySticker
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.datetime.LocalDateRange
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import flow.lifecycle.b_2

// One row of day-of-month labels: an optional week-number slot, a label per date,
// optional option labels under the dates and the monthly target-day sticker on its date.
@Composable
private fun DayOfMonthLabelsRow(
    modifier: Modifier = Modifier,
    calendarDateRange: CalendarDateRange,
    dateRange: LocalDateRange,
    showWeekNumber: Boolean = true,
    overflownDays: Set<DayOfWeek> = setOf(),
    isHoliday: ((LocalDate) -> Boolean)? = null,
    highlightToday: Boolean = true,
    highlightSaturday: Boolean = false,
    animateTodayFlow: b_2<Unit> = b_2(),
    getOptionLabel: ((LocalDate) -> d_2)? = null,
    monthlyTargetDaySticker: TargetDayStickerModel? = null,
    onMonthlyTargetDayStickerPlayed: ((stickerId: String) -> Unit)? = null,
    onMonthlyTargetDayStickerHide: ((stickerId: String) -> Unit)? = null,
) {
    val today = LocalComposeHelpers.current.today()
    val drawConfig = LocalGridCalendarDrawConfig.current
    // The set is rebuilt only when the sticker, the week-number flag or the option-label callback
    // changes.
    val constraintSet = remember(
        monthlyTargetDaySticker,
        showWeekNumber,
        getOptionLabel
    ) {
        ConstraintSet {
            val weekNumber = createRefFor("weekNumber")
            val monthlyStamp = createRefFor("monthlyStamp")
            // References are 1-based ("dayOfWeek1" for index 0), so they match the layoutId built
            // from index + 1 below.
            val dayOfWeeks = (1..dateRange.daysCount).map {
                createRefFor("dayOfWeek$it") to createRefFor("optionLabel$it")
            }

            constrain(weekNumber) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                width = Dimension.value(drawConfig.dayOfWeekStampSize.width)
                height = Dimension.value(drawConfig.dayOfWeekStampSize.height)
            }

            // Each day is linked to both neighbours and uses fillToConstraints, so the days form
            // one chain that splits the width left after the week-number slot.
            dayOfWeeks.forEachIndexed { index, (day, option) ->
                constrain(day) {
                    top.linkTo(parent.top)
                    if (index == 0) {
                        // Without the week-number Spacer, the first day starts at the parent edge
                        // instead.
                        if (showWeekNumber) {
                            start.linkTo(weekNumber.end)
                        } else {
                            start.linkTo(parent.start)
                        }
                    } else {
                        start.linkTo(dayOfWeeks[index - 1].first.end)
                    }
                    if (index == dayOfWeeks.lastIndex) {
                        end.linkTo(parent.end)
                    } else {
                        end.linkTo(dayOfWeeks[index + 1].first.start)
                    }
                    width = Dimension.fillToConstraints
                }

                // Option labels get constraints only when the callback exists, which is the same
                // condition under which they are composed.
                if (getOptionLabel != null) {
                    constrain(option) {
                        val (labelDay, _) = dayOfWeeks[index]
                        start.linkTo(labelDay.start)
                        end.linkTo(labelDay.end)
                        top.linkTo(labelDay.bottom)
                    }
                }
            }
            if (monthlyTargetDaySticker != null) {
                val date = LocalDate.ofEpochDay(monthlyTargetDaySticker.epochDay)
                // A sticker whose day falls outside this row gets a negative index and no
                // constraints. Its composable is also skipped, because no date matches.
                val dataIndex = dateRange.indexOf(date)
                if (dataIndex >= 0) {
                    constrain(monthlyStamp) {
                        val (day, _) = dayOfWeeks[dataIndex]
                        start.linkTo(day.start)
                        end.linkTo(day.end)
                        top.linkTo(day.top)
                        bottom.linkTo(day.bottom)
                    }
                }
            }
        }
    }
    ConstraintLayout(modifier = modifier, constraintSet = constraintSet) {
        if (showWeekNumber) {
            Spacer(modifier = Modifier.layoutId("weekNumber"))
        }
        // Only today's label receives the shared animateTodayFlow. Every other label gets its own
        // new b_2, so it never reacts to it.
        dateRange.forEachIndexed { index, date ->
            val highlighted = remember(highlightToday, today, date) { highlightToday && today.isEqual(date) }
            val overflown = remember(overflownDays, date) { date.dayOfWeek in overflownDays }
            // Keying by date keeps the remembered alpha and the label state tied to the date
            // rather than to its position in the row.
            key(date) {
                val monthPadding = remember(calendarDateRange.position, date) {
                    // Days from outside the month this grid shows are dimmed to
                    // outOfCurrentMonthDayAlpha. Their option labels use the same alpha.
                    if (calendarDateRange.position != date.toEpochMonth) {
                        drawConfig.outOfCurrentMonthDayAlpha
                    } else {
                        1f
                    }
                }
                DayOfMonthLabel(
                    modifier = Modifier
                        .layoutId("dayOfWeek${index + 1}")
                        .drawWithContent {
                            drawContent()
                            // The mask is drawn after the content, so it covers the label. Days
                            // are matched by weekday, not by exact date.
                            if (overflown) {
                                drawRect(color = drawConfig.overflownDayMaskColor)
                            }
                        },
                    date = date,
                    highlighted = highlighted,
                    isHoliday = isHoliday,
                    highlightSaturday = highlightSaturday,
                    alpha = monthPadding,
                    animateTodayFlow = if (highlighted) animateTodayFlow else b_2()
                )
                if (getOptionLabel != null) {
                    optionsLabel(
                        modifier = Modifier
                            .layoutId("optionLabel${index + 1}")
                            .padding(bottom = 4.dp),
                        date = date,
                        alpha = monthPadding,
                        getOptionLabel = getOptionLabel
                    )
                }
                if (monthlyTargetDaySticker != null && monthlyTargetDaySticker.epochDay == date.toEpochDay()) {
                    MonthlyTargetDaySticker(
                        modifier = Modifier.layoutId("monthlyStamp"),
                        model = monthlyTargetDaySticker,
                        onPlayed = { onMonthlyTargetDayStickerPlayed?.invoke(monthlyTargetDaySticker.stickerId) },
                        onHide = { onMonthlyTargetDayStickerHide?.invoke(monthlyTargetDaySticker.stickerId) },
                    )
                }
            }
        }
    }
}
