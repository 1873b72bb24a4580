package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

class MainTargetDayCollector(
    private val collector: FlowCollector<TargetDayStickerModel?>
) : FlowCollector<List<TargetDayStickerModel>> {

    override suspend fun emit(value: List<TargetDayStickerModel>) {
        // Takes the first main entry. An empty list, or one with no main entry, emits null.
        val mainTargetDay = value.find {
            it.isMain
        }
        collector.emit(mainTargetDay)
    }
}
