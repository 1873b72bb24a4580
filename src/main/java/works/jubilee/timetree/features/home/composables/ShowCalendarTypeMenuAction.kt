/*
 * Opens the calendar type menu by setting the shared MutableState flag to true, the reverse of
 * HideCalendarTypeMenuAction.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.MutableState

internal class ShowCalendarTypeMenuAction(
  private val showCalendarTypeMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showCalendarTypeMenu.value = true
  }
}
