package works.jubilee.timetree.ui.home

import lt.f_2
import works.jubilee.timetree.data.state.CalendarStateManager
import xo.j_2

class DisplayDateFilterEmitter(
  private val collector: j_2<f_2>
) : j_2<CalendarStateManager.CalendarDates> {
  override suspend fun emit(value: CalendarStateManager.CalendarDates) {
    // Every value is forwarded; none is skipped, so repeated dates pass too.
    collector.emit(value.displayDate)
  }
}
