package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.MutableStateFlow
import xo.d0_2

object EmptyHomeListFlowFactory :
  () -> d0_2<List<CalendarViewModel.EventsByMonth>> {
  override fun invoke(): d0_2<List<CalendarViewModel.EventsByMonth>> {
    // Each call builds a new MutableStateFlow starting empty; none is shared.
    return MutableStateFlow(emptyList())
  }
}
