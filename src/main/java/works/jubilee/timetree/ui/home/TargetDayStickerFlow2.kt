/*
 * Cold flow that reduces each emitted sticker list to its last sticker, or to null when the list
 * is empty, through LastOrNullCollector.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetDayStickerFlow2(
    private val upstream: Flow<List<TargetDayStickerModel>>,
) : Flow<TargetDayStickerModel?> {
    override suspend fun collect(collector: FlowCollector<TargetDayStickerModel?>) {
        upstream.collect(LastOrNullCollector(collector))
    }
}
