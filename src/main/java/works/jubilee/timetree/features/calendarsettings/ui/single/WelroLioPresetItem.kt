/*
 * Renders WelroLioPresetSection and forwards its create click, with calendarId, to the actions
 * object; a null viewCallback makes the click do nothing.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.obvero.ui.WelroLioPresetSection
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

@Composable
private fun WelroLioPresetItem(
  viewCallback: SingleCalendarSettingsActions?,
  calendarId: Long,
) {
  WelroLioPresetSection(
    onCreateWelroLioClick = { viewCallback?.createWelroLio(calendarId = calendarId) },
  )
}
