/*
 * Turns a keyboard-state flow into a flow of its imeVisible flags; each collection collects the
 * upstream anew.
 */
package works.jubilee.timetree.ui.searchevent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.core.keyboard.KeyboardDetector

class ImeVisibleFlow internal constructor(
    private val upstream: Flow<KeyboardDetector.KeyboardState>
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(
      ImeVisibleMapper(collector)
  )
}
