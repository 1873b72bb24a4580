/*
 * Holds reusable composable lambdas: two button labels that show localized cancel and OK text in
 * the theme's button typography, and two fixed-content renderings, one of the single-calendar
 * settings screen filled with sample calendar, owner and member data, and one of the
 * calendar-rename dialog. Every callback inside them is empty, so they draw UI but react to
 * nothing.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar

internal object SingleCalendarSettingsComposableSingletons {
    /**
     * The RowScope receiver lets this label be passed to any slot that expects row content, such
     * as a button's content.
     */
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.cancel),
            style = AppTheme.typography.button
        )
    }
    val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.ok),
            style = AppTheme.typography.button
        )
    }
    /**
     * Seven sample members are created; the formatter just calls toString on its argument.
     */
    val lambda_4: @Composable () -> Unit = {
        SingleCalendarSettingsContainer(
            -1L,
            SingleCalendar(
                createTimeTreeCalendar(1L),
                createRealUser("Myself", -1L),
                NotificationType.ReceiveAll
            ),
            false,
            listOf(
                createMember("Member1"),
                createMember("Member2"),
                createMember("Member3"),
                createMember("Member4"),
                createMember("Member5"),
                createMember("Member6"),
                createMember("Member7")
            ),
            CalendarViewType.MONTHLY,
            false,
            { it.toString() },
            isLoading = false,
            onBackClick = {},
            onPushNotificationCheckedChange = {},
            onBadgeCheckedChange = {}
        )
    }
    /**
     * "Current name" has 12 characters, so it starts under the 20-character limit.
     */
    val lambda_5: @Composable () -> Unit = {
        ShowChangeCalendarNameDialog(
            currentName = "Current name",
            maxCharCount = 20,
            onClickOk = {},
            onDismiss = {}
        )
    }
}
