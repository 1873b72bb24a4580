/*
 * Hands the given calendar items to the view model as a reducer that replaces the items list in
 * the share card state.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.calendar.CalendarItem

class ApplyCalendarItemsCoroutine(
    private val viewModel: NorroTiaShareCardViewModel,
) {
    suspend operator fun invoke(calendarItems: List<CalendarItem>) {
        viewModel.setState(SetCalendarItemsState(calendarItems))
    }
}
