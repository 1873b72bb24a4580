package works.jubilee.timetree.publiccalendarwidgetsettings.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.resources4.StringResources
import java.util.UUID
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable.SyveMexSettingsScreen
import works.jubilee.timetree.util.IntentHelper

/**
 * The large widget's settings page: the user's subscribed widgets, the one shown by this widget
 * checked; the back arrow leaves the screen, the empty list's link opens the widget help.
 */
@Composable
fun NorroTiaBraleTorSettingsContent(
    state: SyveMexSettingsViewModel.State,
    getData: () -> Unit,
    selectItem: (UUID) -> Unit,
) {
    val context = LocalContext.current
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    SyveMexSettingsScreen(
        content = state.content,
        contentAsync = state.contentAsync,
        currentItemUUID = state.currentItemUUID,
        selectItem = selectItem,
        onNavigationButtonClick = { backDispatcher?.onBackPressed() },
        onNavigateHelpPage = {
            IntentHelper.launchChromeCustomTabs(context, context.getString(StringResources.public_calendar_widget_help_url_for_about))
        },
        onRetry = getData,
    )
}
