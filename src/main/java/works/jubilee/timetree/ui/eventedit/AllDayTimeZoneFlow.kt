/*
 * Emits the view model's all-day zone when the first flow holds true, else the second flow's zone,
 * recomputed whenever either flow emits.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import org.joda.time.DateTimeZone

class AllDayTimeZoneFlow(vararg val flows: Flow<*>, val viewModel: EventEditViewModel) : Flow<DateTimeZone> {
    override suspend fun collect(collector: FlowCollector<DateTimeZone>) {
        combine(*flows) {
            // Both values are cast before the all-day choice is made
            val isAllDay = it[0] as Boolean
            val zone = it[1] as DateTimeZone
            // Read fresh from the view model on each combination.
            if (isAllDay) viewModel.eventDateTimeZoneAllDay else zone
        }.collect(collector)
    }
}
