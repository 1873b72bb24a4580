/*
 * Function object that pulls the calendar-loading Async out of home screen state, for callers that
 * take a selector.
 */
package works.jubilee.timetree.features.home.presentation

import com.airbnb.mvrx.Async

/** Reads getCalendarAsync from the state. */
internal object CalendarAsyncProperty : Function1<HomeScreenViewModel.HomeScreenState, Async<*>> {
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): Async<*> = p1.getCalendarAsync
}
