/*
 * Turns a flow of calendar view states into a flow of their displayed dates by collecting the
 * source through DisplayedDateMapper.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DisplayedDateFlow(private val source: Flow<CalendarViewModel.CalendarViewState>) :
    Flow<LocalDate?> {

    override suspend fun collect(collector: FlowCollector<LocalDate?>) =
        source.collect(DisplayedDateMapper(collector))
}
