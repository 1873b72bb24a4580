/*
 * Bridges a Flow of calendar event lists into Compose state: each list collected is written to the
 * produceState scope's value, replacing the previous one.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.gridcalendar.model.CalendarEvent

internal class EventsEmitter(
    private val scope: ProduceStateScope<ImmutableList<CalendarEvent>>
) : FlowCollector<ImmutableList<CalendarEvent>> {
    override suspend fun emit(value: ImmutableList<CalendarEvent>) {
        scope.value = value
    }
}
