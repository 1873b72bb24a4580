/*
 * Draws a month calendar grid in Jetpack Compose, one week row at a time, with day-of-month
 * labels, event bars, stickers and cells that act as click and drop targets. GridCalendarScreen
 * builds a draw config from the display settings and provides it through
 * LocalGridCalendarDrawConfig inside a theme overlay, so every composable below that reads the
 * local must be called under that provider. Within a week row the background cells, the label and
 * event column and the birthday stickers are stacked in one Box. The event column reports which
 * days overflow and how much space is left under the events, and the row feeds those back into the
 * label mask and the sticker placement. Today's label can pulse through a spring scale driven by
 * an external flow.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import works.jubilee.timetree.core.datetime.weekOfYear
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import java.util.Locale
import kotlin.math.roundToInt
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.core.compose.squareSize
import flow.lifecycle.b_2
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.key
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.text.AnnotatedString
import works.jubilee.timetree.components.sticker.ui.MonthlyTargetDaySticker
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.datetime.LocalDateRange
import works.jubilee.timetree.core.datetime.toEpochMonth
import android.graphics.Rect
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import hb.g_2
import app.theme3.LocalAppColors
import kotlin.enums.EnumEntriesList
import works.jubilee.timetree.core.composables.dragdrop.DropTarget
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.graphicsLayer
import flow.lifecycle.StableFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Week-number label for one row, bolded when the row's week number equals today's. Both numbers
 * come from weekOfYear with the same locale and first day of week, and only the numbers are
 * compared, not their years.
 */
@Composable
private fun WeekOfYear(
    modifier: Modifier = Modifier,
    currentLocale: Locale,
    firstDayOfWeek: DayOfWeek,
    today: LocalDate,
    startOfWeek: LocalDate
) {
    val drawConfig = LocalGridCalendarDrawConfig.current
    // Starts at 0 and is set after placement, so the first frame draws the label unshifted.
    // Because the offset lambda reads the state during placement, a new value moves the label
    // without recomposing the Text. A label measured 40 px tall ends up 10 px higher.
    var weekNumTopOffset by remember { mutableFloatStateOf(0f) }
    // Recomputed only when the locale, today or the first day of week changes.
    val todayWeekOfYear = remember(currentLocale, today, firstDayOfWeek) {
        today.weekOfYear(firstDayOfWeek, currentLocale)
    }
    // Keyed on the row's start date, so each row computes its own number once per set of inputs.
    val weekOfYear = remember(currentLocale, startOfWeek, firstDayOfWeek) {
        startOfWeek.weekOfYear(firstDayOfWeek, currentLocale)
    }
    // Width is fixed to weekNumWidth so the label lines up with the week-number slot that
    // WeekDivider and the day-label rows reserve.
    Text(
        text = weekOfYear.toString(),
        modifier = modifier
            .requiredWidth(drawConfig.weekNumWidth)
            .wrapContentHeight()
            .offset { IntOffset(0, weekNumTopOffset.roundToInt()) }
            // Shift the label up by a quarter of its measured height
            .onPlaced { weekNumTopOffset = -it.size.height.toFloat() / 4 },
        fontWeight = if (todayWeekOfYear == weekOfYear) FontWeight.ExtraBold else FontWeight.Normal,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = drawConfig.numWeekLabelTextStyle
    )
}

/**
 * Grid calendar screen.
 */
@Composable
fun GridCalendarScreen(
    modifier: Modifier = Modifier,
    calendarDisplayConfig: CalendarDisplayConfig,
    events: kotlinx.collections.immutable.ImmutableList<CalendarItem>,
    calendarDateRange: CalendarDateRange,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    selectedDate: org.threeten.bp.LocalDate? = null,
    isHoliday: ((org.threeten.bp.LocalDate) -> Boolean)? = null,
    highlightToday: Boolean = true,
    animateTodayFlow: xu.b_2<Unit> = xu.b_2(),
    monthlyTargetDaySticker: TargetDayStickerModel? = null,
    onMonthlyTargetDayStickerPlayed: ((String) -> Unit)? = null,
    onMonthlyTargetDayStickerHide: ((String) -> Unit)? = null,
    monthlyBirthdayStickers: List<CalendarBirthdayStickerModel> = emptyList(),
    onMonthlyBirthdayStickerTooltipDisabled: (() -> Unit)? = null,
    onMonthlyBirthdayStickerImpression: ((CalendarBirthdayStickerModel) -> Unit)? = null,
    dateClickListener: ((date: org.threeten.bp.LocalDate, hasEvent: Boolean) -> Unit)? = null,
    dateLongClickListener: ((date: org.threeten.bp.LocalDate) -> Unit)? = null,
    getOptionLabel: ((org.threeten.bp.LocalDate) -> n2.AnnotatedString?)? = null,
    eventsSplitter: suspend (
        events: List<CalendarItem>,
        targetDates: Set<org.threeten.bp.DayOfWeek>,
        numLines: Int,
    ) -> EventCell,
    onDropTargetUpdated: ((DropData?) -> Unit)? = null,
) {
    // The draw config is rebuilt from a base whose event font size comes from
    // calendarDisplayConfig, so changing monthlyEventFontSize restyles the event text.
    val drawConfig =
        GridCalendarDrawConfig.rememberGridCalendarDrawConfig(
            config =
                GridCalendarDrawConfig(eventFontSize = calendarDisplayConfig.monthlyEventFontSize),
        )
    // The theme overlay wraps the provider so the config and the surface resolve colors under the
    // calendar overlay.
    ThemedWith(styleId = ov.e_2.ThemeOverlay_New_Calendar) {
        // Every descendant that reads LocalGridCalendarDrawConfig.current gets this drawConfig.
        // The surface must stay inside this block, or those reads would not see it.
        CompositionLocalProvider(LocalGridCalendarDrawConfig provides drawConfig) {
            // Forwards every parameter unchanged. Only dragTargetInfo is renamed to info.
            GridCalendarSurface(
                modifier = modifier,
                calendarDateRange = calendarDateRange,
                calendarDisplayConfig = calendarDisplayConfig,
                events = events,
                info = dragTargetInfo,
                selectedDate = selectedDate,
                isHoliday = isHoliday,
                highlightToday = highlightToday,
                animateTodayFlow = animateTodayFlow,
                monthlyTargetDaySticker = monthlyTargetDaySticker,
                onMonthlyTargetDayStickerPlayed = onMonthlyTargetDayStickerPlayed,
                onMonthlyTargetDayStickerHide = onMonthlyTargetDayStickerHide,
                monthlyBirthdayStickers = monthlyBirthdayStickers,
                onMonthlyBirthdayStickerTooltipDisabled = onMonthlyBirthdayStickerTooltipDisabled,
                onMonthlyBirthdayStickerImpression = onMonthlyBirthdayStickerImpression,
                dateClickListener = dateClickListener,
                dateLongClickListener = dateLongClickListener,
                getOptionLabel = getOptionLabel,
                eventsSplitter = eventsSplitter,
                onDropTargetUpdated = onDropTargetUpdated,
            )
        }
    }
}

@Composable
fun MonthlyCalendarPreview() {
    AppTheme {
    }
}

private fun readFloatState(state: State<Float>): Float = state.value

private fun readFloatStateAlt(state: State<Float>): Float = state.value

// One week row of the calendar grid: the drop-selectable cells, the day labels,
// the events and the birthday stickers laid over them.
@Composable
private fun ColumnScope.CalendarRow(
    modifier: Modifier = Modifier,
    calendarDaysHeader: List<org.threeten.bp.DayOfWeek>,
    calendarDisplayConfig: CalendarDisplayConfig,
    calendarDateRange: CalendarDateRange,
    itemHeight: Int,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    selectedDate: org.threeten.bp.LocalDate? = null,
    isHoliday: ((org.threeten.bp.LocalDate) -> Boolean)? = null,
    highlightToday: Boolean = true,
    animateTodayFlow: xu.b_2<Unit> = xu.b_2(),
    eventsByDateRange: EventsByDateRange,
    monthlyTargetDaySticker: TargetDayStickerModel? = null,
    onMonthlyTargetDayStickerPlayed: ((String) -> Unit)? = null,
    onMonthlyTargetDayStickerHide: ((String) -> Unit)? = null,
    monthlyBirthdayStickers: List<CalendarBirthdayStickerModel> = emptyList(),
    onMonthlyBirthdayStickerTooltipDisabled: (() -> Unit)? = null,
    onMonthlyBirthdayStickerImpression: ((CalendarBirthdayStickerModel) -> Unit)? = null,
    dateClickListener: ((org.threeten.bp.LocalDate, Boolean) -> Unit)? = null,
    dateLongClickListener: ((org.threeten.bp.LocalDate) -> Unit)? = null,
    getOptionLabel: ((org.threeten.bp.LocalDate) -> n2.AnnotatedString?)? = null,
    eventsSplitter: suspend (List<CalendarItem>, Set<org.threeten.bp.DayOfWeek>, Int) -> EventCell,
    onDropTargetUpdated: ((DropData) -> Unit)? = null
) {
    // Holds the latest dateRange from eventsByDateRange on each recomposition. The remember blocks
    // below are keyed on its value, so a new week resets them.
    val dateRange by rememberUpdatedState(eventsByDateRange.dateRange)
    // Tracks which calendar cells have overflown (i.e., more events than available space)
    var overflownCells by remember(eventsByDateRange) {
        // Starts empty and is reset to empty whenever eventsByDateRange changes, until the events
        // row reports overflow through onOverflownCellsChanged.
        mutableStateOf(setOf<org.threeten.bp.DayOfWeek>())
    }
    // Inclusive epoch-day range of the row. A start at epoch day 100 and an end at 106 give
    // 100..106, seven days.
    val visibleDateRange by remember(dateRange) {
        mutableStateOf(dateRange.start.toEpochDay()..dateRange.endInclusive.toEpochDay())
    }

    // Space left below the events per day-of-week
    var spaceHeightCells by remember(dateRange) {
        // Reset to an empty map for each new date range. It is filled by the events row and passed
        // to the birthday stickers.
        mutableStateOf(mapOf<org.threeten.bp.DayOfWeek, Float>())
    }

    // Children are drawn in order, so the selectable cells sit underneath, the labels and events
    // above them and the stickers on top. weight(1f) gives the row a weight-1 share of the parent
    // column's height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .weight(1f)
    ) {
        // Background selectable cells, also the drop targets
        DropSelectableCellRow(
            dateRange = dateRange,
            showNumWeeks = calendarDisplayConfig.showNumWeeks,
            firstDayOfWeek = calendarDisplayConfig.firstDayOfWeek,
            dragTargetInfo = dragTargetInfo,
            selectedDate = selectedDate,
            dateClickListener = dateClickListener,
            dateLongClickListener = dateLongClickListener,
            onDropTargetUpdated = onDropTargetUpdated
        )
        // Labels come first and the events row fills the height left below them.
        Column(modifier = Modifier.fillMaxSize()) {
            // Day-of-month labels row
            dayOfMonthLabelsRow(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                calendarDateRange,
                dateRange,
                calendarDisplayConfig.showNumWeeks,
                overflownCells,
                isHoliday,
                highlightToday,
                calendarDisplayConfig.showSaturdayColor,
                animateTodayFlow,
                getOptionLabel,
                monthlyTargetDaySticker,
                onMonthlyTargetDayStickerPlayed,
                onMonthlyTargetDayStickerHide
            )
            // With no events the row is skipped, so overflownCells and spaceHeightCells keep their
            // empty reset values. The splitter passed in is remembered per header and event list,
            // and it binds the week's events and the header days as a set, leaving only the line
            // count to supply.
            if (eventsByDateRange.events.isNotEmpty()) {
                // Events of the week
                renderEventsRow(
                    modifier = Modifier.fillMaxSize(),
                    calendarDaysHeader = calendarDaysHeader,
                    events = eventsByDateRange.events,
                    itemHeight = itemHeight,
                    showNumWeeks = calendarDisplayConfig.showNumWeeks,
                    eventsSplitter = remember<suspend (Int) -> EventCell>(calendarDaysHeader, eventsByDateRange.events) {
                        { eventsSplitter(eventsByDateRange.events, calendarDaysHeader.toSet(), it) }
                    },
                    onSpaceHeightCellsChanged = { spaceHeightCells = it },
                    onOverflownCellsChanged = { overflownCells = it }
                )
            }
        }
        // Birthday animating stickers
        MonthlyBirthdayStickers(
            selectedDate,
            visibleDateRange,
            calendarDisplayConfig.showNumWeeks,
            monthlyBirthdayStickers,
            spaceHeightCells,
            onMonthlyBirthdayStickerTooltipDisabled,
            onMonthlyBirthdayStickerImpression
        )
    }
}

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
    // Reads the draw config provided by GridCalendarScreen, so this label only works under that
    // provider.
    val config = LocalGridCalendarDrawConfig.current
    // A null isHoliday callback counts every date as a non-holiday.
    val isDateHoliday = isHoliday?.invoke(date) ?: false
    // Saturday is tested first here but second for the text color below. With highlightSaturday
    // on, a Saturday holiday gets the Saturday circle and the holiday text color. With it off, it
    // falls through to the holiday circle.
    val todayBackgroundColor = remember(date, highlightSaturday, isDateHoliday) {
        when {
            highlightSaturday && date.dayOfWeek == DayOfWeek.SATURDAY -> config.dayOfMonthTodayBackgroundSaturdayColor
            isDateHoliday || date.dayOfWeek == DayOfWeek.SUNDAY -> config.dayOfMonthTodayBackgroundHolidayColor
            else -> config.dayOfMonthTodayBackgroundDefaultColor
        }
    }
    // Alpha is only applied to days that are not today.
    val dayOfMonthColor =
        remember(highlightSaturday, date, isDateHoliday, isToday) {
            // Sunday or holiday wins over Saturday highlighting. copy replaces the color's alpha
            // rather than multiplying it, so an out-of-month day with outOfMonthAlpha 0.3 is drawn
            // at exactly 0.3, whatever alpha the config color had.
            when {
                isDateHoliday || date.dayOfWeek == DayOfWeek.SUNDAY ->
                    if (isToday) config.dayOfMonthTodayTextHolidayColor else config.dayOfMonthHolidayColor

                highlightSaturday && date.dayOfWeek == DayOfWeek.SATURDAY ->
                    if (isToday) config.dayOfMonthTodayTextSaturdayColor else config.dayOfMonthSaturdayColor

                else ->
                    if (isToday) config.dayOfMonthTodayTextDefaultColor else config.dayOfMonthDefaultColor
            }.copy(alpha = if (isToday) 1.0f else outOfMonthAlpha)
        }
    // Only today's number is bold. The style is rebuilt when the base style or the today flag
    // changes.
    val dayOfMonthLabelStyle = remember(
        config.dayOfMonthLabelTextStyle,
        isToday
    ) {
        config.dayOfMonthLabelTextStyle.copy(
            fontWeight = if (isToday) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            }
        )
    }
    // Cached string of the day number, recomputed only for a new date.
    val dayOfMonth = remember(date) { date.dayOfMonth.toString() }
    Box(
        modifier = modifier.wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order sets the look. The top margin stays outside the circle. The today scale
        // comes before clip and background, so the circle and the number scale together. The inner
        // padding after the background makes the circle larger than the text by
        // todayHighlightCirclePadding.
        Text(
            modifier = Modifier
                .padding(config.dayOfMonthTopMargin)
                .wrapContentSize()
                .align(Alignment.Center)
                .dayOfMonthModifier(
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
    getOptionLabel: ((LocalDate) -> AnnotatedString)? = null,
    monthlyTargetDaySticker: TargetDayStickerModel? = null,
    onMonthlyTargetDayStickerPlayed: ((stickerId: String) -> Unit)? = null,
    onMonthlyTargetDayStickerHide: ((stickerId: String) -> Unit)? = null,
) {
    // Today comes from LocalComposeHelpers, so the highlight follows whatever date that helper
    // reports.
    val today = LocalComposeHelpers.current.today()
    // Draw config supplied by the provider in GridCalendarScreen.
    val drawConfig = LocalGridCalendarDrawConfig.current
    // The set is rebuilt only when the sticker, the week-number flag, the option-label callback
    // or the date range changes.
    val constraintSet = remember(
        monthlyTargetDaySticker,
        showWeekNumber,
        getOptionLabel,
        dateRange
    ) {
        // Each reference is matched to a child by its layoutId string, so the names here and in
        // the content below must stay identical.
        ConstraintSet {
            val weekNumber = createRefFor("weekNumber")
            val monthlyStamp = createRefFor("monthlyStamp")
            // References are numbered from 1. Day n and option label n form a pair at list index
            // n-1.
            val dayOfWeeks = (1..dateRange.daysCount).map {
                createRefFor("dayOfWeek$it") to createRefFor("optionLabel$it")
            }

            // The week-number slot gets a fixed size from dayOfWeekStampSize. Its reference is
            // always constrained, but the child only exists when showWeekNumber is true.
            constrain(weekNumber) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                width = Dimension.value(drawConfig.dayOfWeekStampSize.width)
                height = Dimension.value(drawConfig.dayOfWeekStampSize.height)
            }

            // Each day links to its neighbours, and the ends link to the week-number slot or the
            // parent. This forms a horizontal chain whose fillToConstraints widths split the free
            // width evenly. With seven days and 350 px free, each label gets 50 px.
            dayOfWeeks.forEachIndexed { index, (day, option) ->
                constrain(day) {
                    top.linkTo(parent.top)
                    if (index == 0) {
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

                // Option labels are constrained only when a label callback exists. Each one is
                // centred under its day and placed below it.
                if (getOptionLabel != null) {
                    constrain(option) {
                        val (labelDay, _) = dayOfWeeks[index]
                        start.linkTo(labelDay.start)
                        end.linkTo(labelDay.end)
                        top.linkTo(labelDay.bottom)
                    }
                }
            }
            // The target-day sticker is centred on its day's label. When dataIndex is below zero
            // the date is not in this row, so no constraint is set, and the content below emits no
            // sticker for it either.
            if (monthlyTargetDaySticker != null) {
                val date = LocalDate.ofEpochDay(monthlyTargetDaySticker.epochDay)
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
    // Children are placed only through their layoutId, so the emit order inside does not affect
    // layout.
    ConstraintLayout(modifier = modifier, constraintSet = constraintSet) {
        // Without this Spacer the first day links to a reference that has no child.
        if (showWeekNumber) {
            Spacer(modifier = Modifier.layoutId("weekNumber"))
        }
        // Labels are emitted in date order, with index + 1 building the matching layoutId.
        dateRange.forEachIndexed { index, date ->
            val highlighted = remember(highlightToday, today, date) { highlightToday && today.isEqual(date) }
            // Overflow is tracked per day of week, so the mask applies to the date in this row
            // that falls on that weekday.
            val overflown = remember(overflownDays, date) { date.dayOfWeek in overflownDays }
            // Keying by date keeps each date's remembered state and sticker attached to that date
            // rather than to its position.
            key(date) {
                // Despite its name this is an alpha. A date whose epoch month differs from
                // calendarDateRange.position is drawn at outOfCurrentMonthDayAlpha, and dates in
                // the shown month are drawn at 1.
                val monthPadding = remember(calendarDateRange.position, date) {
                    if (calendarDateRange.position != date.toEpochMonth) {
                        drawConfig.outOfCurrentMonthDayAlpha
                    } else {
                        1f
                    }
                }
                // The overflow mask is drawn after the label content, so it tints the number and
                // its circle. Only the highlighted label receives the shared animateTodayFlow, and
                // the others get a newly created one.
                DayOfMonthLabel(
                    modifier = Modifier
                        .layoutId("dayOfWeek${index + 1}")
                        .drawWithContent {
                            drawContent()
                            if (overflown) {
                                drawRect(color = drawConfig.overflownDayMaskColor)
                            }
                        },
                    date = date,
                    isToday = highlighted,
                    isHoliday = isHoliday,
                    highlightSaturday = highlightSaturday,
                    outOfMonthAlpha = monthPadding,
                    animateTodayFlow = if (highlighted) animateTodayFlow else b_2()
                )
                // The option label uses the same alpha as the day, so out-of-month dates fade
                // together with their labels.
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
                // Emitted only on the date whose epoch day matches the sticker. Both callbacks
                // report the sticker's id and do nothing when the callback is null.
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

/**
 * One day cell that handles click and long click and serves as a drop target. It reports its
 * bounds as DropData whenever its size changes, and it is tinted when selected or highlighted
 * during a drag.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RowScope.DropSelectableGridCell(
    modifier: Modifier = Modifier,
    date: LocalDate,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    isDateSelected: Boolean = false,
    dateClickListener: ((LocalDate, Boolean) -> Unit)? = null,
    dateLongClickListener: ((LocalDate) -> Unit)? = null,
    onDropTargetUpdated: ((DropData) -> Unit)? = null,
) {
    // The click handlers are only recreated when their inputs change.
    val onClick: () -> Unit = remember(isDateSelected, date, dateClickListener) { { dateClickListener?.invoke(date, isDateSelected) } }
    // A long click reports only the date. A click also reports isDateSelected as its Boolean.
    val onLongClick: () -> Unit = remember(date, dateLongClickListener) { { dateLongClickListener?.invoke(date) } }
    // Colors are read here because remember blocks cannot read composition locals.
    val colors = LocalAppColors.current
    // Computed once from onSurface at 7% alpha. It is used both as the selected background and as
    // the drop highlight.
    val backgroundOnSelectedCell = remember { colors.materialColors.onSurface.copy(alpha = 0.07f) }

    // Keyed on the date so the cell's state follows its date.
    key(date) {
        val onSelectedModifier = if (isDateSelected) {
            backgroundOnSelectedCell
        } else {
            Color.Unspecified
        }

        // weight(1F) makes every cell in the row take an equal share of the width. Each size
        // change maps the float rect to an Int Rect through toInt, which truncates, so a left of
        // 12.7 becomes 12. It then sends it upward together with the date.
        DropTarget(
            modifier = modifier
                .weight(1F)
                .fillMaxHeight()
                .combinedClickable(
                    enabled = true,
                    role = Role.Tab,
                    onLongClick = onLongClick,
                    onClick = onClick,
                ),
            backgroundColor = onSelectedModifier,
            highlightColor = backgroundOnSelectedCell,
            dragInfo = dragTargetInfo,
            onSizeChanged = remember(onDropTargetUpdated, date) {
                { rectInParent ->
                    onDropTargetUpdated?.invoke(
                        DropData(
                            date = date,
                            rect =
                            Rect(
                                rectInParent.left.toInt(),
                                rectInParent.top.toInt(),
                                rectInParent.right.toInt(),
                                rectInParent.bottom.toInt(),
                            ),
                        ),
                    )
                }
            },
            { },
        ) {
            EmptyContent {
            }
        }
    }
}

/**
 * A blank slot of the event line height that holds a line's place when a day has no event there.
 */
@Composable
private fun EmptyCell(itemHeight: Dp) {
    Spacer(modifier = Modifier.requiredHeight(itemHeight))
}

/**
 * Empty states render a spacer keyed by line index, EventStart renders a bar spanning the event's
 * days, and every other state renders nothing.
 */
@Composable
private fun g_2.EventCell(cell: CalendarEventState, idx: Int, eventCellHeight: Dp, isDarkMode: Boolean) {
    when (cell) {
        is CalendarEventState.Empty -> {
            key("Empty$idx") {
                EmptyCell(eventCellHeight)
            }
        }

        is CalendarEventState.EventStart -> {
            val item = cell.item
            // A timed event whose start and end positions match is a same-day event. It gets a 10%
            // alpha background with text in its label color, while other events get a solid
            // background and the default label color.
            val isSameDayEvent = !item.allDayEvent && item.startAtPosition == item.endAtPosition
            val color = Color(item.label).copy(alpha = if (isSameDayEvent) 0.1f else 1f)
            // Scratch buffer handed to changeLuminanceBy for the dark-mode text color.
            val hsl = FloatArray(3)
            val labelColor = if (isSameDayEvent) {
                val label = item.label
                // In dark mode the label color passes through changeLuminanceBy with the fixed
                // factor. In light mode the raw label color is used.
                Color(if (isDarkMode) EnumEntriesList.changeLuminanceBy(label, 1.4285715f, hsl) else label)
            } else {
                LocalGridCalendarDrawConfig.current.eventLabelDefaultColor
            }
            // Keyed on the event id so the bar keeps its identity when events shift between lines.
            key(item.id) {
                SingleEvent(
                    title = item.title,
                    itemHeight = eventCellHeight,
                    backgroundColor = color,
                    textColor = labelColor,
                    modifier = Modifier.span(item.daysInDateRange),
                    isRepetitionSummary = item.isRepetitionSummary,
                )
            }
        }

        else -> {
            // Nothing to add
        }
    }
}

/**
 * Single-line event bar with a rounded background. A repetition summary is clipped to a cut shape
 * and gets a tinted folded corner drawn over its content.
 */
@Composable
private fun SingleEvent(
    modifier: Modifier = Modifier,
    title: CharSequence? = null,
    itemHeight: Dp = Dp.Unspecified,
    isRepetitionSummary: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    textColor: Color = Color.Transparent,
) {
    val drawConfig = LocalGridCalendarDrawConfig.current

    val repetitionCorner =
        remember(isRepetitionSummary) {
            FoldCornerShape(30)
        }

    // The clip comes before the background, so a repetition summary's background is painted only
    // inside the cut shape.
    var box = modifier
        .let {
            if (isRepetitionSummary) {
                val cutCornerShape = CutPercentShape(30)
                it.clip(cutCornerShape)
            } else {
                it
            }
        }
        .background(backgroundColor, RoundedCornerShape(3.dp))

    // The height is forced only when the caller supplies one. Otherwise the bar wraps its text.
    if (itemHeight != Dp.Unspecified) {
        box = box.requiredHeight(itemHeight)
    }

    Box(
        modifier =
            box.drawWithContent {
                // The folded corner is drawn after the content so it stays on top of the text.
                drawContent()

                if (isRepetitionSummary) {
                    // The folded corner is tinted white on dark backgrounds and black on light ones.
                    val color: Color

                    // The luminance cutoff is 0.1. A pure black background (luminance 0) gets a
                    // white fold, and a mid grey around 0.2 gets a black one.
                    if (backgroundColor.luminance() < 0.1f) {
                        color = Color.White
                    } else {
                        color = Color.Black
                    }

                    // Passed as the alpha of drawPath, so the fold only shades the corner rather
                    // than covering it.
                    val ratio = drawConfig.repetitionSummaryCornerLuminanceChangeRatio

                    // The fold path is built from the current draw size, so it scales with the
                    // bar.
                    val path = repetitionCorner(size)
                    drawPath(path, color, ratio)
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        val text =
            buildAnnotatedString {
                // A null title renders as an empty string, keeping the bar visible.
                append(title ?: "")
            }
        // Kept to one unwrapped line and clipped at the bar's edge, so long titles are cut off
        // rather than ellipsized.
        Text(
            text = text,
            modifier =
                Modifier
                    .wrapContentSize()
                    .align(Alignment.Center)
                    .padding(
                        start = 2.dp,
                    ),
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            style = LocalGridCalendarDrawConfig.current.eventTextStyle,
        )
    }
}

/**
 * Horizontal rule between week rows. The caller's modifier goes to the Divider, not to the Row.
 */
@Composable
private fun WeekDivider(
    modifier: Modifier = Modifier,
    showWeekNumber: Boolean = true,
) {
    val drawConfig = LocalGridCalendarDrawConfig.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val borderThickness = drawConfig.borderThickness

        // Leaves a gap of weekNumWidth so the line starts where the day columns start.
        if (showWeekNumber) {
            Spacer(
                Modifier
                    .requiredHeight(borderThickness)
                    .requiredWidth(drawConfig.weekNumWidth),
            )
        }
        val colors = MaterialTheme.colors
        // Computed once from onSurface with borderAlpha.
        val dividerColor = remember {
            colors.onSurface.copy(alpha = drawConfig.borderAlpha)
        }
        Divider(
            color = dividerColor,
            modifier = modifier.fillMaxWidth(),
            thickness = borderThickness,
        )
    }
}

/**
 * Only today's label gets the pulse modifier. Every other label keeps the incoming modifier
 * unchanged.
 */
@Composable
private fun Modifier.dayOfMonthModifier(
    isToday: Boolean,
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
): Modifier {
    return if (isToday) {
        todayModifier(animateTodayFlow)
    } else this
}

/**
 * Toggles a scale effect on today's label. animateToday flips on every combined emission of the
 * settle timestamp and the external flow, and only while it is true does the label get a
 * graphicsLayer scaled by the spring value.
 */
@Composable
private fun Modifier.todayModifier(
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
): Modifier {
    var animateToday by remember { mutableStateOf(false) }
    // A millisecond timestamp. finishedListener writes a new one when a spring settles, which
    // makes the snapshotFlow below emit again.
    val notifyUpdate = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Emits again each time the scale animation settles.
    val notifyUpdateFlow = remember {
        snapshotFlow { notifyUpdate.longValue }
    }

    val endAnimateEvent by produceState(initialValue = 1f) {
        // combine emits only once both flows have emitted, then on each later emission of either.
        // collectLatest flips animateToday each time: the first external emission sets it true and
        // the next sets it false. produceState keeps the 1f initial value, since nothing here
        // assigns a new one.
        combine(notifyUpdateFlow, animateTodayFlow.flow) { _, _ -> }
            .collectLatest { animateToday = !animateToday }
    }
    // Springs toward endAnimateEvent with low bounce, and its finish callback feeds the timestamp
    // flow above.
    val animateFloat by animateFloatAsState(
        targetValue = endAnimateEvent,
        animationSpec = spring(dampingRatio = Spring.DampingRatioLowBouncy),
        label = "FocusTodayCell",
        finishedListener = {
            notifyUpdate.longValue = System.currentTimeMillis()
        },
    )
    // Appends the scale only while animateToday is true, so the label is drawn unscaled the rest
    // of the time.
    return then(
        if (animateToday) {
            Modifier.graphicsLayer(
                scaleX = animateFloat,
                scaleY = animateFloat,
            )
        } else Modifier
    )
}
