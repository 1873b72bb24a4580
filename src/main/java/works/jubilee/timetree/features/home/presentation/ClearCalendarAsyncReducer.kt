/*
 * Turns the add-calendar popup flag off in home screen state and leaves the other fields as they
 * were.
 */
package works.jubilee.timetree.features.home.presentation

/** Reducer: clear showAddCalendarPopup. */
internal object ClearCalendarAsyncReducer : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * Sets the flag to false even if it is already false, so repeated calls give the same state.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            showAddCalendarPopup = false,
        )
}
