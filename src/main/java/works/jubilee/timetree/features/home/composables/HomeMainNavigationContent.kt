/*
 * Lays out the home bottom navigation with two dropdown menus and five tooltips, all stacked in
 * one Box aligned top-start. Local remembered state drives the calendar-type and event-creation
 * menus. HomeMainNavigationItems receives each menu's visibility and anchor bounds along with
 * setter callbacks, and the DropdownItem calls below read the same values to decide whether to
 * show the menu and where to anchor it. The tooltips are built with rememberTooltip from
 * visibility flags and dismiss callbacks owned by the caller. They are handed to the items, and
 * their popups are emitted last. Choosing an event source or calendar type goes straight to the
 * caller's callbacks.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.res.stringResource
import event.creation.EventCreationSource
import app.resources4.StringResources
import app.calendar4.TooltipType
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * Owns the visibility and anchor bounds of the calendar-type and event-creation menus. Each
 * tooltip's visibility and dismissal come from the caller through the paired *Visible flag and
 * dismiss callback.
 */
@Composable
fun HomeMainNavigationSlot(
    returnToTodayTooltipVisible: Boolean,
    onReturnToTodayTooltipDismissRequest: () -> Unit,
    currentTab: HomeTab,
    inviteTooltipVisible: Boolean,
    onInviteTooltipDismissRequest: () -> Unit,
    welroLioTooltipVisible: Boolean,
    onWelroLioTooltipDismissRequest: () -> Unit,
    calendarDisplaySettingsTooltipVisible: Boolean,
    onCalendarDisplaySettingsTooltipDismissRequest: () -> Unit,
    isAlbumOnboardingTooltipVisible: Boolean,
    onAlbumOnboardingTooltipDismissRequest: () -> Unit,
    modifier: Modifier,
    calendar: HomeCalendarModel?,
    calendarType: CalendarViewType?,
    onTabClick: (HomeTab, HomeTab) -> Unit,
    showAlbumBadge: Boolean,
    onEventCreationSourceSelected: (EventCreationSource) -> Unit,
    isEventCompletionEnabled: Boolean,
    showActivitiesBadge: Boolean,
    hasPremium: Boolean,
    onCalendarTypeSelected: ((CalendarViewType) -> Unit)?,
) {
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The calendar menu starts closed. This value is the single link between the items, which
        // can change it through onCalendarMenuVisibleChange, and the DropdownItem below, which
        // reads it.
        var calendarMenuVisible by remember { mutableStateOf(false) }
        // The anchor stays Rect.Zero until the items report bounds through
        // onCalendarMenuBoundsChange.
        var calendarMenuBounds by remember { mutableStateOf(Rect.Zero) }
        // Only this tooltip passes explicit styleProperties from TooltipDefaults; the other four
        // leave that argument out.
        val returnToTodayTooltip = rememberTooltip(
            visible = returnToTodayTooltipVisible,
            content = stringResource(TooltipType.RETURN_TO_TODAY.messageId),
            styleProperties = TooltipDefaults.tooltipStyleProperties(),
            onClickOutsideTooltip = onReturnToTodayTooltipDismissRequest,
        )
        // This is the same visible-flag and bounds pair as the calendar menu, but for the
        // event-creation dropdown and its items callbacks.
        var eventMenuVisible by remember { mutableStateOf(false) }
        var eventMenuBounds by remember { mutableStateOf(Rect.Zero) }
        // Rebuilt when currentTab or calendar changes. SCAN always comes first and DIRECT last. ALBUM
        // sits between them only off the Calendar tab and for a SingleCalendar. For example, the
        // Calendar tab gives [SCAN, DIRECT].
        val eventCreationSources = remember(currentTab, calendar) {
            buildList {
                add(EventCreationSource.SCAN)
                if (currentTab != HomeTab.Calendar) {
                    if (calendar is HomeCalendarModel.SingleCalendar) {
                        add(EventCreationSource.ALBUM)
                    }
                }
                add(EventCreationSource.DIRECT)
            }
        }
        val inviteTooltip = rememberTooltip(
            visible = inviteTooltipVisible,
            content = stringResource(TooltipType.MEMBER_INVITE.messageId),
            onClickOutsideTooltip = onInviteTooltipDismissRequest,
        )
        val welroLioTooltip = rememberTooltip(
            visible = welroLioTooltipVisible,
            content = stringResource(TooltipType.VIRTUAL_MEMBER_HOME.messageId),
            onClickOutsideTooltip = onWelroLioTooltipDismissRequest,
        )
        val calendarDisplayTooltip = rememberTooltip(
            visible = calendarDisplaySettingsTooltipVisible,
            content = stringResource(TooltipType.CALENDAR_DISPLAY_SETTINGS.messageId),
            onClickOutsideTooltip = onCalendarDisplaySettingsTooltipDismissRequest,
        )
        val albumTooltip = rememberTooltip(
            visible = isAlbumOnboardingTooltipVisible,
            content = stringResource(StringResources.album_onboarding_plus_button_tooltip),
            onClickOutsideTooltip = onAlbumOnboardingTooltipDismissRequest,
        )

        // Tooltips, menu state and setters go to the items. eventCreationSources does not; it
        // reaches only the event dropdown below, while onEventCreationSourceSelected goes to both.
        HomeMainNavigation(modifier) {
            HomeMainNavigationItems(
                returnToTodayTooltip = returnToTodayTooltip,
                currentTab = currentTab,
                calendarType = calendarType,
                onTabClick = onTabClick,
                calendar = calendar,
                showAlbumBadge = showAlbumBadge,
                albumTooltip = albumTooltip,
                onEventCreationSourceSelected = onEventCreationSourceSelected,
                isEventCompletionEnabled = isEventCompletionEnabled,
                showActivitiesBadge = showActivitiesBadge,
                inviteTooltip = inviteTooltip,
                welroLioTooltip = welroLioTooltip,
                calendarDisplayTooltip = calendarDisplayTooltip,
                calendarMenuVisible = calendarMenuVisible,
                onCalendarMenuVisibleChange = { calendarMenuVisible = it },
                calendarMenuBounds = calendarMenuBounds,
                onCalendarMenuBoundsChange = { calendarMenuBounds = it },
                eventMenuVisible = eventMenuVisible,
                onEventMenuVisibleChange = { eventMenuVisible = it },
                eventMenuBounds = eventMenuBounds,
                onEventMenuBoundsChange = { eventMenuBounds = it }
            )
        }
        // This menu closes by resetting calendarMenuVisible, either on dismiss or through
        // dropdownDismiss from the content. Only the items' change callback can set it to true.
        DropdownItem(
            expanded = calendarMenuVisible,
            anchorBounds = calendarMenuBounds,
            onDismissRequest = { calendarMenuVisible = false }
        ) {
            // onCalendarTypeSelected may be null and is passed on unchanged, together with the
            // premium flag.
            CalendarTypeMenuContent(
                calendarType = calendarType,
                isPremiumUser = hasPremium,
                onSelectCalendarType = onCalendarTypeSelected,
                dropdownDismiss = { calendarMenuVisible = false }
            )
        }
        // The event menu lists the sources built above, so its entries follow currentTab and the
        // calendar kind.
        DropdownItem(
            expanded = eventMenuVisible,
            anchorBounds = eventMenuBounds,
            onDismissRequest = { eventMenuVisible = false }
        ) {
            EventCreationMenuContent(
                eventCreationSources = eventCreationSources,
                onEventCreationSourceSelected = onEventCreationSourceSelected,
                dropdownDismiss = { eventMenuVisible = false }
            )
        }
        // The five popups are emitted after the navigation and both dropdowns. They use the same
        // tooltip objects the items received.
        returnToTodayTooltip.Popup()
        inviteTooltip.Popup()
        welroLioTooltip.Popup()
        calendarDisplayTooltip.Popup()
        albumTooltip.Popup()
    }
}
