package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.core.keyboard.KeyboardDetector

// Maps keyboard states to whether the IME is visible
internal class ImeVisibilityFlow(private val source: Flow<KeyboardDetector.KeyboardState>) : Flow<Boolean> {

    /**
     * Each collect subscribes to source anew and wraps the downstream collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ImeVisibilityCollector(collector))
    }

}
