/*
 * Picks which Boolean flow to forward for each calendar model. A single calendar gets its birthday
 * users flow from the view model's use case, wrapped in BirthdayUsersFlow; any other model yields
 * just false.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

internal class BirthdayUsersFlatMapper(
    private val viewModel: HomeScreenViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, value: HomeCalendarModel) {
        val nextFlow = if (value is HomeCalendarModel.SingleCalendar) {
            val calendarId = value.id
            val source = viewModel.getPicSuggestBirthdayUsersUseCase(calendarId)
            BirthdayUsersFlow(source)
        } else {
            flowOf(false)
        }
        // Suspends until the chosen flow completes, forwarding its values in order.
        collector.emitAll(nextFlow)
    }
}
