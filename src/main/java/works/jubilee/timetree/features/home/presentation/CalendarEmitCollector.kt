/*
 * Adapts a collector of calendar models so it can receive home screen states: each state is
 * forwarded downstream as just its calendar field, one for one and in order.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

class CalendarEmitCollector(
    private val downstream: FlowCollector<HomeCalendarModel>,
) : FlowCollector<HomeScreenState> {

    override suspend fun emit(value: HomeScreenState) {
        downstream.emit(value.calendar)
    }
}
