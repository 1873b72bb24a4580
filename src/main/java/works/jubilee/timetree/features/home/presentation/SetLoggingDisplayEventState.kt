/*
 * State reducer that sets isLoggingDisplayEvent to the stored flag and keeps all other home-screen
 * state fields unchanged.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal class SetLoggingDisplayEventState(private val isLoggingDisplayEvent: Boolean) :
    (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState) = state.copy(isLoggingDisplayEvent = isLoggingDisplayEvent)
}
