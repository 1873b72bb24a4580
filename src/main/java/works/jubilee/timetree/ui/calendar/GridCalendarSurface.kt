/*
 * Composes the grid calendar on a surface that fills its space, with the background colour read
 * from LocalGridCalendarDrawConfig. The event list is split by the shown date range and the shown
 * weekdays, and only that split result reaches CalendarGrid, never the raw list. Every other
 * constructor value except the modifier is forwarded to CalendarGrid unchanged. All the state and
 * callbacks come in through the constructor, and calling the instance as a function inside a
 * composable draws it.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import works.jubilee.timetree.app.composables.Surface
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * Holds every input the grid needs, so a caller builds one instance and then invokes it. The
 * invoke operator is the only place these values are read.
 */
class GridCalendarSurface(
    val modifier: Modifier,
    val calendarDateRange: CalendarDateRange,
    val calendarDisplayConfig: CalendarDisplayConfig,
    val events: kotlinx.collections.immutable.ImmutableList<CalendarItem>,
    val dragTargetInfo: DragTargetInfo<DropData>,
    val selectedDate: org.threeten.bp.LocalDate,
    val isHoliday: (org.threeten.bp.LocalDate) -> Boolean,
    val highlightToday: Boolean,
    val animateTodayFlow: xu.b_2<Unit>,
    val monthlyTargetDaySticker: TargetDayStickerModel?,
    val onMonthlyTargetDayStickerPlayed: ((String) -> Unit)?,
    val onMonthlyTargetDayStickerHide: ((String) -> Unit)?,
    val monthlyBirthdayStickers: List<CalendarBirthdayStickerModel>,
    val onMonthlyBirthdayStickerTooltipDisabled: (() -> Unit)?,
    val onMonthlyBirthdayStickerImpression: ((CalendarBirthdayStickerModel) -> Unit)?,
    val dateClickListener: (date: org.threeten.bp.LocalDate, creatable: Boolean) -> Unit,
    val dateLongClickListener: (date: org.threeten.bp.LocalDate) -> Unit,
    val getOptionLabel: (org.threeten.bp.LocalDate) -> n2.d_2,
    val eventsSplitter: suspend (List<CalendarItem>, Set<org.threeten.bp.DayOfWeek>, Int) -> EventCell?,
    val onDropTargetUpdated: (DropData?) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The caller's modifier comes first in the chain, so fillMaxSize fills whatever space
        // remains after the caller's own size or padding modifiers.
        Surface(
            modifier = modifier.then(Modifier.fillMaxSize()),
            color = LocalGridCalendarDrawConfig.current.calendarBackgroundColor,
        ) {
            // Re-split the events only when the events, the shown range or the shown weekdays change
            val splitEvents = remember(events, calendarDateRange.daysRange, calendarDisplayConfig.shownDaysOfWeek) {
                // The remember keys must cover every argument passed to this split. An input used
                // here but missing from the keys would leave stale split events on screen. Changes
                // to other calendarDisplayConfig fields do not trigger a re-split.
                EventsByDateRange.splitByDateRange(
                    events,
                    calendarDateRange.daysRange,
                    calendarDisplayConfig.shownDaysOfWeek,
                )
            }

            // The shown weekdays are passed separately even though the whole display config is
            // passed as well. eventsSplitter, a suspend function, is only forwarded here and is
            // never called by this class.
            CalendarGrid(
                shownDaysOfWeek = calendarDisplayConfig.shownDaysOfWeek,
                splitEvents = splitEvents,
                calendarDateRange = calendarDateRange,
                calendarDisplayConfig = calendarDisplayConfig,
                monthlyTargetDaySticker = monthlyTargetDaySticker,
                onMonthlyTargetDayStickerPlayed = onMonthlyTargetDayStickerPlayed,
                onMonthlyTargetDayStickerHide = onMonthlyTargetDayStickerHide,
                monthlyBirthdayStickers = monthlyBirthdayStickers,
                onMonthlyBirthdayStickerTooltipDisabled = onMonthlyBirthdayStickerTooltipDisabled,
                dragTargetInfo = dragTargetInfo,
                selectedDate = selectedDate,
                isHoliday = isHoliday,
                onMonthlyBirthdayStickerImpression = onMonthlyBirthdayStickerImpression,
                dateClickListener = dateClickListener,
                dateLongClickListener = dateLongClickListener,
                getOptionLabel = getOptionLabel,
                eventsSplitter = eventsSplitter,
                highlightToday = highlightToday,
                onDropTargetUpdated = onDropTargetUpdated,
                animateTodayFlow = animateTodayFlow,
            )
        }
    }
}
