/*
 * Builds the share-card settings switch that shows or hides the owner name.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources as Strings
import works.jubilee.timetree.app.composables.section.ToggleSwitch

/**
 * Returns a composable lambda that holds the checked state it was given. Each change is reported
 * through onToggleOwnerName, so the caller must build a new lambda to show the new state.
 */
internal fun OwnerNameToggle(
    isShowingOwnerName: Boolean,
    onToggleOwnerName: (Boolean) -> Unit,
): @Composable () -> Unit = {
        ToggleSwitch(
            text = stringResource(Strings.sharecard_settings_section_owner_name),
            checked = isShowingOwnerName,
            onToggleChanged = onToggleOwnerName,
        )
}
