/*
 * Passes a chosen view type to an optional callback, then calls dropdownDismiss every time, even
 * when the callback is null.
 */
package works.jubilee.timetree.features.home.composables

import works.jubilee.timetree.data.state.CalendarViewType

internal class CalendarTypeSelectedHandler(
  private val onCalendarTypeSelected: ((CalendarViewType) -> Unit)?,
  private val dropdownDismiss: () -> Unit,
) : (CalendarViewType) -> Unit {
  override fun invoke(item: CalendarViewType) {
    onCalendarTypeSelected?.invoke(item)
    dropdownDismiss()
  }
}
