/*
 * Builds the settings screen for one calendar as a Compose LazyColumn of sections, each a small
 * private composable fed from a SingleCalendar snapshot. User actions are routed back through
 * SingleCalendarSettingsActions. SingleCalendarSettingsScreen only wraps view-model-driven content
 * in AppTheme. SingleCalendarSettingsContainer reads the calendar's fields, lays out the sections
 * in a fixed order and owns the one piece of local state, the flag that opens the rename dialog.
 * Callbacks that go through the nullable viewCallback use safe calls, so without it those controls
 * still render but their clicks do nothing; the helpers and preview at the end build sample data
 * and render the rename dialog's content on its own.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.calendar2.NotificationFormatter
import org.threeten.bp.Instant
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.composables.single.CalendarActionSection
import works.jubilee.timetree.features.calendarsettings.composables.single.CalendarNameButton
import works.jubilee.timetree.features.calendarsettings.composables.single.CalendarNameDialogContent
import works.jubilee.timetree.features.calendarsettings.composables.single.CalendarShareSection
import works.jubilee.timetree.features.calendarsettings.composables.single.CalendarTypeNoticeSection
import works.jubilee.timetree.features.calendarsettings.composables.CalendarTypeSection
import works.jubilee.timetree.features.calendarsettings.composables.single.CalendarVisibilityGroup
import works.jubilee.timetree.features.calendarsettings.composables.single.CopyOsEventsButton
import works.jubilee.timetree.features.calendarsettings.composables.single.CoverImageButton
import works.jubilee.timetree.features.calendarsettings.composables.single.CustomNotificationButton
import works.jubilee.timetree.features.calendarsettings.composables.single.CustomProfileToggle
import works.jubilee.timetree.features.calendarsettings.composables.single.DeviceNotificationsButton
import works.jubilee.timetree.features.calendarsettings.composables.single.LabelManagementButton
import works.jubilee.timetree.features.calendarsettings.composables.single.LeaveCalendarTextButton
import works.jubilee.timetree.features.calendarsettings.composables.single.MemberInviteButton
import works.jubilee.timetree.features.calendarsettings.composables.single.MemberListItem
import works.jubilee.timetree.features.calendarsettings.composables.single.NotificationToggle
import works.jubilee.timetree.features.calendarsettings.composables.single.RealUsersItem
import works.jubilee.timetree.obvero.ui.WelroLioPresetSection
import works.jubilee.timetree.features.calendarsettings.domain.CalendarDisplayInfo
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarViewModel
import kotlin.math.abs
import kotlin.random.Random

/**
 * Applies the Variant theme and hands the view model, callbacks and formatter to
 * SingleCalendarSettingsContent, passing notificationTypeStringFormatter under the name
 * notificationFormatter.
 */
@Composable
fun SingleCalendarSettingsScreen(
    viewModel: SingleCalendarViewModel,
    viewCallback: SingleCalendarSettingsActions,
    notificationTypeStringFormatter: NotificationFormatter,
) {
    AppTheme(
        themeVariant = ThemeVariant.Variant,
    ) {
        SingleCalendarSettingsContent(
            viewModel = viewModel,
            notificationFormatter = notificationTypeStringFormatter,
            viewCallback = viewCallback,
        )
    }
}

/**
 * @param singleCalendar カレンダー情報
 * @param isMemberInviteVisible メンバー招待を表示するかどうか
 */
@Composable
fun SingleCalendarSettingsContainer(
    userId: Long,
    singleCalendar: SingleCalendar,
    hasCalendarProfile: Boolean,
    calendarUsers: List<CalendarUserDomainModel>?,
    calendarType: CalendarViewType,
    isCalendarTypeRequestInProgress: Boolean,
    notificationTypeStringFormatter: (NotificationType) -> String,
    analyticsCalendarId: Long = 0L,
    isMemberInviteVisible: () -> Boolean = { false },
    isMediaContentAttachLocationVisible: Boolean,
    onWelroLioTooltipDismissRequest: () -> Unit,
    onMediaContentAttachLocationChanged: (Boolean) -> Unit,
    onPicSuggestChanged: (Boolean) -> Unit,
    viewCallback: SingleCalendarSettingsActions? = null,
) {
    /**
     * カレンダー名
     */
    val calendarName = singleCalendar.name

    // Must be a CalendarUserDomainModel.RealUser, because CalendarProfileSection below only
    // accepts that subtype.
    val realUser = singleCalendar.calendarUserDomainModel

    /**
     * カレンダープロフィールを使うかどうか
     */
    val isCalendarProfileEnabled = singleCalendar.isCalendarProfileEnabled

    /**
     * 通知を有効にするかどうか
     */
    val isNotificationEnabled = singleCalendar.isNotificationEnabled

    /**
     * カスタム通知タイプ
     */
    val customNotificationType = singleCalendar.customNotificationType

    /* カレンダー名の編集ダイアログを表示するかどうか */
    val showDialog = remember {
        // Starts false, so the dialog is closed on first composition; remember keeps the flag
        // across recompositions but not across configuration changes.
        mutableStateOf(false)
    }

    // LaunchedEffect also runs on first composition, so the list animates to item 0 once on entry
    // even when it is already at the top.
    val lazyListState = rememberLazyListState()
    // analyticsCalendarId が変わったら先頭までスクロールする
    LaunchedEffect(key1 = analyticsCalendarId) {
        lazyListState.animateScrollToItem(0)
    }

    // isMemberInviteVisible is invoked on every recomposition and rememberUpdatedState holds the
    // latest result; despite its name, the value only gates the WelroLioPresetSection item below,
    // while MemberInviteButton is always shown by MemberListSection.
    val isMemberInviteVisibleState = rememberUpdatedState(newValue = isMemberInviteVisible())

    // Items appear in declaration order; spacedBy puts 16dp between neighbouring items and the
    // bottom contentPadding adds 16dp after the last one.
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(space = 16.dp),
    ) {
        // Receives viewCallback itself, possibly null, rather than individual lambdas.
        item {
            CalendarActionSection(viewCallback)
        }

        item {
            // Both clicks pass userId; with calendarUsers null the member list is skipped but the
            // invite button still appears.
            MemberListSection(
                members = calendarUsers,
                isWelroLioTooltipVisible = isMediaContentAttachLocationVisible,
                onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
                onMemberClick = { viewCallback?.openCalendarUserDetail(userId) },
                onInviteClick = { viewCallback?.openCalendarInviteScreen(userId) },
            )
        }

        item {
            // The name lambda ignores the name it receives and only opens the dialog; the rename
            // happens in the dialog's onConfirm at the bottom. enabled is false whenever
            // viewCallback is null.
            CalendarInfoSection(
                calendarName = calendarName,
                enabled = viewCallback != null,
                onCalendarNameChanged = { showDialog.value = true },
                onCalendarIconChanged = { viewCallback?.changeCalendarIcon(it) },
            )
        }

        // Read when the LazyColumn content runs, so a change in the flag adds or removes this item
        // on the next recomposition.
        if (isMemberInviteVisibleState.value) {
            item {
                WelroLioPresetSection(
                    viewCallback = viewCallback,
                    calendarId = userId,
                )
            }
        }

        item {
            // userId is passed into the calendarId parameter here, as it is for the other sections
            // that take a calendarId.
            CalendarShareSection(
                viewCallback = viewCallback,
                calendarId = userId,
            )
        }

        item {
            // The type picker and the notice below receive the same
            // isCalendarTypeRequestInProgress flag as isLoading.
            CalendarTypeSection(
                calendarType = calendarType,
                onCalendarTypeChanged = { viewCallback?.changeCalendarType(it) },
                isLoading = isCalendarTypeRequestInProgress,
            )
        }

        item {
            CalendarTypeNoticeSection(
                isLoading = isCalendarTypeRequestInProgress,
                viewCallback = viewCallback,
                calendarId = userId,
            )
        }

        item {
            // Gets the container's hasCalendarProfile parameter, whereas CalendarProfileSection
            // below gets singleCalendar.isCalendarProfileEnabled; the two flags are separate
            // inputs.
            CalendarVisibilityGroup(
                onMediaContentAttachLocationChanged = onMediaContentAttachLocationChanged,
                onPicSuggestChanged = onPicSuggestChanged,
                calendar = singleCalendar,
                hasCalendarProfile = hasCalendarProfile,
            )
        }

        item {
            CalendarProfileSection(
                calendarUser = realUser,
                hasCalendarProfile = isCalendarProfileEnabled,
                onCalendarProfileEnabledChanged = { viewCallback?.changeIsCalendarProfileEnabled(it) },
                onCalendarProfileClick = { viewCallback?.openCalendarProfile(userId) },
            )
        }

        item {
            // customNotificationType and the formatter travel together down to
            // CustomNotificationButton, which turns the type into text.
            NotificationSettingsSection(
                isNotificationEnabled = isNotificationEnabled,
                customNotificationType = customNotificationType,
                notificationTypeStringFormatter = notificationTypeStringFormatter,
                onNotificationEnabledChanged = { viewCallback?.changeIsNotificationEnabled(it) },
                onSettingsClick = { viewCallback?.openNotificationSettings(userId) },
                onDeviceNotificationClick = { viewCallback?.openSystemNotificationSettings(userId) },
            )
        }

        item {
            LabelManagementSection(
                onClick = { viewCallback?.openSchedulesByLabel(userId) },
            )
        }

        item {
            // The leave button's enabled state depends only on whether calendarUsers is non-null;
            // export has no such condition.
            OtherActionsSection(
                shouldShowLeaveCalendar = calendarUsers != null,
                onExportOsEvents = { viewCallback?.exportOsEvents(userId) },
                onLeaveCalendar = { viewCallback?.leaveCalendar(userId) },
            )
        }
    }

    // Emitted outside the LazyColumn, so it is not part of the scrolled content. Example: tapping
    // the name row sets showDialog true, this dialog opens with maxLength 20, and confirming
    // "Family" calls changeCalendarName("Family") and then closes it, even when viewCallback is
    // null.
    if (showDialog.value) {
        ShowChangeCalendarNameDialog(
            currentName = calendarName,
            maxLength = 20,
            onDismiss = { showDialog.value = false },
            onConfirm = { newName ->
                viewCallback?.changeCalendarName(newName)
                showDialog.value = false
            },
        )
    }
}

/******************************************************************
 *
 *  自分がカレンダーで使う名前やプロフィールを決めるセクション
 *
 *******************************************************************/

@Composable
private fun CalendarProfileSection(
    calendarUser: CalendarUserDomainModel.RealUser,
    hasCalendarProfile: Boolean,
    onCalendarProfileEnabledChanged: (Boolean) -> Unit,
    onCalendarProfileClick: () -> Unit,
) {
    // Unlike CalendarInfoSection, this title is resolved through stringResource.
    SectionWithTitle(
        title = stringResource(id = StringResources.calendar_settings_general_section_title),
    ) {
        item {
            CustomProfileToggle(
                checked = hasCalendarProfile,
                onCheckedChanged = onCalendarProfileEnabledChanged,
            )
        }
        // The profile row gets a lambda returning hasCalendarProfile, pairing it with the toggle
        // above, which reports changes through onCalendarProfileEnabledChanged rather than
        // flipping any local state.
        item(
            { hasCalendarProfile },
        ) {
            RealUsersItem(
                realUser = calendarUser,
                onClick = onCalendarProfileClick,
            )
        }
    }
}

/******************************************************************
 *
 *  通知周りのセクション
 *
 *******************************************************************/

@Composable
private fun NotificationSettingsSection(
    isNotificationEnabled: Boolean,
    customNotificationType: NotificationType,
    notificationTypeStringFormatter: (NotificationType) -> String,
    onNotificationEnabledChanged: (Boolean) -> Unit,
    onSettingsClick: () -> Unit,
    onDeviceNotificationClick: () -> Unit,
) {
    // The toggle is always shown, the custom row is paired with isNotificationEnabled through a
    // lambda, and the device-settings row has no condition.
    Section {
        item {
            NotificationToggle(
                checked = isNotificationEnabled,
                onCheckedChanged = onNotificationEnabledChanged,
            )
        }
        item(
            { isNotificationEnabled },
        ) {
            CustomNotificationButton(
                notificationType = customNotificationType,
                notificationTypeStringFormatter = notificationTypeStringFormatter,
                onClick = onSettingsClick,
            )
        }
        item {
            DeviceNotificationsButton(
                onClick = onDeviceNotificationClick,
            )
        }
    }
}

/**
 * Renders the member list and the invite button together inside one LazyColumn item of the
 * container.
 */
@Composable
private fun MemberListSection(
    members: List<CalendarUserDomainModel>?,
    isWelroLioTooltipVisible: Boolean,
    onWelroLioTooltipDismissRequest: () -> Unit,
    onMemberClick: () -> Unit,
    onInviteClick: () -> Unit,
) {
    // null means no member list is available and the titled section is skipped entirely; with
    // three members the title format receives 3 as its argument.
    if (members != null) {
        SectionWithTitle(
            title = stringResource(
                StringResources.calendar_settings_member_list_section_title_format,
                members.size,
            ),
        ) {
            item {
                MemberListItem(
                    members = members,
                    isWelroLioTooltipVisible = isWelroLioTooltipVisible,
                    onTooltipDismissRequest = onWelroLioTooltipDismissRequest,
                    onClick = onMemberClick,
                )
            }
        }
    }

    // Emitted whether or not members is null; the 16dp top padding separates it from the member
    // section emitted just before it in the same list item.
    MemberInviteButton(
        modifier = Modifier.padding(
            top = 16.dp,
        ),
        onClick = onInviteClick,
    )
}

/**
 * iconUri defaults to null and the container never passes it, so CoverImageButton receives null
 * there; a chosen Uri? goes straight to onCalendarIconChanged.
 */
@Composable
private fun CalendarInfoSection(
    calendarName: String,
    enabled: Boolean,
    iconUri: Uri? = null,
    onCalendarNameChanged: (String) -> Unit,
    onCalendarIconChanged: (Uri?) -> Unit,
) {
    SectionWithTitle(
        title = StringResources.calendar_settings_calendar_info_section_title,
    ) {
        item {
            // Passes the current calendarName on each click, but the container's handler does not
            // use it.
            CalendarNameButton(
                calendarName = calendarName,
                enabled = enabled,
                onClick = { onCalendarNameChanged(calendarName) },
            )
        }
        item {
            CoverImageButton(
                iconUri = iconUri,
                onChanged = onCalendarIconChanged,
            )
        }
    }
}

/******************************************************************
 *
 *  カレンダーを退会するセクション
 *
 *******************************************************************/
@Composable
private fun OtherActionsSection(
    shouldShowLeaveCalendar: Boolean,
    onExportOsEvents: () -> Unit,
    onLeaveCalendar: () -> Unit,
) {
    // Groups export and leave into one untitled section.
    Section {
        item {
            CopyOsEventsButton(
                onClick = onExportOsEvents,
            )
        }

        item {
            // The leave button is always emitted; shouldShowLeaveCalendar only toggles its enabled
            // state, not its presence.
            LeaveCalendarTextButton(
                enabled = shouldShowLeaveCalendar,
                onClick = onLeaveCalendar,
            )
        }
    }
}

/**
 * A single-row untitled section wrapping LabelManagementButton.
 */
@Composable
private fun LabelManagementSection(
    onClick: () -> Unit,
) {
    Section {
        item {
            LabelManagementButton(
                onClick = onClick,
            )
        }
    }
}

/******************************************************************
 *
 *  カレンダー名をダイアログで編集するときのコンポーネント
 *
 *******************************************************************/

@Composable
fun ShowChangeCalendarNameDialog(
    currentName: String,
    maxLength: Int,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // dismissOnClickOutside is false, so taps outside do not call onDismiss; the back press still
    // reaches onDismissRequest under the other default DialogProperties. Cancel and confirm are
    // both delegated to CalendarNameDialogContent.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = false,
        ),
    ) {
        // Gives the dialog content a surface with 12dp rounded corners.
        Surface(
            shape = RoundedCornerShape(size = 12.dp),
        ) {
            CalendarNameDialogContent(
                currentName = currentName,
                maxLength = maxLength,
                onDismiss = onDismiss,
                onConfirm = onConfirm,
            )
        }
    }
}

/**
 * Builds a sample RealUser with a random id from abs(Random.nextLong()), the given name and
 * calendarId (default -1), the Member role and Instant.MIN. All other positional fields are filled
 * with fixed values.
 */
private fun createTemporaryUser(
    name: String,
    calendarId: Long = -1L,
): CalendarUserDomainModel.RealUser =
    CalendarUserDomainModel.RealUser(
        abs(Random.nextLong()),
        calendarId,
        name,
        null,
        "One word",
        null,
        false,
        CalendarUserDomainModel.Role.Member,
        true,
        Instant.MIN,
    )

/**
 * Builds sample TimeTreeCalendar info named after the id. Example: id 4 gives "Calendar 4" with an
 * ImageUri, while id 3 (or -3, since -3 % 2 is -1) gives null.
 */
private fun createTimeTreeCalendarInfo(id: Long): CalendarDisplayInfo.TimeTreeCalendar =
    CalendarDisplayInfo.TimeTreeCalendar(
        id,
        "Calendar $id",
        true,
        when (id % 2 == 0L) {
            true -> ImageUri(
                "foo",
                "foo",
            )
            false -> null
        },
        true,
        true,
    )

/**
 * Preview of the rename dialog's inner content only, padded 16dp on every side at full width under
 * the Variant theme.
 */
@Preview(showBackground = true)
@Composable
fun ChangeCalendarNameDialogPreview() {
    AppTheme(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp,
            ),
        themeVariant = ThemeVariant.Variant,
    ) {
        // Rendered without the Dialog and Surface wrappers and with maxLength 100 instead of the
        // 20 the container uses; the callbacks are no-ops.
        CalendarNameDialogContent(
            currentName = "My Calendar",
            maxLength = 100,
            onDismiss = { },
            onConfirm = { },
        )
    }
}
