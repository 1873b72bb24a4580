/*
 * Switches the activity results to a target tab: a tab that already has an entry gets that same
 * entry put back and set on the state, while a tab with no entry starts a load for it.
 */
package works.jubilee.timetree.activities.ui

import com.airbnb.mvrx.Async
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.ActivitiesTab
import works.jubilee.timetree.core.core.update

// suspend (ActivitiesTab) -> Unit
internal class TabActivityUpdateLambda(private val viewModel: ActivitiesViewModel) {
    suspend operator fun invoke(targetTab: ActivitiesTab) {
        viewModel.withState {
            if (it.latestActivities.containsKey(targetTab)) {
                val initial = update<ActivitiesTab, Async<List<LatestActivities>>, Unit>(it.latestActivities) {
                    put(targetTab, it.latestActivities.getValue(targetTab))
                }
                viewModel.setState {
                    copy(latestActivities = initial)
                }
            } else {
                // Only tabs missing from the map are loaded, so a tab seen before reuses its
                // cached result.
                viewModel.loadLatestActivities(tab = targetTab)
            }
        }
    }
}
