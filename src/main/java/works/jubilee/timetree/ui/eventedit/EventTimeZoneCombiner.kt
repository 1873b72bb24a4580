/*
 * Picks the time zone to show: the view model's all-day zone when the first state is true,
 * otherwise the zone held in the second state.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTimeZone

class EventTimeZoneCombiner(
    private val stateFlows: Array<StateFlow<*>>,
    private val viewModel: EventEditViewModel
) : () -> Any {
    /**
     * The return type is Any, so callers must cast the result back to DateTimeZone.
     */
    override fun invoke(): Any {
        val values = stateFlows.map { it.value }
        val isAllDay = values[0] as Boolean
        val currentEventTimeZone = values[1] as DateTimeZone
        return if (isAllDay) viewModel.eventDateTimeZoneAllDay else currentEventTimeZone
    }
}
