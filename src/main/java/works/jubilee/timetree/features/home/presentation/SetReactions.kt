/*
 * Merges a list of reactions into the current new-activities result and stores the merged result
 * in the home state.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.activities.domain.model.ReactionDomainModel
import works.jubilee.timetree.features.home.domain.GetNewActivities.ActivityResult2
import works.jubilee.timetree.features.home.domain.applyReactions
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal class SetReactions(
    private val currentNewActivities: ActivityResult2,
    private val reactions: List<ReactionDomainModel>,
) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState): HomeScreenState {
        // The cast requires currentNewActivities to be ReactableActivities; any other result
        // throws ClassCastException.
        return state.copy(
            newActivities = (currentNewActivities as ActivityResult2.ReactableActivities).applyReactions(reactions)
        )
    }
}
