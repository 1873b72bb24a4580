/*
 * Stores the analytics referer given at construction in home screen state, replacing any earlier
 * one.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.eventlogger.AnalyticsEvent

/** Reducer: set referer. */
internal class ScreenReferrerReducer(
    private val referer: AnalyticsEvent.Referer,
) : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * copy carries the other state fields over unchanged.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            referer = referer,
        )
}
