package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

// Pairs every sticker of the upstream flow with the page position it was requested for.
class PositionedBirthdayStickerFlow(
    private val upstream: Flow<CalendarBirthdayStickerModel?>,
    private val position: Int,
) : Flow<Pair<CalendarBirthdayStickerModel?, Int>> {
    /**
     * Each collect starts a fresh upstream collection; every emission keeps this fixed position.
     */
    override suspend fun collect(collector: FlowCollector<Pair<CalendarBirthdayStickerModel?, Int>>) {
        upstream.collect(PositionedBirthdayStickerCollector(collector, position))
    }
}
