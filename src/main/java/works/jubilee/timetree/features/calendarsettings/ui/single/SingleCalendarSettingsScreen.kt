/*
 * Builds the settings screen for one calendar with Jetpack Compose. SingleCalendarSettingsScreen
 * applies the app theme and hands the view model, actions and formatter to a screen-content
 * object. SingleCalendarSettingsContainer takes calendar data that is already loaded and lays it
 * out as a scrolling column of sections. Each section is a private composable that gets plain
 * values and click lambdas. Those lambdas forward to the optional SingleCalendarSettingsActions,
 * mostly with the calendar id, so without actions the screen still renders but most clicks do
 * nothing. The only local state is the rename-dialog flag, the list scroll position and the
 * WelroLio visibility, which is computed in the background.
 */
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
import works.jubilee.timetree.data.state.CalendarViewType as CalendarType
import works.jubilee.timetree.features.calendarsettings.composables.CalendarTypeSection
import works.jubilee.timetree.features.calendarsettings.composables.NewActivitiesSection
import works.jubilee.timetree.features.calendarsettings.composables.single.EventPriorityPinSection
import works.jubilee.timetree.obvero.ui.WelroLioPresetSection
import app.resources4.StringResources
import app.calendar2.NotificationFormatter as NotificationTypeStringFormatter
import org.threeten.bp.Instant

/**
 * Wraps everything in AppTheme with ThemeVariant.Variant, then builds a
 * SingleCalendarSettingsScreenContent from the three arguments and renders it through its
 * content() call. The arguments are passed by name, so their order here does not matter.
 */
@Composable
internal fun SingleCalendarSettingsScreen(
    viewModel: SingleCalendarSettingsViewModel,
    viewCallback: SingleCalendarSettingsActions,
    notificationTypeStringFormatter: NotificationTypeStringFormatter,
) {
    AppTheme(themeVariant = ThemeVariant.Variant) {
        SingleCalendarSettingsScreenContent(
            viewModel = viewModel,
            notificationTypeStringFormatter = notificationTypeStringFormatter,
            viewCallback = viewCallback,
        ).content()
    }
}

/**
 * Every calendar value shown comes from the parameters, so when the calendar changes, the caller
 * must pass a new SingleCalendar to trigger recomposition. scrollTop defaults to 0L, and callers
 * pass a different value to request a scroll. obveRo may be null, which hides the member header
 * and makes isSoleUser false.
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
    // These values are read again on every recomposition, and the rename dialog gets calendarName
    // as its starting text.
    val calendarName = singleCalendar.name
    val calendarUser = singleCalendar.calendarUserDomainModel
    val customProfile = singleCalendar.isCalendarProfileEnabled
    val notificationsEnabled = singleCalendar.isNotificationEnabled
    val customNotificationType = singleCalendar.customNotificationType


    // The flag survives recomposition but resets when this leaves composition. Only the name row
    // sets it, and both dialog outcomes clear it.
    var openCalendarNameChangeDialog by remember { mutableStateOf(value = false) }

    val lazyListState = rememberLazyListState()

    // Scroll back to the top whenever scrollTop changes
    LaunchedEffect(key1 = scrollTop) {
        // The effect also runs on first composition, so entering the screen animates to item 0,
        // and passing the same scrollTop twice does not scroll again. Item 0 is the new-activities
        // row when that section is shown, and the member list otherwise.
        lazyListState.animateScrollToItem(index = 0)
    }

    // The producer has no keys, so canShowWellaLorSection is called once while this stays in
    // composition. A new lambda passed on recomposition is not called. The default lambda yields
    // false.
    val showWellaLor by produceState(
        initialValue = false,
    ) {
        // Until this suspend call returns, showWellaLor stays false, so the preset row appears
        // later and pushes the rows below it down.
        value = canShowWellaLorSection()
    }

    // Rows follow the order below, with 16dp side padding and 16dp gaps. Only the new-activities
    // row and the WelroLio row are conditional, and the rest are always emitted.
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (showNewActivitiesSection) {
            item {
                NewActivitiesSection(
                    showNewActivitiesBadge = showNewActivitiesBadge,
                    // The built actions have no new-activities member; nothing sets canShowNewActivitiesSection.
                    onClick = {},
                )
            }
        }

        // This item also holds the invite button, so it always draws something, even when obveRo
        // is null.
        item {
            MemberListSection(
                maybeMembers = obveRo,
                welroLioTooltipVisible = welroLioTooltipVisible,
                onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
                onMemberListClick = {
                    viewCallback?.showMemberList(calendarId)
                },
                onInviteClick = {
                    viewCallback?.inviteNewMembers(calendarId)
                },
            )
        }

        item {
            // isEditingName is fixed to false here, and renaming goes through the dialog instead.
            // Both click lambdas ignore their arguments: the cover click reports only whether
            // coverImageUri is non-null, and the name click only opens the dialog.
            CalendarInfoSection(
                calendarName = calendarName,
                isEditingName = false,
                coverImage = singleCalendar.coverImageUri?.getThumbnailUrl(),
                onCalendarNameClick = { openCalendarNameChangeDialog = true },
                onCoverImageClick = {
                    viewCallback?.selectCoverImage(calendarId, singleCalendar.coverImageUri != null)
                },
            )
        }

        // Reads the state produced above, so this row can appear after the first frame but never
        // hides again once shown during this composition.
        if (showWellaLor) {
            item {
                WelroLioPresetSection(
                    onAddWelroLio = {
                        viewCallback?.createWelroLio(calendarId)
                    },
                )
            }
        }

        item {
            // isPremiumEnabled is only passed through. The selected type and the upsell request
            // are forwarded to the actions unchanged, with no check in this function.
            CalendarTypeSection(
                currentCalendarType = calendarType,
                isPremiumEnabled = isPremiumEnabled,
                onCalendarTypeSelected = { viewCallback?.selectCalendarType(it) },
                showPremiumSubscription = { viewCallback?.showPremiumSubscription() },
            )
        }

        item {
            EventPriorityPinSection(
                isPremiumEnabled = isPremiumEnabled,
                onClick = { viewCallback?.showEventPriorityPin(calendarId) },
            )
        }

        item {
            // The toggle only reports the new value. The profile row below follows customProfile
            // from the next SingleCalendar the caller passes, not the toggle press itself.
            CalendarProfileSection(
                calendarUser = calendarUser,
                customProfile = customProfile,
                onToggleCustomProfile = { enabled ->
                    viewCallback?.toggleCustomProfile(calendarId, enabled)
                },
                onProfileClick = {
                    viewCallback?.editCustomProfile(calendarId)
                },
            )
        }

        item {
            // As with the profile toggle, the custom-type row shows or hides only once the caller
            // passes an updated notificationsEnabled.
            NotificationSettingsSection(
                notificationsEnabled = notificationsEnabled,
                customNotificationType = customNotificationType,
                notificationTypeStringFormatter = notificationTypeStringFormatter,
                onToggleNotification = { enabled ->
                    viewCallback?.toggleNotification(calendarId, enabled)
                },
                onNotificationClicked = {
                    viewCallback?.manageNotifications(calendarId)
                },
                onOpenDeviceNotificationsClicked = {
                    viewCallback?.openDeviceNotifications()
                },
            )
        }

        item {
            LabelManagementSection(
                onLabelManagementClick = {
                    viewCallback?.manageLabels(calendarId)
                },
            )
        }
        item {
            // isSoleUser is true only when exactly one member is known. A null list or an empty
            // list both give false.
            OtherActionsSection(
                isSoleUser = obveRo?.size == 1,
                onCopyEventsFromOSCalendarClick = {
                    viewCallback?.copyEventsFromOSCalendar(calendarId)
                },
                onLeaveCalendarClick = {
                    viewCallback?.leaveCalendar(calendarId)
                },
            )
        }
    }
    // Composed only while the flag is set, and drawn in its own dialog window above the list. The
    // name limit is fixed at 20 here. Confirm sends the new name without calendarId, unlike the
    // other actions, and then closes. If viewCallback is null, the dialog still closes but nothing
    // is sent.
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

/**
 * Groups the name button and the cover-image button under the calendar-info title.
 */
@Composable
private fun CalendarInfoSection(
    calendarName: String,
    isEditingName: Boolean,
    coverImage: Uri? = null,
    onCalendarNameClick: (name: String) -> Unit,
    onCoverImageClick: (coverImage: Uri?) -> Unit,
) {
    SectionWithTitle(
        title = StringResources.calendar_settings_calendar_info_section_title,
    ) {
        // Each ...Content call returns a value that the trailing () invokes inside the item. The
        // same pattern is used for every row in this file.
        item {
            CalendarNameButtonContent(
                calendarName = calendarName,
                isEditingName = isEditingName,
                onCalendarNameClick = onCalendarNameClick,
            )()
        }
        item {
            // Only this row is handed the enclosing receiver as sectionScope.
            CoverImageButtonContent(
                sectionScope = this,
                coverImage = coverImage,
                onCoverImageClick = onCoverImageClick,
            )()
        }
    }
}

/**
 * The toggle row is always shown. The profile row below it uses the section's animatedVisibility,
 * driven by the customProfile value passed in.
 */
@Composable
private fun CalendarProfileSection(
    calendarUser: RealUser,
    customProfile: Boolean,
    onToggleCustomProfile: (customProfile: Boolean) -> Unit,
    onProfileClick: () -> Unit,
) {
    SectionWithTitle(
        title = stringResource(StringResources.calendar_settings_general_section_title),
    ) {
        item {
            CustomProfileToggleContent(
                customProfile = customProfile,
                onToggleCustomProfile = onToggleCustomProfile,
            )()
        }
        // The profile button is only shown while the custom profile is enabled
        item(animatedVisibility = { customProfile }) {
            CalendarUserProfileContent(
                calendarUser = calendarUser,
                onProfileClick = onProfileClick,
            )()
        }
    }
}

/**
 * The header and list render only when maybeMembers is non-null. The title format gets the member
 * count, so three members fill its argument with 3.
 */
@Composable
private fun MemberListSection(
    maybeMembers: List<CalendarUserDomainModel>?,
    welroLioTooltipVisible: Boolean,
    onWelroLioTooltipDismissRequest: () -> Unit,
    onMemberListClick: () -> Unit,
    onInviteClick: () -> Unit,
) {
    maybeMembers?.let { members ->
        SectionWithTitle(
            title = stringResource(
                StringResources.calendar_settings_member_list_section_title_format,
                members.size,
            ),
        ) {
            item {
                MemberListContent(
                    members = members,
                    welroLioTooltipVisible = welroLioTooltipVisible,
                    onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
                    onMemberListClick = onMemberListClick,
                )()
            }
        }
    }
    // Emitted in every case: 16dp below the member section, or alone with the same top padding
    // when members are unknown.
    MemberInviteButton(
        modifier = Modifier
            .padding(top = 16.dp),
        onClick = onInviteClick,
    )
}

/**
 * An untitled section with a single row that forwards the label-management click.
 */
@Composable
private fun LabelManagementSection(
    onLabelManagementClick: () -> Unit,
) {
    Section {
        item {
            LabelManagementButtonContent(onLabelManagementClick = onLabelManagementClick)()
        }
    }
}

/**
 * Three rows in an untitled section. The device-notification row stays visible even with
 * notifications off, so the system settings stay reachable.
 */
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
                notificationsEnabled = notificationsEnabled,
                onToggleNotification = onToggleNotification,
            )()
        }
        // customNotificationType is passed even while the row is hidden, so it always needs a
        // value.
        item(animatedVisibility = { notificationsEnabled }) {
            CustomNotificationButtonContent(
                notificationTypeStringFormatter = notificationTypeStringFormatter,
                customNotificationType = customNotificationType,
                onNotificationClicked = onNotificationClicked,
            )()
        }
        item {
            DeviceNotificationSettingsContent(onOpenDeviceNotificationsClicked = onOpenDeviceNotificationsClicked)()
        }
    }
}

/**
 * The copy row is always shown. The second row gets isSoleUser and the leave callback, and how it
 * uses them is decided inside OtherActionsThemedContent.
 */
@Composable
private fun OtherActionsSection(
    isSoleUser: Boolean,
    onCopyEventsFromOSCalendarClick: () -> Unit,
    onLeaveCalendarClick: () -> Unit,
) {
    Section {
        item {
            CopyOsEventsButtonContent(onCopyEventsFromOSCalendarClick = onCopyEventsFromOSCalendarClick)()
        }
        item {
            OtherActionsThemedContent(
                isSoleUser = isSoleUser,
                onLeaveCalendarClick = onLeaveCalendarClick,
            )()
        }
    }
}

/**
 * Tapping outside does not close this modal rename dialog. Back press still calls onDismiss,
 * because DialogProperties keeps dismissOnBackPress at its default of true. This wrapper adds only
 * the rounded 12dp surface and passes maxLength and both callbacks straight to
 * ChangeCalendarNameDialogContent.
 */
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
            )()
        }
    }
}
