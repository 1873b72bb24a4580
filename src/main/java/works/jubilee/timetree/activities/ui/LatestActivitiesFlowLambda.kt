/*
 * Marks one tab's activity result as loading when a latest-activities flow starts, keeping that
 * tab's previous list so existing items stay visible during the reload.
 */
package works.jubilee.timetree.activities.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.ActivitiesTab
import works.jubilee.timetree.core.core.update

// suspend FlowCollector<List<LatestActivities>>.() -> Unit
internal class LatestActivitiesFlowLambda(
    private val viewModel: ActivitiesViewModel,
    private val currentTab: ActivitiesTab
) {
    suspend operator fun FlowCollector<List<LatestActivities>>.invoke() {
        viewModel.withState {
            val updatedLatestActivities =
                update<ActivitiesTab, Async<List<LatestActivities>>, Unit>(it.latestActivities) {
                    // The map is built from the state read in withState and then set whole by
                    // setState, so the other tabs keep the entries they had in that state.
                    put(currentTab, Loading(it.latestActivities[currentTab]?.invoke()))
                }
            viewModel.setState {
                copy(latestActivities = updatedLatestActivities)
            }
        }
    }
}
