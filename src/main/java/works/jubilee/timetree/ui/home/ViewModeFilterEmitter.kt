/*
 * Passes on only VERTICAL_3D and VERTICAL_1D; every other calendar type is dropped without
 * emitting, so the downstream collector sees vertical types alone.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.data.state.CalendarType
import kotlinx.coroutines.flow.FlowCollector

class ViewModeFilterEmitter(
  private val collector: FlowCollector<CalendarType>
) : FlowCollector<CalendarType> {
  override suspend fun emit(value: CalendarType) {
    when (value) {
      CalendarType.VERTICAL_3D,
      CalendarType.VERTICAL_1D -> collector.emit(value)
      else -> {
        // no-op
      }
    }
  }
}
