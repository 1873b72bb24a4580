/*
 * Renders a month grid of calendar events by delegating to BaseMonthlyEventsCalendar and supplying
 * how each event cell is drawn. BasicMonthlyEventsCalendar renames and forwards its parameters.
 * Its eventCellContent lambda hands each CalendarCell to EventCell with the pixel height converted
 * to dp. EventCell turns a cell into either a fixed-height spacer or a SingleEvent, picking colors
 * from the event's label and from whether the event covers one position. SingleEvent draws the
 * rounded, optionally corner-cut bar with one clipped line of text, taking its draw settings from
 * LocalCalendarDrawConfig.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.material.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.collection.ArrayMap
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.core.compose.pxToDp
import designsystem.changeLuminanceBy
import com.cheonjaeung.compose.grid.VerticalGridScope as EventsRowScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import flow.lifecycle.StableFlow
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarCell
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.gridcalendar.ui.LocalCalendarDrawConfig

/**
 * A basic monthly calendar with events.
 * @see BaseMonthlyEventsCalendar
 */
@Composable
fun BasicMonthlyEventsCalendar(
    modifier: Modifier = Modifier,
    eventContentModifier: EventsRowScope.() -> Modifier = { Modifier },
    calendarDisplayConfig: CalendarDisplayConfig,
    events: ImmutableList<CalendarEvent>,
    calendarDateRange: CalendarDateRange,
    showRepetitionSummary: Boolean = false,
    refreshTrigger: StableFlow<Unit> = StableFlow(),
    dateFilter: ((LocalDate) -> Boolean)? = null,
    spanMultiDay: Boolean = true,
    spacing: Dp = 0.dp,
    verticalSpacing: Dp = 2.dp,
    eventsFlow: (CalendarDateRange) -> Flow<ArrayMap<LocalDate, AnnotatedString>> = { emptyFlow() },
    eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
    dayHeader: @Composable RowScope.(LocalDate, Int, Int) -> Unit = BasicMonthlyEventsCalendarSingletons.emptyDayCell,
    dayOverlay: @Composable (Boolean, DateRange, Map<LocalDate, Float>) -> Unit =
        BasicMonthlyEventsCalendarSingletons.emptyVisibleMonths,
    dayCell: @Composable BoxScope.(Boolean, LocalDate, Int) -> Unit = BasicMonthlyEventsCalendarSingletons.emptyDateOverlay,
) {
    // Parameters are passed under the base calendar's names: dateFilter becomes isHoliday,
    // refreshTrigger becomes animateTodayFlow, eventsFlow becomes loadOptionLabels, dayHeader
    // becomes cellContent, dayOverlay becomes extraWeekRowContent and dayCell becomes
    // dayOfMonthOverContent. In the eventCellContent lambda, eventContentModifier runs on the
    // lambda's grid-scope receiver, and the dark-theme flag is read for every cell.
    BaseMonthlyEventsCalendar(
        modifier = modifier,
        calendarDisplayConfig = calendarDisplayConfig,
        events = events,
        calendarDateRange = calendarDateRange,
        isHoliday = dateFilter,
        weekVerticalSpacing = spacing,
        eventVerticalSpacing = verticalSpacing,
        animateTodayFlow = refreshTrigger,
        loadOptionLabels = eventsFlow,
        eventsSplitter = eventsSplitter,
        cellContent = dayHeader,
        extraWeekRowContent = dayOverlay,
        eventCellContentMeasurer = BasicMonthlyEventsCalendarSingletons.singleEventContent,
        eventCellContent = { cell, heightPx, index ->
            EventCell(
                modifier = this.eventContentModifier(),
                cell = cell,
                index = index,
                height = heightPx.pxToDp(),
                isDarkTheme = isSystemInDarkTheme(),
                spanMultiDay = spanMultiDay,
            )
        },
        dayOfMonthOverContent = dayCell,
    )
}

@Composable
fun SingleEvent(
    modifier: Modifier = Modifier,
    text: CharSequence? = null,
    height: Dp = Dp.Unspecified,
    isRepetitionSummary: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    textColor: Color = Color.Transparent,
) {
    // The config is read here in composition because the drawWithContent lambda below runs in draw
    // scope, where a composition local cannot be read.
    val calendarDrawConfig = LocalCalendarDrawConfig.current
    // The fold path builder is remembered per isRepetitionSummary value and is called with the box
    // size at draw time, so the corner follows the measured size.
    val cornerPath = remember(isRepetitionSummary) { FoldShape(30) }
    Box(
        modifier = modifier
            .padding(horizontal = 1.dp)
            .let {
                // Repetition summaries are clipped to a cut top-end corner before the background
                // is painted, so the fill never shows in the cut area.
                if (isRepetitionSummary) {
                    it.clip(TopEndCutCornerShape(30))
                } else it
            }
            .background(color = backgroundColor, shape = RoundedCornerShape(3.dp))
            .let {
                // With Dp.Unspecified the bar takes its height from its content. Otherwise the
                // height is forced, whatever constraints the parent gives.
                if (height != Dp.Unspecified) {
                    it.requiredHeight(height)
                } else it
            }
            .drawWithContent {
                drawContent()
                // The fold is drawn after the content, so it lies on top of both the background
                // and the text.
                if (isRepetitionSummary) {
                    drawPath(
                        path = cornerPath(size),
                        color = when {
                            // Very dark backgrounds get a white fold and all others a black one.
                            // For example, an opaque black label has luminance 0, which gives
                            // white. The strength comes from the config's alpha ratio.
                            backgroundColor.luminance() < 0.1f -> Color.White
                            else -> Color.Black
                        },
                        alpha = calendarDrawConfig.repetitionSummaryCornerLuminanceChangeRatio,
                    )
                }
            }
    ) {
        Text(
            text = buildAnnotatedString {
                // A null title shows as an empty string. The text stays on one line and is
                // clipped, never wrapped or ellipsized.
                append(text ?: "")
            },
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center)
                .padding(start = 2.dp),
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            style = LocalCalendarDrawConfig.current.eventTextStyle,
        )
    }
}

@Composable
private fun EmptyCell(
    height: Dp,
) {
    // Keeps the row at the same height as an event bar would, so the rows below stay aligned.
    Spacer(Modifier.requiredHeight(height))
}

@Composable
private fun EventsRowScope.EventCell(
    modifier: Modifier = Modifier,
    cell: CalendarCell,
    index: Int,
    height: Dp,
    isDarkTheme: Boolean,
    spanMultiDay: Boolean = true,
) {
    // Empty cells are keyed by their index so their slots keep distinct identities within the row.
    when (cell) {
        is CalendarCell.EmptyCell -> key("Empty$index") {
            EmptyCell(
                height = height,
            )
        }

        is CalendarCell.EventCellItem -> {
            // Placeholder cells are covered by the spanned event cell.
            if (spanMultiDay) {
                // Placeholders are skipped only when spanning is on. With spanMultiDay false, each
                // placeholder is drawn as its own SingleEvent.
                if (cell is CalendarCell.PlaceholderCell) {
                    return
                }
            }
            val event = cell.item
            // An event counts as single-day only when it is not all-day and starts and ends at the
            // same position. An all-day event on one day therefore still gets the solid style.
            val singleDayEvent = !event.allDayEvent && event.startAtPosition == event.endAtPosition

            // Single-day events get a 10% tint of the label color; all other events get the full
            // label color.
            val backgroundColor = Color(event.label)
                .copy(alpha = if (singleDayEvent) 0.1f else 1f)
            // Scratch buffer handed to changeLuminanceBy, used only on the dark-theme single-day
            // path.
            val hsl = FloatArray(3)
            val textColor = if (singleDayEvent) {
                val label = event.label
                // Tinted single-day bars use the label color as text. In dark theme, that color
                // first goes through changeLuminanceBy. Solid bars use the config's default label
                // color.
                Color(if (isDarkTheme) label.changeLuminanceBy(1.4285715f, hsl) else label)
            } else LocalCalendarDrawConfig.current.eventLabelDefaultColor

            // Keying by event id keeps each event's composition attached to that event when the
            // cells of a row shift.
            key(event.id) {
                SingleEvent(
                    modifier = modifier.let {
                        if (spanMultiDay) {
                            // The grid span equals the number of days the event covers in the
                            // range, so one bar stretches over the placeholder slots skipped
                            // above.
                            it.span { event.daysInDateRange }
                        } else {
                            it
                        }
                    },
                    text = event.title,
                    height = height,
                    isRepetitionSummary = event.isRepetitionSummary,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                )
            }
        }
    }
}
