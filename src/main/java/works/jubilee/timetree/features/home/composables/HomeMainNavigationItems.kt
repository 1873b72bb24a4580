package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import event.creation.EventCreationSource
import works.jubilee.timetree.core.composables.Tooltip
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * The tabs of the home's bottom navigation. Each tooltip is anchored to its tab here and shown by
 * HomeMainNavigationSlot. A long press on Calendar opens the calendar-type menu; with event
 * completion on, Add opens the event-creation menu instead of creating an event at once. Both menus
 * are drawn by the caller under the bounds reported here.
 */
@Composable
internal fun RowScope.HomeMainNavigationItems(
    returnToTodayTooltip: Tooltip,
    currentTab: HomeTab,
    calendarType: CalendarViewType?,
    onTabClick: (HomeTab, HomeTab) -> Unit,
    calendar: HomeCalendarModel?,
    showAlbumBadge: Boolean,
    albumTooltip: Tooltip,
    onEventCreationSourceSelected: (EventCreationSource) -> Unit,
    isEventCompletionEnabled: Boolean,
    showActivitiesBadge: Boolean,
    inviteTooltip: Tooltip,
    welroLioTooltip: Tooltip,
    calendarDisplayTooltip: Tooltip,
    calendarMenuVisible: Boolean,
    onCalendarMenuVisibleChange: (Boolean) -> Unit,
    calendarMenuBounds: Rect,
    onCalendarMenuBoundsChange: (Rect) -> Unit,
    eventMenuVisible: Boolean,
    onEventMenuVisibleChange: (Boolean) -> Unit,
    eventMenuBounds: Rect,
    onEventMenuBoundsChange: (Rect) -> Unit,
) {
    HomeNavigationItem(
        currentTab = currentTab,
        tab = HomeTab.Calendar,
        calendarType = calendarType,
        modifier = Modifier
            .onGloballyPositioned(returnToTodayTooltip.onAnchorGloballyPositioned)
            .onGloballyPositioned(calendarDisplayTooltip.onAnchorGloballyPositioned),
        onTabClick = onTabClick,
        onTabLongClick = { onCalendarMenuVisibleChange(!calendarMenuVisible) },
        onBoundsChanged = onCalendarMenuBoundsChange,
    )
    // The badge is hidden while the tab is already selected.
    HomeNavigationItem(
        currentTab = currentTab,
        tab = HomeTab.Activities,
        calendarType = calendarType,
        isEnabled = showActivitiesBadge && currentTab != HomeTab.Activities,
        onTabClick = onTabClick,
    )
    HomeNavigationItem(
        currentTab = currentTab,
        tab = HomeTab.Add,
        calendarType = calendarType,
        modifier = Modifier.onGloballyPositioned(albumTooltip.onAnchorGloballyPositioned),
        onTabClick = { current, tab ->
            if (isEventCompletionEnabled) onEventMenuVisibleChange(!eventMenuVisible) else onTabClick(current, tab)
        },
        onBoundsChanged = onEventMenuBoundsChange,
    )
    HomeNavigationItem(
        currentTab = currentTab,
        tab = HomeTab.Album,
        calendarType = calendarType,
        isEnabled = showAlbumBadge,
        onTabClick = onTabClick,
    )
    HomeNavigationItem(
        currentTab = currentTab,
        tab = HomeTab.Settings,
        calendarType = calendarType,
        modifier = Modifier
            .onGloballyPositioned(inviteTooltip.onAnchorGloballyPositioned)
            .onGloballyPositioned(welroLioTooltip.onAnchorGloballyPositioned),
        onTabClick = onTabClick,
    )
}

/**
 * One menu row per source, in the given order. Picking a row closes the menu, then reports the
 * source.
 */
@Composable
internal fun EventCreationMenuContent(
    eventCreationSources: List<EventCreationSource>,
    onEventCreationSourceSelected: (EventCreationSource) -> Unit,
    dropdownDismiss: () -> Unit,
) {
    eventCreationSources.forEach { source ->
        EventCreationDropdownItem(
            onClick = {
                dropdownDismiss()
                onEventCreationSourceSelected(source)
            },
            eventCreationSource = source,
        )
    }
}
