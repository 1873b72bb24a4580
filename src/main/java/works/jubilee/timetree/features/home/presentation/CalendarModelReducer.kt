/*
 * Builds a home state transformer that stores a calendar model fixed when the reducer is
 * constructed.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.domain.HomeCalendarModel

/** Reducer: set calendar model. */
internal class CalendarModelReducer(
    private val calendarModel: HomeCalendarModel,
) : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * Copies the state and replaces only calendarModel, so the input state is unchanged and every
     * other field carries over.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            calendarModel = calendarModel,
        )
}
