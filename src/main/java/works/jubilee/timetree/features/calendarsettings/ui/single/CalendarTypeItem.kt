/*
 * Renders the calendar type selector and routes its type changes and premium icon taps to the
 * nullable actions object.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.calendarsettings.composables.CalendarTypeSection
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

@Composable
private fun CalendarTypeItem(
  calendarType: CalendarViewType,
  viewCallback: SingleCalendarSettingsActions?,
  isPremiumEnabled: Boolean,
) {
  // When viewCallback is null, both lambdas do nothing, so the section still shows but its taps
  // are ignored.
  CalendarTypeSection(
    calendarType = calendarType,
    onCalendarTypeChange = { viewCallback?.selectCalendarType(it) },
    onPremiumIconClick = { viewCallback?.showPremiumSubscription() },
    isPremiumEnabled = isPremiumEnabled,
  )
}
