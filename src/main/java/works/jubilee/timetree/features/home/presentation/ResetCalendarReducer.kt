/*
 * Hides the add-event popup in home screen state, and the other fields keep their values.
 */
package works.jubilee.timetree.features.home.presentation

/** Reducer: clear showAddEventPopup. */
internal object ResetCalendarReducer : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * Applying it twice gives the same state as applying it once.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            showAddEventPopup = false,
        )
}
