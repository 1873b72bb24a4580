/*
 * Reads the current values of the first two state flows synchronously and returns true only when
 * the second is true and the first is false.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow

class NotFirstAndSecondPredicate(
    private val stateFlows: Array<StateFlow<*>>
) : () -> Boolean {
    override fun invoke() = stateFlows.map { it.value }.let {
        val first = it[0] as Boolean
        val second = it[1] as Boolean
        second && !first
    }
}
