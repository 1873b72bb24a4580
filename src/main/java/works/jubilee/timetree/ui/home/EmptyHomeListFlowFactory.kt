/*
 * Each call creates a new MutableStateFlow holding an empty event-month list, so callers never
 * share one.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.MutableStateFlow

object EmptyHomeListFlowFactory :
  () -> MutableStateFlow<List<CalendarViewModel.EventsByMonth>> {
  override fun invoke(): MutableStateFlow<List<CalendarViewModel.EventsByMonth>> {
    return MutableStateFlow(emptyList())
  }
}
