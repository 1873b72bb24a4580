/*
 * Sends every value from the dialog's daily target-day sticker flow into the given collector,
 * using the dialog's calendar id and the page position. The position arrives untyped and must be a
 * Number, or the cast throws.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class TargetDayStickerCollector(private val dailyCalendarDialog: DailyCalendarDialog) {
    public suspend fun invoke(collector: FlowCollector<Any?>, position: Any?) {
        collector.emitAll(
            dailyCalendarDialog.flowDailyTargetDaySticker.invoke(dailyCalendarDialog.viewModel.calendarId, (position as Number).toInt())
        )
    }
}
