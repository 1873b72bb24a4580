/*
 * Emits the lunar check again each time either combined flow changes, once both flows have
 * emitted.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class LunarEnabledFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: EventEditViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine(*flows) { value ->
            val firstValue = value[0] as Boolean
            val secondValue = value[1] as Boolean
            // The user setting is read at each emission rather than observed, so toggling it alone
            // emits nothing.
            viewModel.userSettingManager.isLunarCalendarEnabled && secondValue && firstValue
        }.collect(collector)
    }
}
