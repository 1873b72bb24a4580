/*
 * Binds one calendar type to a click callback, so invoking it with no arguments passes that type
 * on.
 */
package works.jubilee.timetree.features.home.composables

import works.jubilee.timetree.data.state.CalendarType

private class CalendarTypeItemClick(
  private val onItemClick: (CalendarType) -> Unit,
  private val calendarType: CalendarType,
) : () -> Unit {
  override fun invoke() {
    onItemClick(calendarType)
  }
}
