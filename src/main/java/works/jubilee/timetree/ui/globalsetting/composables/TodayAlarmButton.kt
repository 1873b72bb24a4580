/*
 * Shows the today alarm setting as a chevron button that opens the settings dialog through the
 * supplied callback.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class TodayAlarmButton(
    private val isPushAlertEnabled: Boolean,
    private val showTodayAlarmSettingsDialog: () -> Unit,
    private val isTodayPush: Boolean
) {
	/**
	 * The content lambda builds a TodayAlarmChevronContent from isTodayPush and runs it with the
	 * row scope, and the button's enabled state follows isPushAlertEnabled.
	 */
	@Composable
	public operator fun invoke(): Unit = ButtonWithChevron(
		title = StringResources.settings_today_alarm,
		enabled = isPushAlertEnabled,
		onClick = showTodayAlarmSettingsDialog,
		content = { TodayAlarmChevronContent(isTodayPush)(this) },
	)
}
