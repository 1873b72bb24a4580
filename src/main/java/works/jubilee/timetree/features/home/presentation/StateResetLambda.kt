/*
 * Stateless, single-instance reducer that marks the home screen state as reset by copying it with
 * isStateReset set to true.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal object StateResetLambda : Function1<HomeScreenState, HomeScreenState> {

    override fun invoke(state: HomeScreenState): HomeScreenState {
        return state.copy(isStateReset = true)
    }
}
