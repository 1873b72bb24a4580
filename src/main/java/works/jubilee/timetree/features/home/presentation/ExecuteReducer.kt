package works.jubilee.timetree.features.home.presentation

import com.airbnb.mvrx.Async
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

// Stores the result of an execute call in the state.
internal object ExecuteReducer : (HomeScreenState, Async<Unit>) -> HomeScreenState {
    /**
     * Only the execute field is replaced; every other field of the state is kept.
     */
    override fun invoke(execute: HomeScreenState, it: Async<Unit>): HomeScreenState = execute.copy(execute = it)
}
