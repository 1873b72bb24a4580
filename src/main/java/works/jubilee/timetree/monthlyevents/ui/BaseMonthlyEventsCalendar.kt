package works.jubilee.timetree.monthlyevents.ui

import E0.Path
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import app.immutable.ImmutableList
import Te.Flow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import eventrow.EventsRowScope
import androidx.compose.ui.text.AnnotatedString
import flow.lifecycle.StableFlow
import app.grid.EventsByDateRange
import androidx.compose.runtime.Composable
import ui.runtime.getValue
import ui.runtime.mutableStateMapOf
import ui.runtime.produceState
import androidx.compose.runtime.remember
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import androidx.collection.ArrayMap
import works.jubilee.timetree.core.composables.layout.MeasureContentSubcomposeLayout
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarCell
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.gridcalendar.ui.CalendarDrawConfig
import works.jubilee.timetree.gridcalendar.ui.ThemedGridCalendar

/**
 * 各月のカレンダーと予定を重ね合わせるレイアウトです。
 *
 * @param eventsSplitter 予定を積み上げ表示用のセルに分割する suspend 関数。
 */
@Composable
internal fun BaseMonthlyEventsCalendar(
    calendarDateRange: CalendarDateRange,
    calendarDisplayConfig: CalendarDisplayConfig,
    events: ImmutableList<CalendarEvent>,
    eventsSplitter: suspend (events: List<CalendarEvent>, yearMonth: YearMonth, dateRange: DateRange, maxNumberOfStackedCells: Int) -> StackedEventCells,
    modifier: Modifier,
    weekRowModifier: () -> Modifier,
    focusedPage: Boolean,
    isHoliday: (LocalDate) -> Boolean,
    highlightToday: Boolean,
    weekVerticalSpacing: Dp,
    eventVerticalSpacing: Dp,
    animateTodayFlow: StableFlow<Unit>?,
    loadOptionLabels: (dateRange: CalendarDateRange) -> Flow<ArrayMap<LocalDate, AnnotatedString>>,
    cellContent: @Composable (weekRowScope: RowScope, date: LocalDate, todayIndex: Int, index: Int) -> Unit,
    dayOfMonthOverContent: @Composable (boxScope: BoxScope, active: Boolean, date: LocalDate, color: Int) -> Unit,
    eventCellContent: @Composable (eventRowsScope: EventsRowScope, event: CalendarCell, eventHeight: Int, eventFontSize: Int) -> Unit,
    eventCellContentMeasurer: @Composable () -> Unit,
    extraWeekRowContent: @Composable (visible: Boolean, dateRangeInWeekRow: DateRange, maxMeasuredWeekRowHeights: Map<LocalDate, Float>) -> Unit,
) {
    // Measures the event cell measurer at the monthly event font size and passes on the tallest
    // result as measuredHeight, which is 0 when nothing was measured.
    MeasureContentSubcomposeLayout(
        fontSize = calendarDisplayConfig.monthlyEventFontSize,
        contentPlacer = eventCellContentMeasurer,
        heightJoiner = remember {
            { measuredPlaceables: List<Placeable> -> measuredPlaceables.maxOfOrNull { it.height } ?: 0 }
        },
    ) { measuredHeight ->
        val eachEvents = remember(events, calendarDateRange.daysRange, calendarDisplayConfig.shownDaysOfWeek) {
            // Recomputed only when the events, the days range or the shown weekdays change, not on
            // every recomposition.
            EventsByDateRange.splitByDateRange(events, calendarDateRange.daysRange, calendarDisplayConfig.shownDaysOfWeek)
        }
        val shownDaysOfWeek = calendarDisplayConfig.shownDaysOfWeek

        // Every day in the range starts as false, keyed by epoch day. The map is rebuilt when
        // calendarDateRange changes, so flags from another range never carry over.
        val eventDate = remember(calendarDateRange) {
            mutableStateMapOf(*calendarDateRange.daysRange.associate { it.toEpochDay() to false }.toList().toTypedArray())
        }
        // The value stays null until the first emission. Collection restarts when the range or
        // display config changes, and each emission replaces the whole map.
        val eventOptionLabels by produceState<ArrayMap<LocalDate, AnnotatedString>?>(null, calendarDateRange, calendarDisplayConfig) {
            loadOptionLabels(calendarDateRange).collect {
                value = it
            }
        }
        // Returns null when option labels are hidden or not yet loaded.
        val buildOptionLabels = remember(eventOptionLabels, calendarDisplayConfig) {
            { date: LocalDate ->
                if (calendarDisplayConfig.showOptionLabel) {
                    eventOptionLabels?.get(date)
                } else {
                    null
                }
            }
        }
        // This shares eventDate with the grid content, so the overflow triangle reads the same
        // map. The last two extraWeekRowContent arguments are ignored.
        ThemedGridCalendar(
            modifier = modifier,
            calendarDateRange = calendarDateRange,
            calendarDisplayConfig = calendarDisplayConfig,
            modifierFactory = weekRowModifier,
            cellModifierBuilder = remember(calendarDisplayConfig, eventDate) {
                { cellDate: LocalDate, calendarDrawConfig: CalendarDrawConfig ->
                    if (!calendarDisplayConfig.showEventsOverflowIcon) {
                        Modifier
                    } else {
                        // The color and size are read once per builder call, outside the draw
                        // lambda.
                        val color = calendarDrawConfig.overflownIconColor
                        val iconSize = calendarDrawConfig.overflownIconSize.value
                        // The cell content is drawn first so that the triangle lies on top of it.
                        Modifier.drawWithContent {
                            drawContent()
                            // 予定があふれている日はセル右上に三角形を描画する
                            if (eventDate[cellDate.toEpochDay()] == true) {
                                // For a width of 100 and an iconSize of 10, the path runs (90,0) →
                                // (100,10) → (100,0) → back to (90,0), a right triangle in the
                                // top-right corner.
                                val path = Path().apply {
                                    moveTo(size.width - iconSize, 0f)
                                    relativeLineTo(iconSize, iconSize)
                                    relativeLineTo(0f, -iconSize)
                                    relativeLineTo(-iconSize, 0f)
                                    close()
                                }
                                drawPath(path, color)
                            }
                        }
                    }
                }
            },
            isHoliday = isHoliday,
            highlightToday = highlightToday,
            weekVerticalSpacing = weekVerticalSpacing,
            animateTodayFlow = animateTodayFlow,
            focusedPage = focusedPage,
            buildOptionLabels = buildOptionLabels,
            extraWeekRowContent = { visible, dateRangeInWeekRow, maxMeasuredWeekRowHeights, _, _ ->
                MonthlyEventsGridContent(
                    modifier = Modifier,
                    inOption = visible,
                    eachEvents = eachEvents,
                    dateRange = dateRangeInWeekRow,
                    height = measuredHeight.toFloat(),
                    pinnedEventRows = maxMeasuredWeekRowHeights,
                    extraWeekRowContent = extraWeekRowContent,
                    calendarDateRange = calendarDateRange,
                    calendarDisplayConfig = calendarDisplayConfig,
                    shownDaysOfWeek = shownDaysOfWeek,
                    eventVerticalSpacing = eventVerticalSpacing,
                    eventDate = eventDate,
                    eventsSplitter = eventsSplitter,
                    eventCellContent = eventCellContent,
                )
            },
            cellContent = cellContent,
            dayOfMonthOverContent = dayOfMonthOverContent,
        )
    }
}
