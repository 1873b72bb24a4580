/*
 * Given a collector and a list, re-emits every value of the view model's unread activity markers
 * flow for that list, suspending until that flow completes.
 */
package works.jubilee.timetree.activities.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class UnreadMarkersLambda(
    private val viewModel: ActivitiesViewModel,
) : suspend (FlowCollector<Any?>, List<*>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>, list: List<*>) {
        collector.emitAll(viewModel.getUnreadActivityMarkersFlowUseCase(list))
    }
}
