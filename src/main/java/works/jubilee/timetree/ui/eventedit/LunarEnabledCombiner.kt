/*
 * Checks lunar availability synchronously from the current StateFlow values; at least two Boolean
 * states are needed, in order.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow

class LunarEnabledCombiner(
    private val stateFlows: Array<StateFlow<*>>,
    private val viewModel: EventEditViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        val values = stateFlows.map { it.value }
        val firstValue = values[0] as Boolean
        val secondValue = values[1] as Boolean
        // The user setting is checked first, so when it is off the result is false whatever the
        // two states hold.
        return viewModel.userSettingManager.isLunarCalendarEnabled && secondValue && firstValue
    }
}
