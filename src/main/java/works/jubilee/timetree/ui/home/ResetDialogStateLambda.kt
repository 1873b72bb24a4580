package works.jubilee.timetree.ui.home

import app.lifecycle.k1_2

object ResetDialogStateLambda : (CalendarViewModel.CalendarViewState) -> CalendarViewModel.CalendarViewState {
  override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState {
    // Sets pending back to k1_2; no other field is touched.
    return state.copy(pending = k1_2)
  }
}
