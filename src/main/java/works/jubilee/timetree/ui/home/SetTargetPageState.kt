/*
 * Reducer that returns a copy of the state with only targetPage set to the stored page.
 */
package works.jubilee.timetree.ui.home

internal class SetTargetPageState(private val targetPage: Int) : (HomeMonthlyCalendarViewModel.State) -> HomeMonthlyCalendarViewModel.State {
    override fun invoke(state: HomeMonthlyCalendarViewModel.State): HomeMonthlyCalendarViewModel.State =
        state.copy(targetPage = targetPage)
}
