/*
 * Builds a composable lambda for the owner-name switch: a ToggleButton showing the
 * isShowingOwnerName value captured at creation, with each switch change sent to
 * onToggleOwnerName.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleButton

internal fun OwnerNameToggleContent(
  isShowingOwnerName: Boolean,
  onToggleOwnerName: (Boolean) -> Unit,
): @Composable () -> Unit = {
  ToggleButton(
    text = stringResource(StringResources.sharecard_settings_section_owner_name),
    isSwitchOn = isShowingOwnerName,
    onSwitchChanged = onToggleOwnerName,
  )
}
