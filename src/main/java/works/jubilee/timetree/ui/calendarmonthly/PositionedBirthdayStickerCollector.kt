/*
 * Adapter collector that forwards each sticker, including null, to the wrapped collector paired
 * with the fixed page position.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

class PositionedBirthdayStickerCollector(
    private val collector: FlowCollector<Pair<CalendarBirthdayStickerModel?, Int>>,
    private val position: Int,
) : FlowCollector<CalendarBirthdayStickerModel?> {
    override suspend fun emit(model: CalendarBirthdayStickerModel?): Unit {
        // For example, null at position 2 is sent on as (null, 2).
        collector.emit(model to position)
    }
}
