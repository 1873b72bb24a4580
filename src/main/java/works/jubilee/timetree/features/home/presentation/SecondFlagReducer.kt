package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

// Copies the state with only the init plan sheet flag replaced.
internal class SecondFlagReducer(
    private val flag: Boolean,
) : (HomeScreenState) -> HomeScreenState {
    /**
     * Returns a copy, so the passed state is left unchanged; other fields stay as they were.
     */
    override fun invoke(setState: HomeScreenState): HomeScreenState =
        setState.copy(
            showingInitPlanSheet = flag,
        )
}
