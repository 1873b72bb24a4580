/*
 * Hides the calendar type menu by setting the shared Compose state flag to false, which recomposes
 * its readers.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.MutableState

internal class HideCalendarTypeMenuAction(
  private val showCalendarTypeMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showCalendarTypeMenu.value = false
  }
}
