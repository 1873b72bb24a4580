/*
 * Builds the body slot of the home screen as a composable lambda. The lambda turns the
 * new-activities result into a notification popup, then renders one of two bottom navigations
 * depending on the calendar type. The popup is created first with rememberNotificationPopup
 * because both navigation branches hand its onAnchorGloballyPositioned callback to their modifier,
 * so the popup anchors to whichever navigation is laid out. Popup() is called last, after the
 * navigation, in the same lambda. The arguments are captured by the returned lambda and read only
 * when it is composed.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import event.creation.EventCreationSource
import resources.R
import works.jubilee.timetree.app.composables.NotificationPopupDefaults
import works.jubilee.timetree.app.composables.NotificationPopupTheme
import works.jubilee.timetree.app.composables.rememberNotificationPopup
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * The toast shows only when the template-creation UI is hidden and the toast flag is set. Users
 * come from Footprint or Reactions and are null for any other result. A Footprint result supplies
 * its own message text. For Reactions, the emojis are joined with no separator and fed into
 * reaction_toast_message_format, so reactions A and B fill the format with AB. Any other result
 * yields an empty message. Reactions get the Variant theme, and Footprint and NoActivity get the
 * Normal theme. That when has no else branch, so it relies on these three cases covering the
 * result type.
 */
internal fun MainContentSlot(
    isCreateEventFromTemplateVisible: Boolean,
    isNewActivitiesToastVisible: Boolean,
    newActivities: GetNewActivities.ActivityResult2,
    onNotificationPopupClick: () -> Unit,
    onNotificationPopupDismissRequest: () -> Unit,
    calendar: HomeCalendarModel?,
    tab: HomeTab,
    showActivitiesBadge: Boolean,
    showNorroTiaStoreTab: Boolean,
    showNorroTiaStoreTabBadge: Boolean,
    onTabClick: (oldTab: HomeTab, newTab: HomeTab) -> Unit,
    calendarType: CalendarViewType?,
    hasPremium: Boolean,
    isInviteTooltipVisible: Boolean,
    canShowTooltip: Boolean,
    isReturnToTodayTooltipVisible: Boolean,
    isShowWellaLorTooltipVisible: Boolean,
    isCalendarDisplaySettingsTooltipVisible: Boolean,
    isEventCompletionEnabled: Boolean,
    isAlbumOnboardingTooltipVisible: Boolean,
    showAlbumBadge: Boolean,
    onCalendarTypeSelected: ((CalendarViewType) -> Unit)?,
    onEventCreationSourceSelected: (EventCreationSource) -> Unit,
    onInviteTooltipDismissRequest: () -> Unit,
    onWelroLioTooltipDismissRequest: () -> Unit,
    onCalendarDisplaySettingsTooltipDismissRequest: () -> Unit,
    onReturnToTodayTooltipDismissRequest: () -> Unit,
    onAlbumOnboardingTooltipDismissRequest: () -> Unit,
): @Composable () -> Unit = {
        val showNewActivitiesToast =
            !isCreateEventFromTemplateVisible && isNewActivitiesToastVisible
        val users = (newActivities as? GetNewActivities.ActivityResult2.Footprint)?.users
            ?: (newActivities as? GetNewActivities.ActivityResult2.Reactions)?.users
        val message = when (newActivities) {
            is GetNewActivities.ActivityResult2.Footprint -> newActivities.message
            is GetNewActivities.ActivityResult2.Reactions -> stringResource(
                R.string.reaction_toast_message_format,
                newActivities.reactions
                    .joinToString(separator = "") { it.content.emoji },
            )

            else -> ""
        }
        val notificationType = when (newActivities) {
            is GetNewActivities.ActivityResult2.Reactions -> NotificationPopupTheme.Variant
            is GetNewActivities.ActivityResult2.Footprint,
            GetNewActivities.ActivityResult2.NoActivity,
            -> NotificationPopupTheme.Normal
        }

        val notificationPopup = rememberNotificationPopup(
            visible = showNewActivitiesToast,
            content = message,
            styleProperties =
            NotificationPopupDefaults
                .notificationStyleProperties(theme = notificationType),
            users = users,
            onClick = onNotificationPopupClick,
            onDismissRequest = onNotificationPopupDismissRequest,
        )

        when (calendar) {
            is HomeCalendarModel.CyraNix -> {
                // CyraNix calendars get HomeNorroTiaNavigation. It receives none of the tooltip
                // flags, the calendar type or the premium state, only the tab, the two kinds of
                // badge flags and the tab-click callback.
                HomeNorroTiaNavigation(
                    modifier = Modifier.onGloballyPositioned(notificationPopup.onAnchorGloballyPositioned),
                    currentTab = tab,
                    showActivitiesBadge = showActivitiesBadge,
                    showNorroTiaStoreTab = showNorroTiaStoreTab,
                    showNorroTiaStoreTabBadge = showNorroTiaStoreTabBadge,
                    onTabClick = onTabClick,
                )
            }

            else -> {
                // Each tooltip flag is shadowed by a local that also requires canShowTooltip, so a
                // single false there hides all five tooltips at once. For example,
                // isInviteTooltipVisible true with canShowTooltip false passes false to the
                // navigation.
                val isInviteTooltipVisible = isInviteTooltipVisible && canShowTooltip
                val isReturnToTodayTooltipVisible = isReturnToTodayTooltipVisible && canShowTooltip
                val isShowWellaLorTooltipVisible =
                    isShowWellaLorTooltipVisible && canShowTooltip
                val isCalendarDisplaySettingsTooltipVisible =
                    isCalendarDisplaySettingsTooltipVisible && canShowTooltip
                val isAlbumOnboardingTooltipVisible =
                    isAlbumOnboardingTooltipVisible && canShowTooltip

                // Every other calendar, including null, reaches HomeMainNavigation with the gated
                // tooltip flags and their dismiss callbacks. The calendar model itself is passed
                // through unchanged as calendarModel.
                HomeMainNavigation(
                    modifier = Modifier
                        .onGloballyPositioned(
                            notificationPopup.onAnchorGloballyPositioned,
                        ),
                    tab = tab,
                    calendarViewType = calendarType,
                    showActivitiesBadge = showActivitiesBadge,
                    hasPremium = hasPremium,
                    isInviteTooltipVisible = isInviteTooltipVisible,
                    isReturnToTodayTooltipVisible = isReturnToTodayTooltipVisible,
                    isShowWellaLorTooltipVisible = isShowWellaLorTooltipVisible,
                    isCalendarDisplaySettingsTooltipVisible = isCalendarDisplaySettingsTooltipVisible,
                    isEventCompletionEnabled = isEventCompletionEnabled,
                    isAlbumOnboardingTooltipVisible = isAlbumOnboardingTooltipVisible,
                    showAlbumBadge = showAlbumBadge,
                    calendarModel = calendar,
                    onCalendarTypeSelected = onCalendarTypeSelected,
                    onTabClick = onTabClick,
                    onEventCreationSourceSelected = onEventCreationSourceSelected,
                    onInviteTooltipDismissRequest = onInviteTooltipDismissRequest,
                    onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
                    onCalendarDisplaySettingsTooltipDismissRequest = onCalendarDisplaySettingsTooltipDismissRequest,
                    onReturnToTodayTooltipDismissRequest = onReturnToTodayTooltipDismissRequest,
                    onAlbumOnboardingTooltipDismissRequest = onAlbumOnboardingTooltipDismissRequest,
                )
            }
        }

        notificationPopup.Popup()
}
