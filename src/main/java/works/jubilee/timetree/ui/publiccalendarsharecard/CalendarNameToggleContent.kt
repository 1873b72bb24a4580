/*
 * Builds a composable lambda for the calendar-name switch: a ToggleButton whose state is the
 * isShowingCalendarName value captured at creation, with each change passed to
 * onToggleCalendarName.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleButton

internal fun CalendarNameToggleContent(
  isShowingCalendarName: Boolean,
  onToggleCalendarName: (Boolean) -> Unit,
): @Composable () -> Unit = {
  ToggleButton(
    text = stringResource(StringResources.calendar_edit_calendar_name_hint),
    isSwitchOn = isShowingCalendarName,
    onSwitchChanged = onToggleCalendarName,
  )
}
