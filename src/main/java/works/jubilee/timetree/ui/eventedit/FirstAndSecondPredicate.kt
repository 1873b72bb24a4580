/*
 * Reads the current values of the first two state flows and returns true only when both are true.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow

class FirstAndSecondPredicate(
    private val stateFlows: Array<StateFlow<*>>
) : () -> Boolean {
    override fun invoke() = stateFlows.map { it.value }.let {
        val first = it[0] as Boolean
        // A non-Boolean value at either index throws ClassCastException.
        val second = it[1] as Boolean
        first && second
    }
}
