/*
 * Renders the event priority pin entry and, on click, asks the actions object to show it for
 * calendarId; the premium flag is passed through unchanged.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.calendarsettings.composables.single.EventPriorityPinSection
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

@Composable
private fun EventPriorityPinItem(
  isPremiumEnabled: Boolean,
  viewCallback: SingleCalendarSettingsActions?,
  calendarId: Long,
) {
  EventPriorityPinSection(
    isPremiumEnabled = isPremiumEnabled,
    onClick = { viewCallback?.showEventPriorityPin(calendarId = calendarId) },
  )
}
