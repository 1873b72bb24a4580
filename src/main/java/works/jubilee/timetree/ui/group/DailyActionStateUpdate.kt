/*
 * Reducer that stores the date-selected action it was built with as the daily action, and clears
 * any pending view action in the same copy.
 */
package works.jubilee.timetree.ui.group

internal class DailyActionStateUpdate(
    private val showDailyAction: CalendarViewModel.ViewAction.DateSelected,
) : (CalendarViewModel.State) -> CalendarViewModel.State {
    override fun invoke(state: CalendarViewModel.State): CalendarViewModel.State {
        return state.copy(
            viewAction = null,
            showDailyAction = showDailyAction,
        )
    }
}
