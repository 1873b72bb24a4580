/*
 * Forwards only the displayedDate of each incoming calendar view state downstream, so the
 * collector may receive null dates.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import kotlinx.coroutines.flow.FlowCollector

internal class DisplayedDateMapper(
    private val collector: FlowCollector<LocalDate?>
) : FlowCollector<CalendarViewModel.CalendarViewState> {

    override suspend fun emit(value: CalendarViewModel.CalendarViewState) = collector.emit(
        value.displayedDate
    )
}
