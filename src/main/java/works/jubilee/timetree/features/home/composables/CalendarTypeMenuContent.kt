/*
 * Draws one dropdown row for each entry in CalendarTypeInfo.calendarTypes. Each row is compared
 * against the current view type, and a selection goes through a CalendarTypeSelectedHandler, which
 * reports the type and then closes the dropdown.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.data.state.CalendarTypeInfo

@Composable
internal fun CalendarTypeMenuContent(
  calendarType: CalendarViewType?,
  isPremiumUser: Boolean,
  onSelectCalendarType: ((CalendarViewType) -> Unit)?,
  dropdownDismiss: () -> Unit,
) {
  // A null calendarType becomes MONTHLY before it is passed as the current type.
  CalendarTypeInfo.calendarTypes.forEach { item ->
    val selectedCalendarType = calendarType ?: CalendarViewType.MONTHLY
    // The handler is remembered only against onSelectCalendarType, so a new dropdownDismiss alone
    // keeps the old handler.
    val onSelected = remember(onSelectCalendarType) {
      CalendarTypeSelectedHandler(
        onSelectCalendarType,
        dropdownDismiss
      )
    }
    DropdownCalendarItem(
      title = item.title,
      titleString = item.titleString,
      icon = item.selectedIcon,
      currentCalendarType = selectedCalendarType,
      calendarType = item.calendarType,
      allowPremium = isPremiumUser,
      onItemClick = onSelected,
    )
  }
}
