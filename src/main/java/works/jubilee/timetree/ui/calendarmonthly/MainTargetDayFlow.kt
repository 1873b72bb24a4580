/*
 * Exposes a flow of sticker lists as a flow of its main sticker. Each collect wraps the caller's
 * collector in MainTargetDayCollector, so one value is emitted per source list.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

class MainTargetDayFlow(
    private val source: Flow<List<TargetDayStickerModel>>
) : Flow<TargetDayStickerModel?> {

    override suspend fun collect(collector: FlowCollector<TargetDayStickerModel?>) {
        val mainTargetDayCollector: MainTargetDayCollector<List<TargetDayStickerModel>> = MainTargetDayCollector(collector)
        source.collect(mainTargetDayCollector)
    }
}
