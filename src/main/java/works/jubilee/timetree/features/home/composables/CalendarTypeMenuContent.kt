package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.data.state.CalendarTypeInfo
import androidx.compose.runtime.MutableState

@Composable
internal fun CalendarTypeMenuContent(
  calendarType: CalendarType?,
  hasPremium: Boolean,
  onCalendarTypeSelected: ((CalendarType) -> Unit)?,
  showCalendarTypeMenu: MutableState<Boolean>,
) {
  CalendarTypeInfo.calendarTypes.forEach { item ->
    val selectedCalendarType = calendarType ?: CalendarType.MONTHLY
    // Keyed on the listener, so recompositions reuse one handler until the listener changes.
    val onSelected = remember(onCalendarTypeSelected) {
      CalendarTypeSelectedHandler(
        onCalendarTypeSelected,
        showCalendarTypeMenu
      )
    }
    DropdownCalendarItem(
      title = item.title,
      titleString = item.titleString,
      image = item.selectedIcon,
      currentItem = selectedCalendarType,
      dropdownItem = item.calendarType,
      hasPremium = hasPremium,
      onItemClick = onSelected,
    )
  }
}
