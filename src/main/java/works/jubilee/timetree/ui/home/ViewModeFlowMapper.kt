/*
 * Wraps a calendar-type flow so each collection gets only vertical types, by collecting the source
 * through a ViewModeFilterEmitter around the caller's collector.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.data.state.CalendarType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ViewModeFlowMapper(private val source: Flow<CalendarType>) : Flow<CalendarType> {
  override suspend fun collect(collector: FlowCollector<CalendarType>) {
    source.collect(ViewModeFilterEmitter(collector))
  }
}
