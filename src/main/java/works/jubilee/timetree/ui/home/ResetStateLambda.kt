/*
 * Returns a copy of the view state with intent cleared to null, keeping other fields.
 */
package works.jubilee.timetree.ui.home

object ResetStateLambda : (CalendarViewModel.CalendarViewState) -> CalendarViewModel.CalendarViewState {
  override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState {
    return state.copy(intent = null)
  }
}
