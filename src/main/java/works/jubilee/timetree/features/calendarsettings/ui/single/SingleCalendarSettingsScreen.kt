package works.jubilee.timetree.features.calendarsettings.ui.single

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlin.math.abs
import kotlin.random.Random
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.features.calendarsettings.composables.single.MemberInviteButton
import works.jubilee.timetree.features.calendarsettings.domain.CalendarDisplayInfo
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel
import works.jubilee.timetree.data.state.CalendarType
import app.resources4.StringResources
import app.calendar2.NotificationFormatter as NotificationTypeStringFormatter
import org.threeten.bp.Instant

/**
 * This is the entry point. It wraps the content in the app theme, so everything below it uses
 * ThemeVariant.Variant.
 */
@Composable
fun SingleCalendarSettingsScreen(
    viewModel: SingleCalendarSettingsViewModel,
    viewCallback: SingleCalendarSettingsActions,
    notificationTypeStringFormatter: NotificationTypeStringFormatter,
) {
    AppTheme(themeVariant = ThemeVariant.Variant) {
        SingleCalendarSettingsScreenContent(
            viewModel = viewModel,
            notificationTypeStringFormatter = notificationTypeStringFormatter,
            viewCallback = viewCallback,
        )
    }
}

/**
 * This builds the settings list from one SingleCalendar snapshot. Every action goes through
 * viewCallback, so with a null callback the rows do nothing. Only the rename dialog still opens
 * and closes.
 */
@Composable
fun SingleCalendarSettingsContainer(
    calendarId: Long,
    singleCalendar: SingleCalendar,
    obveRo: List<CalendarUserDomainModel>?,
    calendarType: CalendarType,
    isPremiumEnabled: Boolean,
    notificationTypeStringFormatter: (NotificationType) -> String,
    scrollTop: Long = 0L,
    showNewActivitiesBadge: Boolean,
    showNewActivitiesSection: Boolean,
    canShowWellaLorSection: suspend () -> Boolean = { false },
    welroLioTooltipVisible: Boolean,
    onWelroLioTooltipDismissRequest: () -> Unit,
    viewCallback: SingleCalendarSettingsActions? = null,
) {
    val calendarName = singleCalendar.name
    val calendarUser = singleCalendar.calendarUserDomainModel
    val customProfile = singleCalendar.isCalendarProfileEnabled
    val notificationsEnabled = singleCalendar.isNotificationEnabled
    val customNotificationType = singleCalendar.customNotificationType


    var openCalendarNameChangeDialog by remember { mutableStateOf(value = false) }

    val lazyListState = rememberLazyListState()

    // Scroll back to the top whenever scrollTop changes
    LaunchedEffect(key1 = scrollTop) {
        // LaunchedEffect also runs on first composition, so the list animates to item 0 when the
        // screen appears, even with the default scrollTop of 0L. Only a different value triggers
        // it again.
        lazyListState.animateScrollToItem(index = 0)
    }

    // The producer has no keys, so canShowWellaLorSection is called once while this stays in
    // composition. A new lambda passed on recomposition is not called. The default lambda yields
    // false.
    val showWellaLor by produceState(
        initialValue = false,
    ) {
        value = canShowWellaLorSection()
    }

    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // When shown, new activities is always the first item, above the member list.
        if (showNewActivitiesSection) {
            item {
                NewActivitiesSection(
                    hasNewActivities = showNewActivitiesBadge,
                    onClicked = {
                        viewCallback?.onNewActivitiesSectionClicked()
                    },
                )
            }
        }

        item {
            MemberListSection(
                maybeMembers = obveRo,
                welroLioTooltipVisible = welroLioTooltipVisible,
                onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
                onMemberListClick = {
                    viewCallback?.openAllMembers(calendarId)
                },
                onInviteClick = {
                    viewCallback?.openMemberInviteSettings(calendarId)
                },
            )
        }

        item {
            CalendarInfoSection(
                calendarName = calendarName,
                isEditingName = false,
                coverImage = singleCalendar.coverImage,
                onCalendarNameClick = { openCalendarNameChangeDialog = true },
                onCoverImageClick = {
                    viewCallback?.openCoverImageOptions(calendarId)
                },
            )
        }

        // This stays hidden until the suspend check returns true, so the section can appear after
        // the first frame and push the items below it down.
        if (showWellaLor) {
            item {
                WelroLioSection(
                    onClicked = {
                        viewCallback?.openWelroLioSettings(calendarId)
                    },
                )
            }
        }

        item {
            CalendarTypeSection(
                calendarType = calendarType,
                isPremiumEnabled = isPremiumEnabled,
                onClicked = { viewCallback?.onCalendarTypeSectionClicked() },
            )
        }

        item {
            // Premium state here only controls the badge on the pin row. The click handler is the
            // same in both cases.
            EventPriorityPinSection(
                pinsWithBadge = isPremiumEnabled,
                onClicked = { viewCallback?.onEventPriorityPinClicked(calendarId) },
            )
        }

        item {
            CalendarProfileSection(
                calendarUser = calendarUser,
                customProfile = customProfile,
                onToggleCustomProfile = { enabled ->
                    viewCallback?.toggleCustomProfile(calendarId, enabled)
                },
                onProfileClick = {
                    viewCallback?.openCalendarProfileSettings(calendarId)
                },
            )
        }

        item {
            NotificationSettingsSection(
                notificationsEnabled = notificationsEnabled,
                customNotificationType = customNotificationType,
                notificationTypeStringFormatter = notificationTypeStringFormatter,
                onToggleNotification = { enabled ->
                    viewCallback?.toggleCustomNotification(calendarId, enabled)
                },
                onNotificationClicked = {
                    viewCallback?.openCustomNotificationSettings(calendarId)
                },
                onOpenDeviceNotificationsClicked = {
                    viewCallback?.openDeviceSettings()
                },
            )
        }

        item {
            LabelManagementSection(
                onLabelManagementClick = {
                    viewCallback?.openLabelsManagement(calendarId)
                },
            )
        }
        item {
            OtherActionsSection(
                isSoleUser = obveRo?.size == 1,
                onCopyEventsFromOSCalendarClick = {
                    viewCallback?.onCopyEventsFromOSCalendarClicked(calendarId)
                },
                onLeaveCalendarClick = {
                    viewCallback?.leaveCalendar(calendarId)
                },
            )
        }
    }
    // The dialog sits outside the LazyColumn, and its open flag is remembered in this composable.
    // Scrolling the rename row out of view therefore does not close it.
    if (openCalendarNameChangeDialog) {
        ShowChangeCalendarNameDialog(
            currentName = calendarName,
            maxLength = 20,
            onDismiss = {
                openCalendarNameChangeDialog = false
            },
            onConfirm = { newName ->
                viewCallback?.changeCalendarName(newName)
                openCalendarNameChangeDialog = false
            },
        )
    }
}

@Composable
private fun CalendarInfoSection(
    calendarName: String,
    isEditingName: Boolean,
    coverImage: Uri? = null,
    onCalendarNameClick: (name: String) -> Unit,
    onCoverImageClick: (coverImage: Uri) -> Unit,
) {
    SectionWithTitle(
        sectionTitle = StringResources.calendar_settings_calendar_info_section_title,
    ) {
        item {
            CalendarNameButtonContent(
                calendarName = calendarName,
                isEditingName = isEditingName,
                onClickCalendarName = onCalendarNameClick,
            )
        }
        item {
            CoverImageButtonContent(
                coverImage = coverImage,
                onClickCoverImage = onCoverImageClick,
            )
        }
    }
}

@Composable
private fun CalendarProfileSection(
    calendarUser: RealUser,
    customProfile: Boolean,
    onToggleCustomProfile: (customProfile: Boolean) -> Unit,
    onProfileClick: () -> Unit,
) {
    SectionWithTitle(
        sectionTitle = stringResource(StringResources.calendar_settings_general_section_title),
    ) {
        item {
            CustomProfileToggleContent(
                enabled = customProfile,
                onToggled = onToggleCustomProfile,
            )
        }
        // The profile button is only shown while the custom profile is enabled
        item(visible = { customProfile }) {
            CalendarUserProfileContent(
                calendarUserDomainModel = calendarUser,
                onProfileClicked = onProfileClick,
            )
        }
    }
}

@Composable
private fun MemberListSection(
    maybeMembers: List<CalendarUserDomainModel>?,
    welroLioTooltipVisible: Boolean,
    onWelroLioTooltipDismissRequest: () -> Unit,
    onMemberListClick: () -> Unit,
    onInviteClick: () -> Unit,
) {
    // While the member list is null, the titled section is skipped entirely, but the invite button
    // below is still shown.
    maybeMembers?.let { members ->
        SectionWithTitle(
            sectionTitle = stringResource(
                StringResources.calendar_settings_member_list_section_title_format,
                members.size,
            ),
        ) {
            item {
                MemberListContent(
                    obveRo = members,
                    showTooltip = welroLioTooltipVisible,
                    onDismissTooltip = onWelroLioTooltipDismissRequest,
                    onClicked = onMemberListClick,
                )
            }
        }
    }
    // This is outside the let block, so invite stays reachable whether or not members have loaded.
    MemberInviteButton(
        modifier = Modifier
            .padding(top = 16.dp),
        onClicked = onInviteClick,
    )
}

@Composable
private fun LabelManagementSection(
    onLabelManagementClick: () -> Unit,
) {
    Section {
        item {
            LabelManagementButtonContent(onLabelManagementClicked = onLabelManagementClick)
        }
    }
}

@Composable
private fun NotificationSettingsSection(
    notificationsEnabled: Boolean,
    customNotificationType: NotificationType,
    notificationTypeStringFormatter: (NotificationType) -> String,
    onToggleNotification: (notificationsEnabled: Boolean) -> Unit,
    onNotificationClicked: () -> Unit,
    onOpenDeviceNotificationsClicked: () -> Unit,
) {
    Section {
        item {
            NotificationToggleContent(
                enabled = notificationsEnabled,
                onToggled = onToggleNotification,
            )
        }
        // The custom notification type row is shown only while notifications are on. The device
        // settings row below stays visible either way.
        item(visible = { notificationsEnabled }) {
            CustomNotificationButtonContent(
                notificationTypeStringFormatter = notificationTypeStringFormatter,
                customNotificationType = customNotificationType,
                onNotificationClicked = onNotificationClicked,
            )
        }
        item {
            DeviceNotificationSettingsContent(onClicked = onOpenDeviceNotificationsClicked)
        }
    }
}

@Composable
private fun OtherActionsSection(
    isSoleUser: Boolean,
    onCopyEventsFromOSCalendarClick: () -> Unit,
    onLeaveCalendarClick: () -> Unit,
) {
    Section {
        item {
            CopyOsEventsButtonContent(onClicked = onCopyEventsFromOSCalendarClick)
        }
        item {
            OtherActionsThemedContent(
                isSoleUser = isSoleUser,
                onLeaveCalendarClick = onLeaveCalendarClick,
            )
        }
    }
}

@Composable
fun ShowChangeCalendarNameDialog(
    currentName: String,
    maxLength: Int,
    onDismiss: () -> Unit,
    onConfirm: (newName: String) -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnClickOutside = false),
    ) {
        Surface(shape = RoundedCornerShape(12.dp)) {
            ChangeCalendarNameDialogContent(
                currentName = currentName,
                maxLength = maxLength,
                onDismiss = onDismiss,
                onConfirm = onConfirm,
            )
        }
    }
}

/**
 * Even ids get a cover image and odd ids get none. For example, id 2 has a cover and id 3 does
 * not, so a list of samples shows both layouts.
 */
private fun createSampleCalendar(id: Long): CalendarDisplayInfo.TimeTreeCalendar {
    val coverImage = if (id % 2 == 0L) ImageUri(thumbnailUrl = "foo", originalUrl = "foo") else null
    return CalendarDisplayInfo.TimeTreeCalendar(id, "Calendar $id", true, coverImage, true)
}

@Composable
fun ChangeCalendarNameDialogPreview() {
    AppTheme(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        isPreview = true,
        themeVariant = ThemeVariant.Variant,
    ) {
        ChangeCalendarNameDialogPreviewContent()
    }
}

@Composable
private fun SingleCalendarSettingsScreenPreview() {
    AppTheme(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        isPreview = true,
        themeVariant = ThemeVariant.Variant,
    ) {
        SingleCalendarSettingsScreenPreviewContent()
    }
}

/**
 * This builds a preview member. Its id is random on every call, so it is not stable across calls
 * or runs. calendarId defaults to -1 unless one is given.
 */
private fun createSampleUser(
    name: String,
    calendarId: Long = -1,
): RealUser {
    return RealUser(
        id = abs(Random.nextLong()),
        calendarId = calendarId,
        name = name,
        profileStatus = "One word",
        role = CalendarUserDomainModel.Role.Member,
        canCreateLabel = true,
        relationshipType = null,
        shouldShowInviteButton = false,
        createdAt = Instant.MIN,
        profileImage = null,
    )
}
