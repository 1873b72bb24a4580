/*
 * Draws the sticker overlays for one monthly page: the monthly stickers and the main target-day
 * stickers. The class holds the sticker lists and callbacks. Invoke takes the visibility, the
 * displayed date range and per-date spacing heights, turns the range into an epoch-day range, and
 * passes it with the configured week count to MonthlyStickers and MonthlyTargetDayMainStickers.
 * When visible is false, neither is drawn.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig

@Suppress("ktlint:standard:function-naming")
internal class MonthlyStickerLayer(
    private val selectedDate: LocalDate?,
    private val calendarDisplayConfig: CalendarDisplayConfig,
    private val monthlyStickers: List<CalendarStickerModel>,
    private val onMonthlyStickerTooltipDisabled: () -> Unit,
    private val onMonthlyStickerImpression: (CalendarStickerModel) -> Unit,
    private val monthlyTargetDayStickers: List<TargetDayStickerModel>,
    private val getMonthlyTargetDayStickerJsonString: suspend (jsonName: String) -> String,
    private val onMonthlyTargetDayStickerPlayed: (TargetDayStickerModel) -> Unit,
    private val onMonthlyTargetDayStickerHide: (TargetDayStickerModel) -> Unit,
    private val onMonthlyTargetDayStickerImpression: (TargetDayStickerModel) -> Unit,
) {
    @Composable
    operator fun invoke(
        visible: Boolean,
        currentRange: DateRange,
        spaceHeightCells: Map<LocalDate, Float>,
    ) {
        // Remembered per currentRange, so the range is rebuilt only when currentRange changes.
        // Both ends are inclusive, so a range starting at epoch day 100 and spanning 35 days gives
        // 100..134.
        val epochDayRange =
            remember(currentRange) {
                currentRange.start.toEpochDay()..currentRange.endInclusive.toEpochDay()
            }
        // Hiding skips both sticker composables, but the remembered range is kept because it is
        // computed outside this branch.
        if (visible) {
            MonthlyStickers(
                selectedDate,
                epochDayRange,
                calendarDisplayConfig.showNumWeeks,
                monthlyStickers,
                spaceHeightCells,
                onMonthlyStickerTooltipDisabled,
                onMonthlyStickerImpression,
            )
            // Only main target-day stickers whose epoch day lies inside the page's range are
            // passed. With range 100..134, a main sticker on day 135 is dropped. This filter is
            // not remembered and runs on each recomposition.
            MonthlyTargetDayMainStickers(
                epochDayRange,
                calendarDisplayConfig.showNumWeeks,
                monthlyTargetDayStickers.filter { it.isMain && it.epochDay in epochDayRange },
                getMonthlyTargetDayStickerJsonString,
                onMonthlyTargetDayStickerPlayed,
                onMonthlyTargetDayStickerHide,
                onMonthlyTargetDayStickerImpression,
            )
        }
    }
}
