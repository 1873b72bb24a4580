/*
 * Wraps a HomeNavigator as a function value that forwards each CalendarType it receives to
 * changeCalendarStyle.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.home.presentation.HomeNavigator

private class ChangeCalendarStyleAction(
    private val viewCallback: HomeNavigator,
) : (CalendarType) -> Unit {
    override fun invoke(it: CalendarType) {
        viewCallback.changeCalendarStyle(it)
    }
}
