/*
 * Renders the share schedule entry and forwards its click, with calendarId, to the actions object;
 * a null viewCallback makes the click do nothing.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.calendarsettings.composables.ShareScheduleSection
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

@Composable
private fun ShareScheduleItem(
  viewCallback: SingleCalendarSettingsActions?,
  calendarId: Long,
) {
  ShareScheduleSection(
    onShareScheduleClick = {
      viewCallback?.openShareSchedule(calendarId = calendarId)
    },
  )
}
