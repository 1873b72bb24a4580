package works.jubilee.timetree.ui.home

import works.jubilee.timetree.data.state.CalendarType
import xo.i_2
import xo.j_2

class ViewModeFlowMapper(private val source: i_2<CalendarType>) : i_2<CalendarType> {
  override suspend fun collect(collector: j_2<CalendarType>) {
    // Each collect call wraps its own collector, so filtering applies per collection.
    source.collect(ViewModeFilterEmitter(collector))
  }
}
