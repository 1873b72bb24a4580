package works.jubilee.timetree.ui.home

import com.airbnb.mvrx.Uninitialized

object ResetDialogStateLambda : (CalendarViewModel.CalendarViewState) -> CalendarViewModel.CalendarViewState {
  override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState {
    // Sets pending back to Uninitialized; no other field is touched.
    return state.copy(pending = Uninitialized)
  }
}
