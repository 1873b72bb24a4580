/*
 * Returns a state copy whose intent is the captured Intent; the passed-in state itself is left
 * unchanged.
 */
package works.jubilee.timetree.ui.home

import android.content.Intent

class IntentStateSetter(private val intent: Intent) :
  (CalendarViewModel.CalendarViewState) -> CalendarViewModel.CalendarViewState {
  override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState {
    return state.copy(intent = intent)
  }
}
