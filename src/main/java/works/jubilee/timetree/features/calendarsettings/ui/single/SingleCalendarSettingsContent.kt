/*
 * Renders the single-calendar settings screen from a view model's state and sends user actions
 * back to the view model or to the caller's actions object. Each state property is collected on
 * its own, so the screen recomposes whenever any of them changes. Turning on picture suggestion
 * first checks the media permission group. If that permission is missing, the screen asks for it
 * and the permission result decides the setting.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import app.calendar2.NotificationFormatter
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.gesturesDisabled
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarViewModel

@Composable
fun SingleCalendarSettingsContent(
    viewModel: SingleCalendarViewModel,
    notificationTypeStringFormatter: NotificationFormatter,
    viewCallback: SingleCalendarSettingsActions
) {
    // Despite its name, this holds the async operation state, not a permission request; its
    // Loading case drives the gesture lock below.
    val requestPerms = viewModel.collectAsState(SingleCalendarViewModel.SingleCalendarState::asyncOperation)
    // Touch input is blocked while an operation is running
    val modifier = Modifier.background(AppTheme.colors.background)
        .gesturesDisabled(requestPerms.value is Loading)
    Box(modifier = modifier) {
        val membersAsync = viewModel.collectAsState(SingleCalendarViewModel.SingleCalendarState::obveRo)
        val calendarAsync = viewModel.collectAsState(SingleCalendarViewModel.SingleCalendarState::singleCalendar)
        val state = viewModel.collectAsState()
        val context = LocalContext.current
        // The callback sets the picture-suggest flag to true only if every requested permission
        // was granted; with an empty result map, all() yields true.
        val permissionLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestMultiplePermissions()) {
            viewModel.onPicSuggestChanged(it.values.all { permission -> permission })
        }

        // Nothing is drawn inside the Box until the calendar is available, though the background
        // and gesture lock still apply.
        val calendar = calendarAsync.value ?: return@Box
        SingleCalendarSettingsContainer(
            calendarId = calendar.calendarId,
            singleCalendar = calendar,
            onPicSuggestChange = { changed ->
                if (changed && !PermissionGroup.MediaGroup.isGranted(context)) {
                    permissionLauncher.launch(PermissionGroup.MediaGroup.permissions.toTypedArray())
                } else {
                    viewModel.onPicSuggestChanged(changed)
                }
            },
            isPicSuggestEnabled = state.value.isPicSuggestEnabled,
            members = membersAsync.value(),
            calendarType =state.value.calendarType,
            calendarIsPremiumEnabled = state.value.isPremiumEnabled,
            notificationStringFormatter = { notificationType ->
                notificationTypeStringFormatter.getNotificationString(context, notificationType)
            },
            scrollTop = state.value.scrollTop,
            canShowWellaLorTooltip = viewModel::canShowWellaLorCardTooltip,
            showWellaLorTooltipVisible = state.value.isShowWellaLorTooltipVisible,
            onDismissWelroLioTooltip = {
                viewModel.dismissWelroLioTooltip()
            },
            onRetrieveLocationChanged = { isSelected ->
                viewModel.onMediaContentAttachLocationChanged(isSelected)
            },
            viewActions = viewCallback
        )
    }
}
