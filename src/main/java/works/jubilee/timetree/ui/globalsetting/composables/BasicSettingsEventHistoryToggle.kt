/*
 * Shows the event history setting as a labelled toggle switch whose checked state is passed in and
 * whose changes go to the caller's callback.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ToggleSwitch

internal class BasicSettingsEventHistoryToggle(
    private val isEventHistoryEnabled: Boolean,
    private val onToggleIsEventHistoryEnabled: (Boolean) -> Unit
) {
	/**
	 * The checked value is fixed for each instance, so a change only shows once a new instance is
	 * built with the updated flag.
	 */
	@Composable
	public operator fun invoke(): Unit = ToggleSwitch(
		text = stringResource(StringResources.settings_event_history),
		checked = isEventHistoryEnabled,
		onToggleChanged = onToggleIsEventHistoryEnabled,
	)
}
