/*
 * Forwards each keyboard state to the downstream collector as its imeVisible flag, suspending
 * until that emit returns.
 */
package works.jubilee.timetree.ui.searchevent

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.core.keyboard.KeyboardDetector

internal class ImeVisibleMapper internal constructor(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<KeyboardDetector.KeyboardState> {
  override suspend fun emit(value: KeyboardDetector.KeyboardState) = collector.emit(
      value.imeVisible
  )
}
