/*
 * Turns a flow of home screen states into a flow of their calendars by collecting upstream through
 * a CalendarEmitCollector. Values are not deduplicated, so repeated states yield repeated
 * calendars.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

class CalendarMappingFlow(
    private val upstream: Flow<HomeScreenState>,
) : Flow<HomeCalendarModel> {

    override suspend fun collect(collector: FlowCollector<HomeCalendarModel>) {
        upstream.collect(CalendarEmitCollector(collector))
    }
}
