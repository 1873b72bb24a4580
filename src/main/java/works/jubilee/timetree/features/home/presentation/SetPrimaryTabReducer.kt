/*
 * Sets primaryTab to a tab fixed when the reducer is built, leaving tab untouched.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.ui.HomeTab

/** Reducer: set primary tab. */
internal class SetPrimaryTabReducer(
    private val tab: HomeTab,
) : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * Only primaryTab changes, and tab is a separate field set by SetTabReducer.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            primaryTab = tab,
        )
}
