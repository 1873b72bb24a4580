package works.jubilee.timetree.features.home.presentation

import v0.l0_2
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

/**
 * Reducer that stores the given l0_2 as drawerValue and keeps all other fields.
 */
internal class SetLatestEventState(private val drawerValue: l0_2): (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState) = state.copy(drawerValue = drawerValue)
}
