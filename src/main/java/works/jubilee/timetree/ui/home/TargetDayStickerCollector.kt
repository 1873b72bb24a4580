/*
 * Copies each target-day sticker that a flow emits, null included, into a Compose produceState
 * scope as its current value.
 */
package works.jubilee.timetree.ui.home

private class TargetDayStickerCollector(
    private val state: androidx.compose.runtime.ProduceStateScope<works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel?>,
) : kotlinx.coroutines.flow.FlowCollector<works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel?> {
    override suspend fun emit(value: works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel?) {
        state.value = value
    }
}
