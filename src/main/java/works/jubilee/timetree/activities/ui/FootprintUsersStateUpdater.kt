/*
 * A state reducer that replaces only the footprint user list of an activities UI state and keeps
 * every other field through copy.
 */
package works.jubilee.timetree.activities.ui

import app.footprint.FootprintUser
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.ActivitiesUiState

internal class FootprintUsersStateUpdater(
    private val footprintUsers: List<FootprintUser>,
) : (ActivitiesUiState) -> ActivitiesUiState {
    override fun invoke(state: ActivitiesUiState): ActivitiesUiState {
        return state.copy(footprintUsers = footprintUsers)
    }
}
