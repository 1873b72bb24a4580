/*
 * Maps each emitted list of target-day stickers to its first sticker marked main, or to null when
 * none is, and forwards that result downstream.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector

import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

class MainTargetDayCollector<T>(
    private val downstream: FlowCollector<TargetDayStickerModel?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val list: List<TargetDayStickerModel> = value as List<TargetDayStickerModel>
        val targetDay: TargetDayStickerModel? = list.firstOrNull { it.isMain }
        downstream.emit(targetDay)
    }
}
