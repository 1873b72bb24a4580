/*
 * Writes each immutable list of calendar items that a collected flow emits into a Compose
 * produceState scope, replacing the value held before.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.ui.calendar.CalendarItem

private class CalendarItemsCollector(
    private val state: androidx.compose.runtime.ProduceStateScope<kotlinx.collections.immutable.ImmutableList<CalendarItem>>,
) : kotlinx.coroutines.flow.FlowCollector<kotlinx.collections.immutable.ImmutableList<CalendarItem>> {
    override suspend fun emit(value: kotlinx.collections.immutable.ImmutableList<CalendarItem>) {
        state.value = value
    }
}
