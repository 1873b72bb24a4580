/*
 * Forwards only the imeVisible flag of each keyboard state downstream. It suspends until the
 * downstream collector has taken that value.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.core.keyboard.KeyboardDetector

internal class ImeVisibilityCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<KeyboardDetector.KeyboardState> {

    override suspend fun emit(value: KeyboardDetector.KeyboardState) {
        collector.emit(value.imeVisible)
    }

}
