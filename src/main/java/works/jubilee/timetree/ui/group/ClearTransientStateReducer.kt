/*
 * Reducer that returns a copy of the calendar state with the calendar select dialog flag turned
 * off.
 */
package works.jubilee.timetree.ui.group

internal object ClearTransientStateReducer : (CalendarViewModel.State) -> CalendarViewModel.State {
    override fun invoke(state: CalendarViewModel.State): CalendarViewModel.State {
        return state.copy(
            showCalendarSelectDialog = false,
        )
    }
}
