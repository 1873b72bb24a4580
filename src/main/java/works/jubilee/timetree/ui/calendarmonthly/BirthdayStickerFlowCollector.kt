/*
 * Builds the birthday sticker stream for one page: it requests that page's stickers for the
 * dialog's calendar and tags each one with the position.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

class BirthdayStickerFlowCollector(
    private val dialog: DailyCalendarDialog,
) : suspend (FlowCollector<Pair<CalendarBirthdayStickerModel?, Int>>, Int) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Pair<CalendarBirthdayStickerModel?, Int>>,
        position: Int,
    ) {
        val upstream = dialog.flowDailyBirthdaySticker(dialog.getParams().calendarId, position)
        val flow = PositionedBirthdayStickerFlow(upstream, position)
        // Suspends until the upstream flow completes, so the caller receives every pair in order.
        collector.emitAll(flow)
    }
}
