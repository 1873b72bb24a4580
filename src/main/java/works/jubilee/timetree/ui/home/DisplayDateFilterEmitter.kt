/*
 * Forwards only the displayDate of each CalendarDates value to the wrapped collector;
 * DisplayDateFlowMapper creates one for each collection.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import works.jubilee.timetree.data.state.CalendarStateManager
import kotlinx.coroutines.flow.FlowCollector

class DisplayDateFilterEmitter(
  private val collector: FlowCollector<LocalDate>
) : FlowCollector<CalendarStateManager.CalendarDates> {
  override suspend fun emit(value: CalendarStateManager.CalendarDates) {
    collector.emit(value.displayDate)
  }
}
