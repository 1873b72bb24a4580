/*
 * Builds the Home screen's bottom navigation bar in Compose. The stateful entry point forwards
 * tab, badge, tooltip and calendar flags to HomeMainNavigationSlot under the normal theme variant.
 * Each tab is drawn by HomeNavigationItem, which tells long presses from taps using its own
 * interaction source, reports its bounds in the parent, and hands drawing to a stateless overload
 * over BottomNavigationItem. DropdownItem measures its own content and places it horizontally from
 * an anchor's bounds. DropdownCalendarItem fills it with view-type rows, hiding premium-only types
 * unless they are allowed.
 */
package works.jubilee.timetree.features.home.composables

import android.net.Uri
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalDensity
import event.creation.EventCreationSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import app.resources3.DrawableIds
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.app.composables.BottomNavigationBar
import works.jubilee.timetree.app.composables.BottomNavigationItem
import works.jubilee.timetree.core.composables.Dropdown
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * Minimum width of each calendar row in the dropdown. Inside DropdownItem a local of the same
 * name, measured in pixels, shadows this value.
 */
private val dropdownWidth = 220.dp

/**
 * Displays the main bottom navigation for Home screen.
 */
@Composable
internal fun HomeMainNavigation(
    modifier: Modifier = Modifier,
    tab: HomeTab,
    calendarViewType: CalendarViewType?,
    showActivitiesBadge: Boolean,
    hasPremium: Boolean,
    isInviteTooltipVisible: Boolean,
    isReturnToTodayTooltipVisible: Boolean,
    isShowWellaLorTooltipVisible: Boolean,
    isCalendarDisplaySettingsTooltipVisible: Boolean,
    isEventCompletionEnabled: Boolean,
    isAlbumOnboardingTooltipVisible: Boolean,
    showAlbumBadge: Boolean,
    calendarModel: HomeCalendarModel?,
    onCalendarTypeSelected: ((CalendarViewType) -> Unit)? = null,
    onTabClick: (currentTab: HomeTab, tab: HomeTab) -> Unit,
    onEventCreationSourceSelected: (EventCreationSource) -> Unit,
    onInviteTooltipDismissRequest: () -> Unit,
    onWelroLioTooltipDismissRequest: () -> Unit,
    onCalendarDisplaySettingsTooltipDismissRequest: () -> Unit,
    onReturnToTodayTooltipDismissRequest: () -> Unit,
    onAlbumOnboardingTooltipDismissRequest: () -> Unit,
) {
    // Parameters are forwarded unchanged but renamed: tab becomes currentTab, calendarModel
    // becomes calendar, and calendarViewType becomes calendarType. The tooltip flags drop their
    // "is" prefix, except isAlbumOnboardingTooltipVisible. A null onCalendarTypeSelected is passed
    // on as null.
    ThemedWith(themeVariant = ThemeVariant.Normal) {
        HomeMainNavigationSlot(
            returnToTodayTooltipVisible = isReturnToTodayTooltipVisible,
            onReturnToTodayTooltipDismissRequest = onReturnToTodayTooltipDismissRequest,
            currentTab = tab,
            inviteTooltipVisible = isInviteTooltipVisible,
            onInviteTooltipDismissRequest = onInviteTooltipDismissRequest,
            welroLioTooltipVisible = isShowWellaLorTooltipVisible,
            onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
            calendarDisplaySettingsTooltipVisible = isCalendarDisplaySettingsTooltipVisible,
            onCalendarDisplaySettingsTooltipDismissRequest = onCalendarDisplaySettingsTooltipDismissRequest,
            isAlbumOnboardingTooltipVisible = isAlbumOnboardingTooltipVisible,
            onAlbumOnboardingTooltipDismissRequest = onAlbumOnboardingTooltipDismissRequest,
            modifier = modifier,
            calendar = calendarModel,
            calendarType = calendarViewType,
            onTabClick = onTabClick,
            showAlbumBadge = showAlbumBadge,
            onEventCreationSourceSelected = onEventCreationSourceSelected,
            isEventCompletionEnabled = isEventCompletionEnabled,
            showActivitiesBadge = showActivitiesBadge,
            hasPremium = hasPremium,
            onCalendarTypeSelected = onCalendarTypeSelected,
        )
    }
}

/**
 * Overload that lays out caller-supplied row content in the bottom bar. It gives the RowScope that
 * the HomeNavigationItem extensions need.
 */
@Composable
internal fun HomeMainNavigation(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) = BottomNavigationBar(
    modifier = modifier,
    content = content
)

/**
 * Preview of the Calendar tab in monthly view with only the return-to-today tooltip shown. There
 * is no calendar model, and onCalendarTypeSelected is left at its null default.
 */
@Preview
@Composable
private fun HomeMainNavigationPreview() {
    AppTheme {
        HomeMainNavigation(
            tab = HomeTab.Calendar,
            calendarViewType = CalendarViewType.MONTHLY,
            isReturnToTodayTooltipVisible = true,
            showActivitiesBadge = false,
            isInviteTooltipVisible = false,
            isShowWellaLorTooltipVisible = false,
            isAlbumOnboardingTooltipVisible = false,
            isCalendarDisplaySettingsTooltipVisible = false,
            hasPremium = false,
            isEventCompletionEnabled = false,
            showAlbumBadge = false,
            calendarModel = null,
            onTabClick = { _, _ -> },
            onInviteTooltipDismissRequest = { },
            onWelroLioTooltipDismissRequest = { },
            onCalendarDisplaySettingsTooltipDismissRequest = { },
            onReturnToTodayTooltipDismissRequest = { },
            onEventCreationSourceSelected = { },
            onAlbumOnboardingTooltipDismissRequest = { },
        )
    }
}

@Composable
internal fun RowScope.HomeNavigationItem(
    currentTab: HomeTab,
    tab: HomeTab,
    calendarType: CalendarViewType?,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    badgeCount: Int? = null,
    badgeIcon: Uri? = null,
    onTabClick: (currentTab: HomeTab, tab: HomeTab) -> Unit,
    onTabLongClick: () -> Unit = {},
    onBoundsChanged: (Rect) -> Unit = {},
) {
    val isSelected = tab == currentTab

    // Remembered so the same source survives recomposition. It is both handed to the item and used
    // as the effect key, so the press watcher is not restarted on each recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    val viewConfiguration = LocalViewConfiguration.current
    // Shared between the press watcher and the click lambda. The watcher writes it, and the click
    // reads it to decide whether to drop the tap.
    var isLongClick by remember { mutableStateOf(false) }

    // A press held for the long-press timeout counts as a long click and suppresses the following click.
    LaunchedEffect(interactionSource) {
        // collectLatest cancels the running block whenever any new interaction arrives. With a 400
        // ms timeout, a release at 150 ms cancels the delay, so the flag stays false and the tap
        // goes through.
        interactionSource.interactions.collectLatest { interaction ->
            if (interaction is PressInteraction.Press) {
                // Reset on every new press so that an earlier long press does not swallow the next
                // ordinary tap.
                isLongClick = false
                delay(viewConfiguration.longPressTimeoutMillis)
                // Set before calling onTabLongClick, so the click that fires on release finds it
                // true and is ignored.
                isLongClick = true
                onTabLongClick()
            }
        }
    }

    // The click passes both the shown tab and the tapped tab. Tapping the already selected tab
    // gives two equal arguments, so the callback can tell a re-tap from a switch.
    HomeNavigationItem(
        isSelected = isSelected,
        onClick = { if (!isLongClick) onTabClick(currentTab, tab) },
        icon = {
            NavigationItemBadgeContent(
                showBadge = isEnabled,
                badgeCount = badgeCount,
                tab = tab,
                isSelected = isSelected,
                calendarType = calendarType,
                tabAnimationUri = badgeIcon
            )()
        },
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                onBoundsChanged(coordinates.boundsInParent())
            },
        labelContent = { tab.labelProvider(isSelected, false) },
        labelColor = if (tab == HomeTab.Add) AppTheme.colors.textPrimary else AppTheme.colors.textSecondary,
        interactionSource = interactionSource
    )
}

/**
 * Stateless overload mapping onto BottomNavigationItem. labelColor becomes the unselected color
 * and defaults to the content color at medium alpha. The stateful overload overrides it with
 * textPrimary for the Add tab and textSecondary for every other tab.
 */
@Composable
internal fun RowScope.HomeNavigationItem(
    isSelected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    labelContent: @Composable (() -> Unit)? = null,
    contentColor: Color = LocalContentColor.current,
    labelColor: Color = contentColor.copy(alpha = ContentAlpha.medium),
    interactionSource: MutableInteractionSource? = null,
) = BottomNavigationItem(
    selected = isSelected,
    onClick = onClick,
    icon = icon,
    modifier = modifier,
    enabled = enabled,
    label = labelContent,
    contentColor = contentColor,
    unselectedColor = labelColor,
    interactionSource = interactionSource,
)

/**
 * title is a string resource id and is read only when titleString is null. icon is a drawable
 * resource id for the leading image.
 */
@Composable
internal fun DropdownCalendarItem(
    title: Int,
    titleString: String? = null,
    icon: Int,
    currentCalendarType: CalendarViewType,
    calendarType: CalendarViewType,
    allowPremium: Boolean,
    onItemClick: (CalendarViewType) -> Unit
) {
    // A premium-only view type emits nothing at all unless allowPremium is true, so no empty row
    // is left in the menu.
    if (!calendarType.isPremiumFeature || allowPremium) {
        val isSelected = calendarType == currentCalendarType
        // The menu item's own click does nothing and its padding is zero. The inner button handles
        // the tap and reports this row's calendarType.
        DropdownMenuItem(
            onClick = {},
            contentPadding = PaddingValues()
        ) {
            // Only the row whose type equals currentCalendarType gets the trailing check, tinted
            // with the accent color.
            SectionItemTextButton(
                text = titleString ?: stringResource(id = title),
                modifier = Modifier.widthIn(min = dropdownWidth),
                trailingImage = if (isSelected) imageDrawerFromResource(DrawableIds.ic_check_rounded) else null,
                trailingColorFilter = if (isSelected) ColorFilter.tint(AppTheme.colors.accent) else null,
                leadingImage = imageDrawerFromResource(icon),
                leadingContentScale = ContentScale.None,
                onClick = { onItemClick(calendarType) },
            )
        }
    }
}

@Composable
internal fun DropdownItem(
    expanded: Boolean,
    anchorBounds: Rect,
    onDismissRequest: () -> Unit,
    dropdownContent: @Composable () -> Unit,
) {
    // Starts at Rect.Zero, so the first offset is computed for a zero-width dropdown. When the
    // column is laid out, onGloballyPositioned stores its real bounds and the offset is
    // recomputed.
    var dropdownBounds by remember { mutableStateOf(Rect.Zero) }

    val density = LocalDensity.current
    // The padding and the window width are both in pixels, matching the bounds used in the offset
    // arithmetic.
    val paddingPx = with(density) { 16.dp.toPx() }
    val screenWidth = LocalWindowInfo.current.containerSize.width

    // Centers the dropdown under the anchor, kept inside the window with a padding on both sides.
    val offsetX = remember(dropdownBounds, anchorBounds) {
        // Worked example with a 1080 px window, 42 px padding and a 600 px dropdown. For an anchor
        // center at 900: start is max(42, 600) = 600, end is 1200, and 1242 > 1080, so the offset
        // is 1080 − 600 − 42 = 438. For an anchor center at 100: start is max(42, −200) = 42,
        // which fits.
        val dropdownWidth = dropdownBounds.right - dropdownBounds.left
        val middle = anchorBounds.center.x
        val startEdge = maxOf(paddingPx, middle - dropdownWidth / 2)
        val endEdge = startEdge + dropdownWidth
        if (endEdge + paddingPx > screenWidth) screenWidth - dropdownWidth - paddingPx else startEdge
    }

    // The pixel offset is converted back to dp for the dropdown, and the vertical offset stays at
    // zero.
    Dropdown(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        offset = DpOffset(x = with(density) { offsetX.toDp() }, y = 0.dp)
    ) {
        // The wrapper column exists to measure the content. Its bounds feed dropdownBounds, and
        // wrapContentWidth keeps that width equal to the content's natural width.
        Column(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    dropdownBounds = coordinates.boundsInParent()
                }
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            dropdownContent()
        }
    }
}
