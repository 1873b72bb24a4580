/*
 * Reads the first component of the pair as a time and re-emits every value of the view model's
 * monthly tooltip flow for that time.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class MonthlyTooltipsLambda(private val viewModel: HomeMonthlyCalendarViewModel) {
    suspend operator fun invoke(
        scope: FlowCollector<Any?>,
        pair: Pair<Long, *>,
    ) {
        with(pair) {
            val (time) = this
            scope.emitAll(viewModel.flowGetMonthlyTooltips(time))
        }
    }
}
