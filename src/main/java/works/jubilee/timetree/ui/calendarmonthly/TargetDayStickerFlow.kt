/*
 * Maps each list from the source flow to its first main entry, emitting once per upstream list. It
 * emits null when the list is empty or has no main entry.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * `flowDailyTargetDayStickers(...)` の結果のリストから最初のメインの [TargetDayStickerModel]
 * （無ければ null）を流す Flow。
 */
class TargetDayStickerFlow(
    private val source: Flow<List<TargetDayStickerModel>>,
) : Flow<TargetDayStickerModel?> {

    override suspend fun collect(collector: FlowCollector<TargetDayStickerModel?>) {
        source.collect(MainTargetDayFilter(collector))
    }

    class MainTargetDayFilter(
        private val collector: FlowCollector<TargetDayStickerModel?>,
    ) : FlowCollector<List<TargetDayStickerModel>> {

        override suspend fun emit(value: List<TargetDayStickerModel>) {
            // For [non-main A, main B, main C] this emits B.
            collector.emit(value.firstOrNull { it.isMain })
        }
    }
}
