package works.jubilee.timetree.features.home.composables

import works.jubilee.timetree.data.state.CalendarType
import androidx.compose.runtime.MutableState

internal class CalendarTypeSelectedHandler(
  private val onCalendarTypeSelected: ((CalendarType) -> Unit)?,
  private val showCalendarTypeMenu: MutableState<Boolean>,
) : (CalendarType) -> Unit {
  /**
   * Passes the choice on only if a listener exists, then closes the menu whether or not one does.
   */
  override fun invoke(item: CalendarType) {
    onCalendarTypeSelected?.invoke(item)
    showCalendarTypeMenu.value = false
  }
}
