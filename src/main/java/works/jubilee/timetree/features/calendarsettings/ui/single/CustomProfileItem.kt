/*
 * Renders the per-calendar profile toggle for a real user and forwards toggle changes and profile
 * image edits, tagged with calendarId, to the actions object.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

@Composable
private fun CustomProfileItem(
  calendarUser: CalendarUserDomainModel.RealUser,
  customProfile: Boolean,
  viewCallback: SingleCalendarSettingsActions?,
  calendarId: Long,
) {
  // The toggle shows the customProfile argument, not a value read from calendarUser, and a null
  // viewCallback makes both actions no-ops.
  CalendarProfileSection(
    calendarUser = calendarUser,
    toggleChecked = customProfile,
    onToggleChecked = { viewCallback?.toggleCustomProfile(calendarId, it) },
    onEditProfileImageClick = { viewCallback?.editCustomProfile(calendarId) },
  )
}
