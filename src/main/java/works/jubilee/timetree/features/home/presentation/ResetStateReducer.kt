/*
 * Stateless singleton reducer that turns off the shouldReset flag in home state.
 */
package works.jubilee.timetree.features.home.presentation

/** Reducer: clear shouldReset. */
internal object ResetStateReducer : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * copy keeps all other fields, so only this flag changes.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            shouldReset = false,
        )
}
