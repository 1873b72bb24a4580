/*
 * Reports whether any state flow currently holds true; with no flows it returns false.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow

class AnyTrueComputation(vararg val stateFlows: StateFlow<Boolean>) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return stateFlows.map { it.value }.any { it }
    }
}
