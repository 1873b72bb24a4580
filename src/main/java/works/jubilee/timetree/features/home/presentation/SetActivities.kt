/*
 * Stores a newly fetched activity result in the home state and derives from its kind whether the
 * activity detail sheet should open.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.domain.GetNewActivities.ActivityResult2
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal class SetActivities(
    private val activities: ActivityResult2?,
    private val isReactionFeedbackExperimentEnabled: Boolean,
) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState): HomeScreenState {
        // The sheet opens only for event, footprint, reaction or chat results, so null or any
        // other result sets it to false; the badge follows the experiment flag whatever the
        // activities are.
        return state.copy(
            newActivities = activities,
            shouldShowActivityDetailSheet = activities is ActivityResult2.EventActivities ||
                activities is ActivityResult2.FootprintActivities ||
                activities is ActivityResult2.ReactionActivities ||
                activities is ActivityResult2.ChatActivities,
            shouldShowNewActivitiesBadge = isReactionFeedbackExperimentEnabled
        )
    }
}
