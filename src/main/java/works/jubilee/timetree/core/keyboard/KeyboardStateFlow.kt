/*
 * Wraps an upstream keyboard-state flow and passes every state to the collector except the
 * Uninitialized marker.
 */
package works.jubilee.timetree.core.keyboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.core.keyboard.KeyboardDetector.KeyboardState

internal class KeyboardStateFlow(
    private val upstream: Flow<KeyboardState>,
) : Flow<KeyboardState> {
  override suspend fun collect(collector: FlowCollector<KeyboardState>) {
    val imeVisibleEmittingCollector = UninitializedFilteringCollector(collector)
    upstream.collect(imeVisibleEmittingCollector)
  }

  class UninitializedFilteringCollector<T>(
      private val downstream: FlowCollector<T>
  ) : FlowCollector<T> {

    override suspend fun emit(value: T) {
      @Suppress("UNCHECKED_CAST")
      if (value as KeyboardState != KeyboardDetector.Uninitialized) {
        downstream.emit(value)
      }
    }
  }
}
