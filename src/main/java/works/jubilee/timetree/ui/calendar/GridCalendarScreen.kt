/*
 * Composables that draw a grid calendar: a row of weekday names, then a stack of week rows, each
 * with a divider above it. CalendarGrid measures a sample once through
 * MeasureContentSubcomposeLayout and passes the tallest sample height down to every CalendarRow.
 * EventsRow records its own pixel height, works out how many event lines fit, asks a suspending
 * splitter to lay the events out, and reports the free height left under each weekday.
 * MonthlyBirthdayStickers uses a per-weekday height map like that to size each sticker. Sizes and
 * text styles come from LocalGridCalendarDrawConfig, and locale and today come from
 * LocalComposeHelpers.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import androidx.compose.material.Text
import ui.layout.Spacer
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import m1.Alignment
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.datetime.LocalDateRange
import works.jubilee.timetree.core.core.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import y2.TextAlign
import z2.dp
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import calendarday.FirstDayOfWeek
import grid.GridCellScopeImpl
import androidx.compose.foundation.lazy.grid.GridCells
import grid.rememberColumnCellWidthConstraints
import grid.rememberVerticalGridMeasurePolicy
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import works.jubilee.timetree.core.compose.pxToDp
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import works.jubilee.timetree.components.sticker.ui.MonthlyBirthdaySticker

/**
 * Lays out the days-of-week header followed by one calendar row per date range,
 * each row preceded by a week divider. The row content receives the size measured
 * by [MeasureContentSubcomposeLayout].
 */
@Suppress("LongParameterList", "LambdaParameterInRestartableEffect")
@Composable
fun CalendarGrid(
    modifier: Modifier = Modifier,
    calendarDaysHeader: List<org.threeten.bp.DayOfWeek>,
    eventsByDateRanges: List<EventsByDateRange>,
    calendarDisplayConfig: CalendarDisplayConfig,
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
    dateClickListener: ((org.threeten.bp.LocalDate, longCanCreate: Boolean) -> Unit)? = null,
    dateLongClickListener: ((org.threeten.bp.LocalDate) -> Unit)? = null,
    getOptionLabel: ((org.threeten.bp.LocalDate) -> n2.d_2)? = null,
    eventsSplitter: suspend (
        days: List<CalendarItem>,
        positions: Set<org.threeten.bp.DayOfWeek>,
        maxPositionCount: Int,
    ) -> EventCell,
    onDropTargetUpdated: ((DropData) -> Unit)? = null,
) {
    // The sample content is measured before the grid, and its height is the tallest sample
    // placeable, or 0 when the sample produces none; that value reaches every row as measuredSize.
    MeasureContentSubcomposeLayout(
        Modifier,
        calendarDisplayConfig.monthlyEventFontSize,
        { VerticalSample() },
        { placeables -> placeables.maxOfOrNull { it.height } ?: 0 },
    ) { measuredSize ->
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header is emitted once, above every week row, so its columns must match the
            // rows' column layout.
            DaysOfWeekHeaderRow(
                calendarDaysHeader = calendarDaysHeader,
                showWeekNumber = calendarDisplayConfig.showNumWeeks
            )
            // Keying by the date range keeps each row's remembered and produced state tied to its
            // range when the list grows, shrinks or shifts, instead of tying it to its position.
            eventsByDateRanges.forEach { eventsByDateRanges ->
                key(eventsByDateRanges.dateRange) {
                    // A divider comes before each row, the first included, so one also separates
                    // the header from the first week.
                    WeekDivider(showNumWeeks = calendarDisplayConfig.showNumWeeks)
                    CalendarRow(
                        daysOfWeek = calendarDaysHeader,
                        config = calendarDisplayConfig,
                        dateRange = calendarDateRange,
                        measuredSize = measuredSize,
                        info = dragTargetInfo,
                        selectedDate = selectedDate,
                        isHoliday = isHoliday,
                        highlightToday = highlightToday,
                        animateTodayFlow = animateTodayFlow,
                        eventsByDateRanges = eventsByDateRanges,
                        model = monthlyTargetDaySticker,
                        onMonthlyTargetDayStickerPlayed = onMonthlyTargetDayStickerPlayed,
                        onMonthlyTargetDayStickerHide = onMonthlyTargetDayStickerHide,
                        monthlyBirthdayStickers = monthlyBirthdayStickers,
                        onMonthlyBirthdayStickerTooltipDisabled = onMonthlyBirthdayStickerTooltipDisabled,
                        onMonthlyBirthdayStickerImpression = onMonthlyBirthdayStickerImpression,
                        dateClickListener = dateClickListener,
                        dateLongClickListener = dateLongClickListener,
                        getOptionLabel = getOptionLabel,
                        eventsSplitter = eventsSplitter,
                        onDropTargetUpdated = onDropTargetUpdated
                    )
                }
            }
        }
    }
}

/**
 * Draws the weekday names as equal-width columns, optionally after an empty slot as wide as the
 * week-number column.
 */
@Composable
private fun DaysOfWeekHeaderRow(
    modifier: Modifier = Modifier,
    calendarDaysHeader: List<DayOfWeek>,
    showWeekNumber: Boolean = true,
) {
    val drawConfig = LocalGridCalendarDrawConfig.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val currentLocale = LocalComposeHelpers.current.currentLocale()
        // Names are rebuilt only when the header list changes; with an English locale,
        // TextStyle.SHORT turns MONDAY into "Mon".
        val calendarDaysParsed = remember(calendarDaysHeader) {
            calendarDaysHeader.map {
                it.getDisplayName(TextStyle.SHORT, currentLocale)
            }
        }
        //left week number space
        if (showWeekNumber) {
            // This gap matches the week-number column drawn at the start of each row, so the
            // weekday labels stay over their day cells.
            Spacer(Modifier.requiredWidth(drawConfig.weekNumWidth))
        }
        for (calendarDay in calendarDaysParsed) {
            // weight(1f) splits the width left after the spacer evenly, so with seven days each
            // label gets one seventh of it.
            Text(
                text = calendarDay,
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .weight(1f),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = drawConfig.dayOfWeekLabelTextStyle
            )
        }
    }
}

/**
 * Renders a row of drop-selectable calendar date cells, optionally with a week number column.
 *
 * @param modifier Modifier for styling the row container.
 * @param dateRange The range of local dates to display in the row.
 * @param showWeekNumber Whether to display the week number column at the start.
 * @param firstDayOfWeek The first day of the week used for computing the week number.
 * @param dragTargetInfo State pointer for active drag operations.
 * @param selectedDate The date currently selected by the user.
 * @param dateClickListener Callback triggered when a cell is clicked.
 * @param dateLongClickListener Callback triggered when a cell is long-clicked.
 * @param onDropTargetUpdated Callback triggered with active drag payload state data.
 */
@Composable
private fun DropSelectableCellRow(
    modifier: Modifier = Modifier,
    dateRange: LocalDateRange,
    showWeekNumber: Boolean = true,
    firstDayOfWeek: DayOfWeek,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    selectedDate: LocalDate? = null,
    dateClickListener: ((LocalDate, isOutsideMonth: Boolean) -> Unit)? = null,
    dateLongClickListener: ((LocalDate) -> Unit)? = null,
    onDropTargetUpdated: ((DropData) -> Unit)? = null,
) {
    val currentLocale = LocalComposeHelpers.current.currentLocale()
    // rememberUpdatedState makes the week-number cell see the latest value from today() after each
    // recomposition.
    val today by rememberUpdatedState(LocalComposeHelpers.current.today())
    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (showWeekNumber) {
            // The week number is computed from the first date of the range, using the given first
            // day of week and locale.
            WeekOfYear(
                locale = currentLocale,
                firstDayOfWeek = firstDayOfWeek,
                today = today,
                weekStart = dateRange.start
            )
        }
        // Each date in the range gets one cell, marked selected only when selectedDate is non-null
        // and falls on that same date.
        dateRange.forEach { localDate ->
            DropSelectableGridCell(
                date = localDate,
                dragTargetInfo = dragTargetInfo,
                isSelected = selectedDate != null && selectedDate.isEqual(localDate),
                dateClickListener = dateClickListener,
                dateLongClickListener = dateLongClickListener,
                onDropTargetUpdated = onDropTargetUpdated,
            )
        }
    }
}

/**
 * Places the event cells in a vertical grid with numColumns columns, using the same spacing
 * between columns and between lines.
 */
@Composable
private fun EventsGrid(
    modifier: Modifier = Modifier,
    eventsCells: List<CalendarEventState>,
    spacing: Dp,
    numColumns: Int,
    eventCellHeight: Dp,
) {
    val isDark = isSystemInDarkTheme()
    // numColumns is the number of day columns, for example 7 for a full week.
    val gridCell = GridCells.ColumnCells(numColumns)
    val vSpace = Arrangement.spacedBy(spacing)
    val hSpace = Arrangement.spacedBy(spacing, Alignment.Top)
    val cellCons = gridCell.rememberColumnCellWidthConstraints(vSpace)
    val fillCel = remember(gridCell) { gridCell.fillCellSize() }
    // The measure policy combines the per-column width constraints, the cell fill setting and both
    // spacings, and the cells are then placed in list order.
    val measurePolicy = rememberVerticalGridMeasurePolicy(cellCons, fillCel, vSpace, hSpace)
    Layout(
        content = {
            eventsCells.forEachIndexed { index, event ->
                EventCell(
                    scope = GridCellScopeImpl,
                    event = event,
                    index = index,
                    height = eventCellHeight,
                    isDark = isDark,
                )
            }
        },
        modifier = modifier.fillMaxSize(),
        measurePolicy = measurePolicy,
    )
}

/**
 * Shows the events of one week and reports back which days have events and how much height each
 * day has left.
 */
@Composable
private fun EventsRow(
    modifier: Modifier = Modifier,
    calendarDaysHeader: List<FirstDayOfWeek>,
    events: List<CalendarItem>,
    itemHeight: Int,
    showWeekNumber: Boolean = true,
    onSpaceHeightUpdated: (Map<FirstDayOfWeek, Float>) -> Unit,
    onEventsLaidOut: (Set<FirstDayOfWeek>) -> Unit = {},
    eventsSplitter: suspend (Int) -> EventSplitResult,
) {
    val config = LocalGridCalendarDrawConfig.current
    // This 2 dp gap serves three purposes: it separates event cells, it pads the row's bottom, and
    // it is added to each item's height when counting lines.
    val eventCellSpacing = 2.dp
    // parentHeight stays 0 until the first layout, so maxStack starts at 0; once
    // onGloballyPositioned stores the real height, this state changes, the row recomposes and the
    // splitter runs again with a real line count.
    val parentHeight = remember { mutableIntStateOf(0) }
    // Pixel height of one event line including its gap; for example, 20 px items at a density
    // where 2 dp is 2.5 px give 22.5 px.
    val itemHeightWithPadding = itemHeight + eventCellSpacing.dpToPx()
    // Number of event rows that fit into the measured row height.
    val maxStack =
        if (itemHeightWithPadding > 0) {
            // The height is divided by the full item height, fraction included. For example, a
            // 100 px row with 22.5 px per item gives 4 rows.
            (parentHeight.intValue / itemHeightWithPadding).toInt()
        } else {
            // A zero or negative line height would make the division meaningless, so no lines are
            // allowed.
            0
        }
    // produceState restarts its block whenever events or maxStack change, which cancels a splitter
    // call still in progress; until the first result arrives, the grid shows an empty list.
    val eventsState by
        produceState(listOf<CalendarEventState>(), events, maxStack) {
            // The splitter result is read as three parts: the cells to draw, the set of days
            // reported through onEventsLaidOut, and the number of used lines per day.
            val (event, startWeek, spaceHeightSum) = eventsSplitter(maxStack)
            value = event
            onEventsLaidOut(startWeek)
            // Free height per day is the row height minus the used lines times the line height; a
            // 100 px row with 2 lines of 22.5 px leaves 55 px.
            onSpaceHeightUpdated(
                spaceHeightSum.mapValues {
                    parentHeight.intValue - it.value * itemHeightWithPadding
                },
            )
        }

    // This local shadows the parameter, so the Row below gets the caller's modifier with fill and
    // bottom padding added.
    val modifier =
        modifier
            .fillMaxSize()
            .padding(
                bottom = eventCellSpacing,
            )

    Row(
        modifier =
            modifier.onGloballyPositioned {
                // The height is stored in pixels on every layout pass, and it feeds both maxStack
                // and the free-height values sent upward.
                parentHeight.intValue = it.size.height
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (showWeekNumber) {
            Spacer(Modifier.requiredWidth(config.weekNumWidth))
        }
        // There is one grid column per header day, and the pixel item height is converted back to
        // dp for the cells.
        EventsGrid(
            eventsCells = eventsState,
            spacing = eventCellSpacing,
            numColumns = calendarDaysHeader.size,
            eventCellHeight = itemHeight.pxToDp(),
        )
    }
}

// One row of the week: the sticker sits in its day's cell, every other day gets an empty spacer.
@Composable
private fun MonthlyBirthdayStickerRow(
  modifier: Modifier = Modifier,
  selectedDate: LocalDate? = null,
  showWeekNumber: Boolean,
  epochDayRange: LongRange,
  monthlyBirthdayStickerModel: CalendarBirthdayStickerModel,
  drawableHeight: Float,
  onTooltipHide: (() -> Unit)? = null,
  onImpression: ((CalendarBirthdayStickerModel) -> Unit)? = null,
) {
  Row(
    modifier
      .fillMaxSize(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    val drawConfig = LocalGridCalendarDrawConfig.current
    if (showWeekNumber) Spacer(modifier = Modifier.requiredWidth(drawConfig.weekNumWidth))
    // Each epoch day gets an equal-weight slot, so the sticker lines up with its day's column;
    // keying by the day keeps each slot's state attached to its date.
    epochDayRange.forEach { epochDay ->
      key(epochDay) {
        // Only the slot whose day equals the model's epochDay draws the sticker, and it receives
        // the selected date as an epoch day for comparison.
        if (epochDay == monthlyBirthdayStickerModel.epochDay) {
          MonthlyBirthdaySticker(
            modifier = Modifier
              .weight(1f)
              .fillMaxHeight(),
            selectedEpochDay = selectedDate?.toEpochDay(),
            model = monthlyBirthdayStickerModel,
            drawableHeight = drawableHeight,
            onTooltipHide = onTooltipHide,
            onImpression = onImpression,
          )
        } else {
          Spacer(
            modifier = Modifier
              .weight(1f)
              .fillMaxHeight(),
          )
        }
      }
    }
  }
}

/**
 * Draws one sticker row for each birthday sticker whose day falls inside this week's epoch-day
 * range.
 */
@Composable
private fun MonthlyBirthdayStickers(
  selectedDate: LocalDate? = null,
  epochDayRange: LongRange,
  showWeekNumber: Boolean,
  monthlyBirthdayStickers: List<CalendarBirthdayStickerModel>,
  spaceHeightCells: Map<DayOfWeek, Float>,
  onTooltipHide: (() -> Unit)? = null,
  onImpression: ((CalendarBirthdayStickerModel) -> Unit)? = null,
) {
  // The filtered list is remembered and is rebuilt only when the sticker list itself changes.
  val birthdayStickers by remember(monthlyBirthdayStickers) {
    mutableStateOf(monthlyBirthdayStickers.filter { it.epochDay in epochDayRange })
  }

  birthdayStickers.forEach { model ->
    val height = spaceHeightCells[LocalDate.ofEpochDay(model.epochDay).dayOfWeek] ?: Float.MAX_VALUE
    // drawableHeight comes from the free height of the sticker's weekday, so epoch day 0, a
    // Thursday, reads the THURSDAY entry; a weekday missing from the map gives Float.MAX_VALUE.
    MonthlyBirthdayStickerRow(
      modifier = Modifier.fillMaxSize(),
      selectedDate = selectedDate,
      showWeekNumber = showWeekNumber,
      epochDayRange = epochDayRange,
      monthlyBirthdayStickerModel = model,
      drawableHeight = height,
      onTooltipHide = onTooltipHide,
      onImpression = onImpression,
    )
  }
}

/**
 * Shows the optional per-date label as one centered line whose colour fades by outOfMonthAlpha.
 */
@Composable
private fun OptionsLabel(
  modifier: Modifier = Modifier,
  date: LocalDate,
  outOfMonthAlpha: Float,
  getOptionLabel: (date: LocalDate) -> AnnotatedString?,
) {
  val config = LocalGridCalendarDrawConfig.current
  // The label is cached per function and date pair, so passing a new lambda on every recomposition
  // makes it run again.
  val label = remember(getOptionLabel, date) {
    getOptionLabel(date)
  }
  // Only the colour's alpha is replaced; for example, an alpha of 0.4 fades the label while
  // keeping its hue and the rest of the style.
  val style = remember(date, outOfMonthAlpha, config) {
    config.optionLabelTextStyle.copy(color = config.optionLabelTextStyle.color.copy(alpha = outOfMonthAlpha))
  }
  // A null label emits nothing, so the date takes no label space.
  if (label != null) {
    // Long labels stay on one line and end in an ellipsis rather than wrapping.
    Text(
      text = label,
      modifier = modifier,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      softWrap = false,
      maxLines = 1,
      style = style,
    )
  }
}
