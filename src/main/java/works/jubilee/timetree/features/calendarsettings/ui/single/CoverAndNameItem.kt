/*
 * Renders the calendar cover and name, opening the rename dialog through a caller-owned
 * MutableState and forwarding cover selection to the actions object.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

@Composable
private fun CoverAndNameItem(
  singleCalendar: SingleCalendar,
  openCalendarNameChangeDialog: MutableState<Boolean>,
  calendarName: String,
  viewCallback: SingleCalendarSettingsActions?,
  calendarId: Long,
) {
  // Null when no cover is set; it also drives the flag passed on image selection.
  val uriString = singleCalendar.coverImageUri?.thumbnailUrl
  // This item only sets the dialog state to true and never resets it.
  CalendarInfoSection(
    calendarName = calendarName,
    openDialog = openCalendarNameChangeDialog.value,
    currentImageUriString = uriString,
    onChangeCalendarNameClick = {
      openCalendarNameChangeDialog.value = true
    },
    onSelectImageClick = { _ ->
      // Reports whether a cover image is currently set, not the selected one
      viewCallback?.selectCoverImage(calendarId, uriString != null)
    },
  )
}
