/*
 * Sets the state's tab field to the constructor's HomeTab, while primaryTab stays as it is.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.ui.HomeTab

/** Reducer: set tab. */
internal class SetTabReducer(
    private val tab: HomeTab,
) : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * copy leaves every other field, including primaryTab, unchanged.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            tab = tab,
        )
}
