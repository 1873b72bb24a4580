package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resource2.StringResourceIds
import works.jubilee.timetree.app.composables.section.ToggleButton

/**
 * Holds no state of its own. The switch value comes from isShowingCalendarName, and changes go to
 * onToggleCalendarName.
 */
internal fun CalendarNameToggleContent(
  isShowingCalendarName: Boolean,
  onToggleCalendarName: (Boolean) -> Unit,
): @Composable () -> Unit = {
  ToggleButton(
    text = stringResource(StringResourceIds.calendar_edit_calendar_name_hint),
    isSwitchOn = isShowingCalendarName,
    onSwitchChanged = onToggleCalendarName,
  )
}
