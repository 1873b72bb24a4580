/*
 * Forwards each birthday sticker list that a collected flow emits into a Compose produceState
 * scope, so the newest list becomes its value.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

private class BirthdayStickersCollector(
    private val state: androidx.compose.runtime.ProduceStateScope<List<CalendarBirthdayStickerModel>>,
) : kotlinx.coroutines.flow.FlowCollector<List<CalendarBirthdayStickerModel>> {
    override suspend fun emit(value: List<CalendarBirthdayStickerModel>) {
        state.value = value
    }
}
