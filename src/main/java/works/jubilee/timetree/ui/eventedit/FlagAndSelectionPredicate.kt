/*
 * Reads the current flag and Ogp values synchronously and returns true only if the flag is true
 * and the Ogp is non-null.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.StateFlow
import works.jubilee.timetree.db.Ogp

class FlagAndSelectionPredicate(
    private val stateFlows: Array<StateFlow<*>>
) : () -> Boolean {
    override fun invoke() = stateFlows.map { it.value }.let {
        val flag = it[0] as Boolean
        val ogp = it[1] as Ogp?
        flag && ogp != null
    }
}
