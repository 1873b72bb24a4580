/*
 * Renders the single-calendar settings screen from the view model's state: a full-screen box whose
 * gestures are turned off during a loading operation, holding the settings container once a
 * calendar is present. Single fields and the whole state are collected from the view model, then
 * passed into SingleCalendarSettingsContainer along with a formatter lambda bound to the current
 * context, the view callback, and view-model calls for the WellaLor check and tooltip dismissal.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.calendar2.NotificationFormatter as NotificationTypeStringFormatter
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions as SingleCalendarSettingsViewCallback
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel
import works.jubilee.timetree.core.compose.gesturesDisabled
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState

/**
 * The viewCallback type here is SingleCalendarSettingsActions under the
 * SingleCalendarSettingsViewCallback alias from the imports.
 */
internal class SingleCalendarSettingsScreenContent(
    private val viewModel: SingleCalendarSettingsViewModel,
    private val notificationTypeStringFormatter: NotificationTypeStringFormatter,
    private val viewCallback: SingleCalendarSettingsViewCallback?,
) {

    val content: @Composable () -> Unit = {
        val asyncOperation by viewModel.collectAsState(
            SingleCalendarSettingsViewModel.State::asyncOperation,
        )
        // Touch input is blocked while an operation is loading
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .gesturesDisabled(asyncOperation is Loading),
            contentAlignment = Alignment.TopStart,
        ) {
            val obveRo by viewModel.collectAsState(
                SingleCalendarSettingsViewModel.State::obveRo,
            )
            val singleCalendar by viewModel.collectAsState(
                SingleCalendarSettingsViewModel.State::singleCalendar,
            )
            // Collecting the full state makes this block recompose on any state change; it
            // supplies the calendar type, premium, scroll, badge and tooltip flags.
            val screenState by viewModel.collectAsState()
            // The context is read here, during composition, because the formatter lambda needs it
            // later and cannot read LocalContext itself.
            val context = LocalContext.current

            // Nothing is drawn inside the box while singleCalendar is null; the calendar id comes
            // from the calendar itself.
            singleCalendar?.let { singleCalendar ->
                SingleCalendarSettingsContainer(
                    calendarId = singleCalendar.calendarId,
                    singleCalendar = singleCalendar,
                    obveRo = obveRo.invoke(),
                    calendarType = screenState.calendarType,
                    isPremiumEnabled = screenState.isPremiumEnabled,
                    notificationTypeStringFormatter = { notificationType ->
                        notificationTypeStringFormatter.getNotificationString(
                            context,
                            notificationType,
                        )
                    },
                    scrollTop = screenState.scrollTop,
                    showNewActivitiesBadge = screenState.showNewActivitiesBadge,
                    showNewActivitiesSection = screenState.canShowNewActivitiesSection,
                    canShowWellaLorSection = viewModel::canShowWellaLor,
                    welroLioTooltipVisible = screenState.isShowWellaLorTooltipVisible,
                    onWelroLioTooltipDismissRequest = { viewModel.dismissWelroLioTooltip() },
                    viewCallback = viewCallback,
                )
            }
        }
    }
}
