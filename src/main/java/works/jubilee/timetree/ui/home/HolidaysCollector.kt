/*
 * Writes each set of holiday dates that a collected flow emits into a Compose produceState scope
 * as its current value.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import kotlinx.collections.immutable.ImmutableSet

private class HolidaysCollector(
    private val state: androidx.compose.runtime.ProduceStateScope<ImmutableSet<LocalDate>>,
) : kotlinx.coroutines.flow.FlowCollector<ImmutableSet<LocalDate>> {
    override suspend fun emit(value: ImmutableSet<LocalDate>) {
        state.value = value
    }
}
