/*
 * Picks the trailing label for the today alarm button from the isTodayPush flag and draws it
 * inside the button's row.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import androidx.compose.foundation.layout.RowScope

internal class TodayAlarmChevronContent(
    private val isTodayPush: Boolean
) {
	@Composable
	operator fun invoke(scope: RowScope) {
		// When isTodayPush is true the enabled title is used, and when it is false the disabled
		// title is used.
		val todayAlarmTitle = if (isTodayPush) {
			stringResource(StringResources.today_alarm_enabled_title)
		} else {
			stringResource(StringResources.today_alarm_disabled_title)
		}
		// The RowScope from ButtonWithChevron is passed on so that TodayAlarmText is drawn within
		// that row.
		TodayAlarmText(scope, todayAlarmTitle)
	}
}
