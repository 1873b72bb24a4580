/*
 * Reducer that returns a copy of the state with only dropMonthPosition set to the stored value.
 */
package works.jubilee.timetree.ui.home

internal class SetDropMonthPositionState(private val dropMonthPosition: Int) :
    (HomeMonthlyCalendarViewModel.State) -> HomeMonthlyCalendarViewModel.State {
    override fun invoke(state: HomeMonthlyCalendarViewModel.State): HomeMonthlyCalendarViewModel.State =
        state.copy(dropMonthPosition = dropMonthPosition)
}
