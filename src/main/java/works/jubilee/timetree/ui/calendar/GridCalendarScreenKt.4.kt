package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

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
    getOptionLabel: ((org.threeten.bp.LocalDate) -> n2.d_2?)? = null,
    eventsSplitter: suspend (List<CalendarItem>, Set<org.threeten.bp.DayOfWeek>, Int) -> EventCell,
    onDropTargetUpdated: ((DropData) -> Unit)? = null
) {
    // Delegated state so the remember keys below see the current week's range and reset when it
    // changes.
    val dateRange by rememberUpdatedState(eventsByDateRange.dateRange)
    // Tracks which calendar cells have overflown (i.e., more events than available space)
    var overflownCells by remember(eventsByDateRange) {
        // Keyed on eventsByDateRange, so new event data starts with no overflow marks until the
        // events row reports them.
        mutableStateOf(setOf<org.threeten.bp.DayOfWeek>())
    }
    val visibleDateRange by remember(dateRange) {
        // The dates become an inclusive range of epoch days, with both the first and last day
        // included, and it is rebuilt only when dateRange changes.
        mutableStateOf(dateRange.start.toEpochDay()..dateRange.endInclusive.toEpochDay())
    }

    // Space left below the events per day-of-week
    var spaceHeightCells by remember(dateRange) {
        // Filled by the events row callback and reset to empty when the range changes; stickers
        // get an empty map until the first report.
        mutableStateOf(mapOf<org.threeten.bp.DayOfWeek, Float>())
    }

    // Later children draw on top: the selectable cells are at the bottom, then the labels and
    // events, then the stickers. weight(1f) shares the parent column's height with the other rows.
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
        // Labels come first so the events start below them.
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
            // With no events the row is skipped and neither callback fires, so overflownCells
            // stays empty. Otherwise the splitter lambda is rebuilt only when the header days or
            // the events change.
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
