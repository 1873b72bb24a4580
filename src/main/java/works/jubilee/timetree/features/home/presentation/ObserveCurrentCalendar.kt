/*
 * Feeds the home view model each changed value of the current calendar.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import works.jubilee.timetree.features.home.usecase.HomeCalendarUseCase

suspend fun observeCurrentCalendar(getCurrentCalendar: HomeCalendarUseCase, model: HomeScreenViewModel) {
    // distinctUntilChanged drops repeated equal values, and collectLatest cancels a still-running
    // update when a newer value arrives.
    getCurrentCalendar.invoke()
            .distinctUntilChanged()
            .collectLatest(model::calendarModelUpdate)
}
