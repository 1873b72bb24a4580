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
    // Every row gets the same measurement: the tallest VerticalSample placeable's height, or 0
    // when none is measured. The caller's modifier goes on the Column, not on this layout.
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
            // Header and rows both take showNumWeeks from one config, so their columns stay
            // aligned. With an empty eventsByDateRanges, only this header is shown.
            DaysOfWeekHeaderRow(
                daysOfWeek = calendarDaysHeader,
                showNumWeeks = calendarDisplayConfig.showNumWeeks
            )
            // The lambda parameter shadows the list name and holds one range. Keying by its
            // dateRange keeps each row's composition state with its range when the list shifts.
            eventsByDateRanges.forEach { eventsByDateRanges ->
                key(eventsByDateRanges.dateRange) {
                    // The divider sits inside the key, so it moves with its row. The first row
                    // also gets one, between it and the header.
                    WeekDivider(showNumWeeks = calendarDisplayConfig.showNumWeeks)
                    // Each row gets the whole calendarDateRange plus only its own element's
                    // events.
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
