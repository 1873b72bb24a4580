/*
 * Records a failure for one tab in the view model's per-tab activity results, keeping the list
 * that tab already held so it can still be shown beside the error.
 */
package works.jubilee.timetree.activities.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.ActivitiesTab
import works.jubilee.timetree.core.core.update

// suspend FlowCollector<List<LatestActivities>>.(Throwable) -> Unit
internal class LatestActivitiesErrorLambda(
    private val viewModel: ActivitiesViewModel,
    private val currentTab: ActivitiesTab
) {
    suspend operator fun FlowCollector<List<LatestActivities>>.invoke(error: Throwable) {
        viewModel.withState {
            val updatedLatestActivities =
                update<ActivitiesTab, Async<List<LatestActivities>>, Unit>(it.latestActivities) {
                    // Async invoke yields the tab's last list, or null when the tab has no entry
                    // yet, so a first-time failure carries no data.
                    put(currentTab, Fail(error, it.latestActivities[currentTab]?.invoke()))
                }
            viewModel.setState {
                copy(latestActivities = updatedLatestActivities)
            }
        }
    }
}
