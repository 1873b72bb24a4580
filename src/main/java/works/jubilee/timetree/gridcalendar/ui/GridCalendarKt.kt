/*
 * Lays out a grid calendar in Jetpack Compose: a header row of weekday names, then, for each week,
 * a divider and a row that stacks date cells under a row of day-of-month labels. GridCalendar
 * keeps only the shown weekdays, splits them into week ranges and passes each range to
 * CalendarRow. CalendarRow and DayOfMonthLabelsRow record their measured pixel heights with
 * onSizeChanged and pass them to the caller's slots (cellContent, weekContent,
 * dayOfMonthLabelContent); the height-gated slots compose only on a recomposition after the first
 * layout. Colours and text styles come from LocalCalendarDrawConfig, and today's label can pulse
 * through todayModifier whenever animateTodayFlow emits.
 */
package works.jubilee.timetree.gridcalendar.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import flow.lifecycle.StableFlow
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import resources.R
import androidx.compose.material.MaterialTheme
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.rangeTo
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.datetime.weekOfYear
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig

/**
 * Draws one date number, and for today a filled circle behind it; colours come from drawConfig and
 * depend on the weekday, the holiday test and isToday.
 */
@Composable
private fun DayOfMonthLabel(
    modifier: Modifier = Modifier,
    date: LocalDate,
    isToday: Boolean = false,
    isHoliday: ((LocalDate) -> Boolean)? = null,
    showSaturdayColor: Boolean = false,
    alpha: Float = 1f,
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
) {
    val drawConfig = LocalCalendarDrawConfig.current
    // A null isHoliday means no date counts as a holiday; Sundays still get holiday colours below.
    val holiday = isHoliday != null && isHoliday(date)
    // The Saturday test runs first, so with showSaturdayColor a Saturday gets the Saturday circle
    // fill even when isHoliday marks it; other holidays and every Sunday get the holiday fill.
    val todayBackgroundColor = remember(showSaturdayColor, date, holiday) {
        if (showSaturdayColor && date.dayOfWeek == DayOfWeek.SATURDAY) {
            drawConfig.dayOfMonthTodayBackgroundSaturdayColor
        } else if (!holiday && date.dayOfWeek != DayOfWeek.SUNDAY) {
            drawConfig.dayOfMonthTodayBackgroundDefaultColor
        } else {
            drawConfig.dayOfMonthTodayBackgroundHolidayColor
        }
    }
    // The text colour tests holiday or Sunday first, so a Saturday holiday gets the holiday colour
    // even with showSaturdayColor; the Saturday colour applies only to non-holiday Saturdays, and
    // today uses the matching "today" variants.
    val textColor = remember(date, showSaturdayColor, holiday, isToday) {
        val color = if (!holiday && date.dayOfWeek != DayOfWeek.SUNDAY) {
            if (showSaturdayColor && date.dayOfWeek == DayOfWeek.SATURDAY) {
                if (isToday) drawConfig.dayOfMonthTodayTextSaturdayColor else drawConfig.dayOfMonthSaturdayColor
            } else {
                if (isToday) drawConfig.dayOfMonthTodayTextDefaultColor else drawConfig.dayOfMonthDefaultColor
            }
        } else {
            if (isToday) drawConfig.dayOfMonthTodayTextHolidayColor else drawConfig.dayOfMonthHolidayColor
        }
        // Out-of-month dimming reaches only non-today labels; today's text keeps alpha 1.
        color.copy(alpha = if (!isToday) alpha else 1f)
    }
    // Today's number is bold and every other date is normal weight; the style is rebuilt only when
    // the base style or isToday changes.
    val textStyle = remember(drawConfig.dayOfMonthLabelTextStyle, isToday) {
        drawConfig.dayOfMonthLabelTextStyle.copy(
            fontWeight = if (isToday) FontWeight.Bold else FontWeight.Normal
        )
    }
    val dayOfMonthText = remember(date) { date.dayOfMonth.toString() }
    Box(
        modifier = modifier.wrapContentHeight()
    ) {
        // Measuring "00" rather than the real number gives one-digit and two-digit dates the same
        // circle; for example, a 30x20 px measurement with 4 dp padding gives 30 px in dp plus 8
        // dp.
        val textSize = rememberTextMeasurer().measure(AnnotatedString("00"), textStyle).size
        // The highlight circle fits the widest two-digit label plus padding on both sides.
        val circleSize = max(textSize.width, textSize.height).pxToDp() +
            drawConfig.todayHighlightCirclePadding * 2
        // The scale modifier sits before clip and background, so a pulse scales the circle and the
        // number together; non-today labels pass Color.Unspecified as the background, and the
        // final wrapContentHeight centres the text inside the fixed-size circle.
        Text(
            text = dayOfMonthText,
            modifier = Modifier
                .padding(drawConfig.dayOfMonthTopMargin)
                .size(circleSize)
                .dayOfMonthModifier(isToday, animateTodayFlow)
                .clip(CircleShape)
                .background(if (!isToday) Color.Unspecified else todayBackgroundColor)
                .align(Alignment.Center)
                .wrapContentHeight(Alignment.CenterVertically),
            color = textColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textStyle
        )
    }
}

/**
 * Lays out one week of date labels, each in an equal-weight column, optionally with option labels
 * below; each column also hosts the dayOfMonthLabelContent slot sized by its label.
 */
@Composable
private fun DayOfMonthLabelsRow(
    modifier: Modifier = Modifier,
    dayOfMonthLabelModifier: (LocalDate, CalendarDrawConfig) -> Modifier = { _, _ -> Modifier },
    calendarDateRange: CalendarDateRange,
    showOptionLabel: Boolean,
    showOutOfMonth: Boolean,
    isExpanded: Boolean,
    dateRange: DateRange,
    showNumWeeks: Boolean = true,
    isHoliday: ((LocalDate) -> Boolean)? = null,
    today: LocalDate = LocalComposeHelpers.current.today(),
    highlightToday: Boolean = true,
    showSaturdayColor: Boolean = false,
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
    optionLabel: (LocalDate) -> AnnotatedString? = { null },
    dayOfMonthLabelContent: @Composable BoxScope.(Boolean, LocalDate, Int) -> Unit = { _, _, _ -> },
) {
    val drawConfig = LocalCalendarDrawConfig.current
    // Calls optionLabel once for each date in the range and stores the results in a map keyed by
    // date; the loop below only reads from this map.
    val optionLabels = remember(showNumWeeks, optionLabel) {
        dateRange.associateWith { date -> optionLabel(date) }
    }
    Row(modifier = modifier) {
        if (showNumWeeks) {
            // The one-pixel-high spacer reserves weekNumWidth so the date columns line up with
            // CellRow, which puts the week number in the same leading slot.
            Spacer(modifier = Modifier.height(1.dp).width(drawConfig.weekNumWidth))
        }
        for (date in dateRange) {
            val isToday = remember(highlightToday, today, date) { highlightToday && today.isEqual(date) }
            val optionLabelText = remember(date, optionLabel) { optionLabels[date] }
            // Keying by date ties each column's remembered alpha and measured label height to its
            // date rather than to its position in the loop.
            key(date) {
                val position = calendarDateRange.position
                // Dates whose epoch month differs from calendarDateRange.position are drawn at
                // outOfCurrentMonthDayAlpha; all others stay fully opaque.
                val alpha = remember(position, date) {
                    if (calendarDateRange.position != date.toEpochMonth) drawConfig.outOfCurrentMonthDayAlpha else 1f
                }
                Box(modifier = Modifier.weight(1f).wrapContentHeight()) {
                    // Stays 0 until the label is measured, and stays 0 for good if the label is
                    // hidden.
                    var dayOfMonthLabelHeight by remember { mutableIntStateOf(0) }
                    Column(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Only a MonthlyRange carries a period; for any other range, period is
                        // null and every label is shown.
                        val period = (calendarDateRange as? CalendarDateRange.MonthlyRange)?.period
                        // For example, a monthly range for March with showOutOfMonth false hides
                        // the label for 28 February, while the cell for that date is still laid
                        // out by CellRow.
                        val showLabel = showOutOfMonth || period == null ||
                            date.toEpochMonth == period.toEpochMonth
                        if (showLabel) {
                            DayOfMonthLabel(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .then(dayOfMonthLabelModifier(date, drawConfig))
                                    .onSizeChanged { dayOfMonthLabelHeight = it.height },
                                date = date,
                                isToday = isToday,
                                isHoliday = isHoliday,
                                showSaturdayColor = showSaturdayColor,
                                alpha = alpha,
                                animateTodayFlow = if (isToday) animateTodayFlow else StableFlow()
                            )
                            // Option labels appear only under dates whose number is shown.
                            if (showOptionLabel) {
                                OptionsLabel(
                                    modifier = Modifier.padding(bottom = 4.dp),
                                    date = date,
                                    alpha = alpha,
                                    text = optionLabelText
                                )
                            }
                        }
                    }
                    // The slot composes only after the label has a measured height, so it never
                    // appears under a hidden label and it first appears on a recomposition after
                    // layout.
                    if (dayOfMonthLabelHeight > 0) {
                        dayOfMonthLabelContent(isExpanded, date, dayOfMonthLabelHeight)
                    }
                }
            }
        }
    }
}

/**
 * Lays out the weekday header and one CalendarRow per week inside a full-size column, with
 * rowHeight as the gap between children; the slot lambdas are passed unchanged to every row.
 */
@Composable
fun GridCalendar(
    modifier: Modifier = Modifier,
    cellRowModifier: () -> Modifier = { Modifier },
    dayOfMonthLabelModifier: (LocalDate, CalendarDrawConfig) -> Modifier = { _, _ -> Modifier },
    isExpanded: Boolean = false,
    calendarDaysHeader: List<DayOfWeek>,
    calendarDisplayConfig: CalendarDisplayConfig,
    calendarDateRange: CalendarDateRange,
    isHoliday: ((LocalDate) -> Boolean)? = null,
    today: LocalDate = LocalComposeHelpers.current.today(),
    highlightToday: Boolean = true,
    rowHeight: Dp = 0.dp,
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
    optionLabel: (LocalDate) -> AnnotatedString? = { null },
    weekContent: @Composable BoxScope.(Boolean, Int, Int, DateRange) -> Unit = { _, _, _, _ -> },
    cellContent: @Composable RowScope.(LocalDate, Int, Int) -> Unit = { _, _, _ -> },
    dayOfMonthLabelContent: @Composable BoxScope.(Boolean, LocalDate, Int) -> Unit = { _, _, _ -> },
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(rowHeight)
    ) {
        DaysOfWeekHeaderRow(
            calendarDaysHeader = calendarDaysHeader,
            showNumWeeks = calendarDisplayConfig.showNumWeeks
        )
        // Kept across recompositions until the display config changes.
        val shownDaysOfWeek = remember(calendarDisplayConfig) { calendarDisplayConfig.shownDaysOfWeek }
        // Drops dates whose weekday is hidden.
        val dates = calendarDateRange.daysRange.filter { date ->
            return@filter date.dayOfWeek in shownDaysOfWeek
        }
        // Each chunk holds as many dates as there are shown weekdays and becomes a range from its
        // first to its last kept date; chunked needs a positive size, so an empty shownDaysOfWeek
        // makes it throw, and if the count does not divide evenly the last week is shorter.
        val rows = dates.chunked(shownDaysOfWeek.size).map { days ->
            days.first()..days.last()
        }
        // Keying by range lets each week's remembered heights follow that week when the list of
        // rows changes.
        rows.forEachIndexed { index, row ->
            key(row) {
                // Every week, including the first, gets a divider above it.
                WeekDivider(showNumWeeks = calendarDisplayConfig.showNumWeeks)
                CalendarRow(
                    cellRowModifier = cellRowModifier,
                    dayOfMonthLabelModifier = dayOfMonthLabelModifier,
                    index = index,
                    isExpanded = isExpanded,
                    calendarDisplayConfig = calendarDisplayConfig,
                    dateRange = row,
                    calendarDateRange = calendarDateRange,
                    isHoliday = isHoliday,
                    today = today,
                    highlightToday = highlightToday,
                    animateTodayFlow = animateTodayFlow,
                    optionLabel = optionLabel,
                    weekContent = weekContent,
                    cellContent = cellContent,
                    dayOfMonthLabelContent = dayOfMonthLabelContent
                )
            }
        }
    }
}

/**
 * Draws the cell background row for one week: an optional week-number label, then cellContent once
 * per date in order, together with the row index.
 */
@Composable
private fun CellRow(
    modifier: Modifier = Modifier,
    index: Int,
    dateRange: DateRange,
    firstDayOfWeek: DayOfWeek,
    showNumWeeks: Boolean = true,
    content: @Composable RowScope.(LocalDate, Int) -> Unit = { _, _ -> },
) {
    val locale = LocalComposeHelpers.current.currentLocale()
    // Today is read here for WeekOfYear, independently of the today parameter given to
    // GridCalendar.
    val today by rememberUpdatedState(LocalComposeHelpers.current.today())
    Row(modifier = modifier.fillMaxSize()) {
        if (showNumWeeks) {
            WeekOfYear(
                locale = locale,
                firstDayOfWeek = firstDayOfWeek,
                today = today,
                start = dateRange.start
            )
        }
        // The content lambda runs in RowScope, so callers size cells themselves, for example with
        // weight.
        dateRange.forEach { date ->
            content(date, index)
        }
    }
}

/**
 * Applies the theme overlay resource through ThemedWith and then calls GridCalendar, building the
 * header from shownDaysOfWeek in that set's iteration order, so the header and the grid columns
 * come from the same weekdays.
 */
@Composable
fun ThemedGridCalendar(
    modifier: Modifier = Modifier,
    themeResId: Int = R.style.ThemeOverlay_New_Calendar,
    cellRowModifier: () -> Modifier = { Modifier },
    dayOfMonthLabelModifier: (LocalDate, CalendarDrawConfig) -> Modifier = { _, _ -> Modifier },
    isExpanded: Boolean = false,
    calendarDisplayConfig: CalendarDisplayConfig,
    calendarDateRange: CalendarDateRange,
    isHoliday: ((LocalDate) -> Boolean)? = null,
    today: LocalDate = LocalComposeHelpers.current.today(),
    highlightToday: Boolean = true,
    rowHeight: Dp = 0.dp,
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
    optionLabel: (LocalDate) -> AnnotatedString? = { null },
    weekContent: @Composable BoxScope.(Boolean, Int, Int, DateRange) -> Unit = { _, _, _, _ -> },
    cellContent: @Composable RowScope.(LocalDate, Int, Int) -> Unit = { _, _, _ -> },
    dayOfMonthLabelContent: @Composable BoxScope.(Boolean, LocalDate, Int) -> Unit = { _, _, _ -> },
) {
    ThemedWith(themeResId) {
        GridCalendar(
            modifier = modifier,
            cellRowModifier = cellRowModifier,
            dayOfMonthLabelModifier = dayOfMonthLabelModifier,
            isExpanded = isExpanded,
            calendarDaysHeader = calendarDisplayConfig.shownDaysOfWeek.toList(),
            calendarDisplayConfig = calendarDisplayConfig,
            calendarDateRange = calendarDateRange,
            isHoliday = isHoliday,
            today = today,
            highlightToday = highlightToday,
            rowHeight = rowHeight,
            animateTodayFlow = animateTodayFlow,
            optionLabel = optionLabel,
            weekContent = weekContent,
            cellContent = cellContent,
            dayOfMonthLabelContent = dayOfMonthLabelContent
        )
    }
}

/**
 * Renders GridCalendar under AppTheme with a default CalendarDisplayConfig, no header labels and
 * the range from CalendarDateRange.fromNumMonths(0, DayOfWeek.SUNDAY).
 */
@Composable
fun ThemedGridCalendarPreview() {
    AppTheme {
        GridCalendar(
            calendarDaysHeader = emptyList(),
            calendarDisplayConfig = CalendarDisplayConfig(),
            calendarDateRange = CalendarDateRange.fromNumMonths(0, DayOfWeek.SUNDAY)
        )
    }
}

/**
 * As a ColumnScope extension, weight(1f) gives every week an equal share of the column height left
 * after the header; inside a Box the cell row is drawn first and the label row on top, and both
 * measured heights go to the slots.
 */
@Composable
private fun ColumnScope.CalendarRow(
    modifier: Modifier = Modifier,
    cellRowModifier: () -> Modifier = { Modifier },
    dayOfMonthLabelModifier: (LocalDate, CalendarDrawConfig) -> Modifier = { _, _ -> Modifier },
    index: Int,
    isExpanded: Boolean = false,
    calendarDisplayConfig: CalendarDisplayConfig,
    dateRange: DateRange,
    calendarDateRange: CalendarDateRange,
    isHoliday: ((LocalDate) -> Boolean)? = null,
    today: LocalDate = LocalComposeHelpers.current.today(),
    highlightToday: Boolean = true,
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
    optionLabel: (LocalDate) -> AnnotatedString? = { null },
    weekContent: @Composable BoxScope.(Boolean, Int, Int, DateRange) -> Unit = { _, _, _, _ -> },
    cellContent: @Composable RowScope.(LocalDate, Int, Int) -> Unit = { _, _, _ -> },
    dayOfMonthLabelContent: @Composable BoxScope.(Boolean, LocalDate, Int) -> Unit = { _, _, _ -> },
) {
    // Height in pixels of the whole week box; weekContent receives it.
    var rowHeight by remember { mutableIntStateOf(0) }
    // Height in pixels of the label row; cellContent receives it so cells can leave room for the
    // labels, and it is 0 until the first measurement.
    var dayOfMonthLabelsHeight by remember { mutableIntStateOf(0) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .weight(1f)
            .onSizeChanged { rowHeight = it.height }
    ) {
        // Composed before the labels so the label row paints over the cells.
        CellRow(
            modifier = cellRowModifier(),
            index = index,
            dateRange = dateRange,
            firstDayOfWeek = calendarDisplayConfig.firstDayOfWeek,
            showNumWeeks = calendarDisplayConfig.showNumWeeks
        ) { date, rowIndex ->
            cellContent(date, dayOfMonthLabelsHeight, rowIndex)
        }
        DayOfMonthLabelsRow(
            modifier = Modifier
                .onSizeChanged { dayOfMonthLabelsHeight = it.height }
                .fillMaxWidth()
                .wrapContentHeight(),
            dayOfMonthLabelModifier = dayOfMonthLabelModifier,
            calendarDateRange = calendarDateRange,
            showOptionLabel = calendarDisplayConfig.showOptionLabel,
            showOutOfMonth = calendarDisplayConfig.showOutOfMonth,
            isExpanded = isExpanded,
            dateRange = dateRange,
            showNumWeeks = calendarDisplayConfig.showNumWeeks,
            isHoliday = isHoliday,
            today = today,
            highlightToday = highlightToday,
            showSaturdayColor = calendarDisplayConfig.showSaturdayColor,
            animateTodayFlow = animateTodayFlow,
            optionLabel = optionLabel,
            dayOfMonthLabelContent = dayOfMonthLabelContent
        )
        // weekContent waits until both heights are known, so it never receives zeros.
        if (rowHeight > 0 && dayOfMonthLabelsHeight > 0) {
            weekContent(isExpanded, rowHeight, dayOfMonthLabelsHeight, dateRange)
        }
    }
}

/**
 * Shows the short localized name of each listed weekday in equal-width columns that match the grid
 * below.
 */
@Composable
private fun DaysOfWeekHeaderRow(
    modifier: Modifier = Modifier,
    calendarDaysHeader: List<DayOfWeek>,
    showNumWeeks: Boolean = true,
) {
    val drawConfig = LocalCalendarDrawConfig.current
    Row(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        val locale = LocalComposeHelpers.current.currentLocale()
        // Names are rebuilt only when the weekday list changes.
        val daysOfWeek = remember(calendarDaysHeader) {
            calendarDaysHeader.map {
                it.getDisplayName(
                    TextStyle.SHORT, locale
                )
            }
        }
        if (showNumWeeks) {
            // Keeps the header aligned with the week-number column of each CellRow.
            Spacer(Modifier.requiredWidth(drawConfig.weekNumWidth))
        }
        // Each name takes weight 1f, the same share as a date column, so it centres over its
        // column.
        for (dayOfWeek in daysOfWeek) {
            Text(
                text = dayOfWeek,
                Modifier.padding(bottom = 4.dp).weight(1f),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = drawConfig.dayOfWeekLabelTextStyle
            )
        }
    }
}

/**
 * Draws the horizontal line above a week; the modifier parameter goes to the Divider, not to the
 * outer Row.
 */
@Composable
private fun WeekDivider(modifier: Modifier = Modifier, showNumWeeks: Boolean = true) {
    val drawConfig = LocalCalendarDrawConfig.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        val thickness = drawConfig.borderThickness
        if (showNumWeeks) {
            // The spacer has the line's thickness and the week-number column's width, so the line
            // starts after that column.
            Spacer(Modifier.requiredHeight(thickness).requiredWidth(drawConfig.weekNumWidth))
        }
        val colors = MaterialTheme.colors
        // The colour is worked out once on first composition from onSurface at borderAlpha and is
        // not recomputed afterwards.
        val color = remember { colors.onSurface.copy(alpha = drawConfig.borderAlpha) }
        Divider(modifier.fillMaxWidth(), color = color, thickness = thickness)
    }
}

/**
 * Shows the week-of-year number of the week's first date, computed for the given first weekday and
 * locale, in ExtraBold when it equals today's week number.
 */
@Composable
private fun WeekOfYear(
    modifier: Modifier = Modifier,
    locale: Locale,
    firstDayOfWeek: DayOfWeek,
    today: LocalDate,
    start: LocalDate,
) {
    val drawConfig = LocalCalendarDrawConfig.current
    // Stays 0 until the label is placed; for example, a 40 px tall label then gets offsetY of -10
    // and is drawn 10 px higher.
    var offsetY by remember { mutableFloatStateOf(0f) }
    val todayWeek = remember(today, locale, firstDayOfWeek) { today.weekOfYear(firstDayOfWeek, locale) }
    val week = remember(start, locale, firstDayOfWeek) { start.weekOfYear(firstDayOfWeek, locale) }
    Text(
        text = week.toString(),
        modifier = modifier
            .requiredWidth(drawConfig.weekNumWidth)
            .wrapContentHeight()
            .offset { IntOffset(0, offsetY.roundToInt()) }
            // Lift the label by a quarter of its own height.
            .onPlaced { offsetY = -it.size.height / 4f },
        fontWeight = if (todayWeek == week) FontWeight.ExtraBold else FontWeight.Normal,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = drawConfig.numWeekLabelTextStyle
    )
}

/**
 * Draws one date's option text on a single line, ending in an ellipsis if it is too long; a null
 * text falls back to an empty string so a Text is still composed under that date.
 */
@Composable
private fun OptionsLabel(modifier: Modifier = Modifier, date: LocalDate, alpha: Float, text: AnnotatedString?) {
    val drawConfig = LocalCalendarDrawConfig.current
    // The date's alpha is applied to the option style's own colour, so out-of-month option labels
    // dim like their dates.
    val textStyle = remember(date, alpha, drawConfig) {
        drawConfig.optionLabelTextStyle.copy(
            color = drawConfig.optionLabelTextStyle.color.copy(alpha = alpha)
        )
    }
    val emptyText = remember { "".asAnnotatedString() }
    Text(
        text = text ?: emptyText,
        modifier = modifier,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = textStyle
    )
}

/**
 * Only today's label gets the pulse modifier; every other label returns the receiver unchanged.
 */
@Composable
private fun Modifier.dayOfMonthModifier(
    isToday: Boolean,
    animateTodayFlow: StableFlow<Unit> = StableFlow(),
): Modifier {
    return when (isToday) {
        true -> this.todayModifier(animateTodayFlow)
        else -> this
    }
}

/**
 * Makes today's label pulse: each emission of animateTodayFlow sets the target scale to 1.2; when
 * the spring settles there, the finished listener bumps notifyUpdate, which sets the target back
 * to 1, and settling at 1 does nothing more, so each emission gives one grow-and-shrink.
 */
@Composable
private fun Modifier.todayModifier(animateTodayFlow: StableFlow<Unit> = StableFlow()): Modifier {
    // False until the first emission, so no graphicsLayer is added before then; once set it stays
    // true.
    var animateToday by remember {
        mutableStateOf(false)
    }
    var notifyUpdate by remember {
        // The timestamp serves only as a change signal; each new value wakes the combined flow
        // below.
        mutableLongStateOf(System.currentTimeMillis())
    }
    // snapshotFlow emits the current timestamp when collection starts and again after each change,
    // so combine already has one side ready when animateTodayFlow first emits.
    val notifyUpdateFlow = remember { snapshotFlow { notifyUpdate } }
    // combine emits only after both flows have emitted, and collectLatest keeps only the newest
    // signal while a previous one is still being handled.
    val targetScale by produceState(1f) {
        combine(notifyUpdateFlow, animateTodayFlow.flow) { _, _ -> }
            .collectLatest {
                animateToday = true
                // Flips between 1 and 1.2; a new signal that arrives while the target is 1.2 sends
                // the label straight back to 1.
                value = if (value == 1f) 1.2f else 1f
            }
    }
    // A damping ratio of 0.75 lets the spring overshoot slightly; the listener restarts the cycle
    // only when the animation settles away from 1.
    val scale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = spring(dampingRatio = 0.75f),
        label = "FocusTodayCell",
        finishedListener = { if (it != 1f) notifyUpdate = System.currentTimeMillis() }
    )

    // graphicsLayer scales both axes around the layer's centre by default, so the label grows in
    // place without affecting the layout of its neighbours.
    return this.then(
        if (animateToday) {
            Modifier.graphicsLayer(scaleX = scale, scaleY = scale)
        } else {
            Modifier
        }
    )
}
