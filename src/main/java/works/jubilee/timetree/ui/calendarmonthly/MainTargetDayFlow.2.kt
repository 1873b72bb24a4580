package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * Emits one value per upstream list: its main target day, or null.
 */
class MainTargetDayFlow(
    private val upstream: Flow<List<TargetDayStickerModel>>
) : Flow<TargetDayStickerModel?> {

    override suspend fun collect(collector: FlowCollector<TargetDayStickerModel?>) {
        upstream.collect(MainTargetDayCollector(collector))
    }
}
