/*
 * Builds a combined stream for one pager position and forwards it into the caller's collector. The
 * stream pairs the daily sticker and the main target-day sticker with the position itself. combine
 * emits only after every source has produced a value, then again whenever either sticker flow
 * changes.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * 位置ごとに flowDailySticker(calendarId, position)、flowDailyTargetDayStickers(calendarId, position)、
 * flowOf(position) を combine した Flow を collector に流す。
 */
class DailyStickerFlowLambda(
    private val fragment: DailyCalendarDialogFragment,
) : suspend (FlowCollector<Triple<CalendarStickerModel?, TargetDayStickerModel?, Int>>, Int) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<Triple<CalendarStickerModel?, TargetDayStickerModel?, Int>>,
        position: Int,
    ) {
        // Both fragment flows take the position as a Long day index, while the Int form travels
        // through flowOf so the consumer knows which page each pair belongs to.
        val p = position.toLong()
        collector.emitAll(
            combine(
                fragment.flowDailySticker.invoke(fragment.viewModel.calendarId, p),
                TargetDayStickerFlow(fragment.flowDailyTargetDayStickers.invoke(fragment.viewModel.calendarId, p)),
                flowOf(position),
                StickerCombineTransform,
            ),
        )
    }
}
