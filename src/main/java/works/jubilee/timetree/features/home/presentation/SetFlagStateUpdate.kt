/*
 * Reducer that copies the home screen state with isBadgeEnabled set to the given flag;
 * BadgeEnabledStateCollector applies it.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal class SetFlagStateUpdate(
    private val enabled: Boolean,
) : Function1<HomeScreenState, HomeScreenState> {

    override fun invoke(state: HomeScreenState): HomeScreenState {
        return state.copy(isBadgeEnabled = enabled)
    }
}
