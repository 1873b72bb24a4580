/*
 * Exposes a flow of display dates over a CalendarDates flow: each collect call collects the source
 * and routes every value through DisplayDateFilterEmitter.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import works.jubilee.timetree.data.state.CalendarStateManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisplayDateFlowMapper(
  private val source: Flow<CalendarStateManager.CalendarDates>
) : Flow<LocalDate> {
  override suspend fun collect(collector: FlowCollector<LocalDate>) {
    source.collect(DisplayDateFilterEmitter(collector))
  }
}
