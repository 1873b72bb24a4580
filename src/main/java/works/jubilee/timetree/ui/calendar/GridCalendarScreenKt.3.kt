package works.jubilee.timetree.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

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
    getOptionLabel: ((org.threeten.bp.LocalDate) -> n2.d_2?)? = null,
    eventsSplitter: suspend (
        events: List<CalendarItem>,
        targetDates: Set<org.threeten.bp.DayOfWeek>,
        numLines: Int,
    ) -> EventCell,
    onDropTargetUpdated: ((DropData?) -> Unit)? = null,
) {
    // The draw config takes its event font size from the display config, so the monthly font
    // setting reaches the grid cells through the composition local below rather than through
    // parameters.
    val drawConfig =
        GridCalendarDrawConfig.rememberGridCalendarDrawConfig(
            config =
                GridCalendarDrawConfig(eventFontSize = calendarDisplayConfig.monthlyEventFontSize),
        )
    // Styles resolved inside the grid come from this calendar overlay, not from the caller's
    // theme.
    ThemedWith(styleId = ov.e_2.ThemeOverlay_New_Calendar) {
        // Everything under the surface reads the draw config from LocalGridCalendarDrawConfig.
        CompositionLocalProvider(LocalGridCalendarDrawConfig provides drawConfig) {
            // All arguments pass through unchanged; dragTargetInfo becomes info. Its default is
            // remembered, so a caller that omits it keeps one instance across recompositions.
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

/**
 * Reads the current value; a read made during composition or drawing makes that scope re-run when
 * the state changes.
 */
private fun readFloatState(state: State<Float>): Float = state.value

private fun readFloatStateAlt(state: State<Float>): Float = state.value
