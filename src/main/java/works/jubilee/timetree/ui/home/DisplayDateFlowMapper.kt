package works.jubilee.timetree.ui.home

import lt.f_2
import works.jubilee.timetree.data.state.CalendarStateManager
import xo.i_2
import xo.j_2

class DisplayDateFlowMapper(
  private val source: i_2<CalendarStateManager.CalendarDates>
) : i_2<f_2> {
  override suspend fun collect(collector: j_2<f_2>) {
    // Each collect call wraps its collector to pass on just displayDate.
    source.collect(DisplayDateFilterEmitter(collector))
  }
}
