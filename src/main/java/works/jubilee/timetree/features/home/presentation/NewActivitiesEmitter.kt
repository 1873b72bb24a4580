/*
 * Suspending function that emits a calendar model into a collector, first reading the current
 * view-model state to decide whether the model should be refreshed with updated new activities
 * before being emitted.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

class NewActivitiesEmitter(private val viewModel: HomeScreenViewModel) :
    suspend (flowCollector: FlowCollector<HomeCalendarModel>, HomeCalendarModel) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<HomeCalendarModel>, model: HomeCalendarModel) {
        // awaitState suspends until a screen state is available, and its newActivities field
        // selects the branch below.
        val state = viewModel.awaitState()
        // With reaction feedback pending, the calendar is re-emitted whenever its reactions change
        val flow = when (val newActivities = state.newActivities) {
            is GetNewActivities.NewActivities.ReactionFeedbackActivities -> {
                val reactionsFlow = viewModel.reactionLocalDataSource.getReactionsFlow(model.id)
                // flowOf(model) emits only once, so combine re-runs the lambda on every reactions
                // emission with that same model; the reaction values themselves are ignored.
                flowOf(model).combine(reactionsFlow) { calendarModel, _ ->
                    newActivities.getUpdatedActivities(calendarModel.id)?.let {
                        calendarModel.copy(newActivities = it)
                    } ?: calendarModel
                }
            }
            else -> flowOf(model)
        }
        flowCollector.emitAll(flow)
    }
}
