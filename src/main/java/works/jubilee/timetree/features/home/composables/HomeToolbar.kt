/*
 * Builds the pieces of the home screen's top toolbar in Compose: the title area, the leading
 * calendar icon and the trailing action buttons. HomeToolbarMainContent derives a caption from the
 * calendar model and picks a date title or a tab title, each wrapped by HomeToolbar, which stacks
 * the title above the caption. HomeToolbarNavigationContent draws the calendar's cover or profile
 * icon with an optional dot badge and tooltip. Every action composable goes through
 * HomeToolbarActionButton, which passes its BottomMenuItem to one shared onActionClick callback.
 * Each tooltip is positioned by attaching its onAnchorGloballyPositioned callback to the view it
 * points at.
 */
package works.jubilee.timetree.features.home.composables

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.datetime.LocalDate
import works.jubilee.timetree.core.compose.pxToDp
import app.resource.DrawableIds
import ui.layout.ToolbarScope
import app.resources4.StringResources
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.AppTextStyles.Companion.asSecondary
import app.theme3.LocalAppColors
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.ImageDrawer
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.forButtonIcon
import works.jubilee.timetree.core.compose.forProfileIcon
import works.jubilee.timetree.core.compose.imageDrawerFromProfileIconUrl
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.composables.LongClickIconButton
import works.jubilee.timetree.core.composables.TooltipAnchor
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.BottomMenuItem
import works.jubilee.timetree.features.home.ui.HomeScreenConstants
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * Serves both as the width of the background-colored ring around the navigation badge and as the
 * offset that pushes the badge right and up by the same amount.
 */
private val BADGE_BORDER_WIDTH = 3.dp

@Composable
fun ToolbarScope.HomeToolbarMainContent(
    currentTab: HomeTab,
    canShowGift: Boolean,
    calendar: HomeCalendarModel?,
    displayedDate: LocalDate?,
    dateFormatSkeleton: DateSkeleton,
    onShowCalendarDateSelector: () -> Unit
) {
    // The caption text shown under the title. A null calendar matches no subtype and falls to the
    // else branch, so it is still passed on as a non-null string.
    val name = when (calendar) {
        is HomeCalendarModel.MergedCalendar -> stringResource(
            StringResources.tab_topbar_all_calendars_title,
            calendar.count
        )
        is HomeCalendarModel.SingleCalendar -> calendar.name
        is HomeCalendarModel.CyraNix -> calendar.title
        else -> ""
    }

    // Only the Calendar tab passes the date-selector callback, so only there does HomeToolbar make
    // its column clickable. Every other tab shows its title resource, chosen with canShowGift.
    when (currentTab) {
        HomeTab.Calendar -> HomeToolbar(name, onShowCalendarDateSelector) {
            HomeToolbarTabCalendar(displayedDate, dateFormatSkeleton)
        }
        else -> HomeToolbar(name) {
            HomeToolbarTabOther(stringResource(currentTab.titleResId(canShowGift)))
        }
    }
}

@Composable
fun HomeToolbarNavigationContent(
    calendar: HomeCalendarModel?,
    showNorroTiaTooltip: Boolean,
    showBadge: Boolean,
    onIconClick: () -> Unit,
    onIconLongClick: (() -> Unit)?,
    onNorroTiaTooltipDismissRequest: () -> Unit,
) {
    val style = TooltipDefaults.tooltipStyleProperties(
        verticalMargin = 16.dp,
        anchor = TooltipAnchor.Bottom,
    )
    // The tooltip stays shown while showNorroTiaTooltip is true, and
    // onNorroTiaTooltipDismissRequest is how it asks the caller to turn that flag off.
    val tooltipState = rememberTooltip(
        show = showNorroTiaTooltip,
        content = stringResource(id = TooltipKey.SWITCH_PUBLIC_CALENDAR_TOOLBAR.messageId),
        style = style,
        onDismissRequest = onNorroTiaTooltipDismissRequest,
    )
    tooltipState.Popup()

    LongClickIconButton(
        onClick = onIconClick,
        onLongClick = onIconLongClick,
    ) {
        // This Box is the tooltip anchor, so its global position decides where the popup appears.
        // TopEnd alignment pins the badge to the icon's top-right corner.
        Box(
            modifier = Modifier.onGloballyPositioned(tooltipState.onAnchorGloballyPositioned),
            contentAlignment = Alignment.TopEnd,
        ) {
            // With a null calendar no image is drawn, but the badge below can still show.
            calendar?.let {
                // Unlike the caption's when, this one has no else branch because the value is
                // already non-null here. A new HomeCalendarModel subtype needs a branch here and
                // in the modifier when below.
                val drawer = when (it) {
                    is HomeCalendarModel.MergedCalendar -> coverMergedCalendar(
                        it.profileName, it.profileUrl?.thumbnailUrl, it.userId
                    )
                    is HomeCalendarModel.SingleCalendar -> coverSingleCalendar(it.cover?.thumbnailUrl)
                    is HomeCalendarModel.CyraNix -> coverCyraNix(it.coverUrl)
                }
                // Merged calendars use a fixed 28dp profile icon. The other two kinds use
                // forButtonIcon, sized from the hosting view's width converted from pixels to dp.
                val modifier = when (it) {
                    is HomeCalendarModel.MergedCalendar -> Modifier.forProfileIcon(28.dp)
                    is HomeCalendarModel.SingleCalendar -> Modifier.forButtonIcon(LocalView.current.width.pxToDp())
                    is HomeCalendarModel.CyraNix -> Modifier.forButtonIcon(LocalView.current.width.pxToDp())
                }
                Image(
                    drawer = drawer,
                    modifier = modifier,
                    contentScale = ButtonIconDefaults.buttonIconScale
                )
            }

            // The 8dp badge plus 3dp padding on each side gives a 14dp circle in the background
            // color. The offset moves it 3dp right and 3dp up so the ring overlaps the icon's
            // corner.
            if (showBadge) {
                Box(
                    modifier = Modifier.offset(BADGE_BORDER_WIDTH, -BADGE_BORDER_WIDTH),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Ring in the background color around the badge
                    Box(
                        modifier = Modifier
                            .background(LocalAppColors.current.materialColors.background, CircleShape)
                            .padding(BADGE_BORDER_WIDTH),
                        contentAlignment = Alignment.Center
                    ) {
                        Badge(
                            modifier = Modifier.size(8.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Passes the nullable thumbnail URI straight to imageDrawerFromUrl.
 */
@Composable
private fun coverSingleCalendar(profileThumbnailUrl: Uri?): ImageDrawer.DrawableSource {
    return imageDrawerFromUrl(profileThumbnailUrl)
}

/**
 * The cover URL arrives as a string, so it is parsed into a Uri first.
 */
@Composable
private fun coverCyraNix(coverUrl: String): ImageDrawer.DrawableSource {
    return imageDrawerFromUrl(Uri.parse(coverUrl))
}

/**
 * Returns a profile-icon drawer built from the name, optional thumbnail and user id, which is why
 * its return type differs from the other two cover helpers.
 */
@Composable
private fun coverMergedCalendar(
    profileName: String,
    profileThumbnailUrl: Uri?,
    userId: Long
): ImageDrawer<*> {
    return imageDrawerFromProfileIconUrl(
        name = profileName,
        uri = profileThumbnailUrl,
        userId = userId
    )
}

/**
 * Lays out the title content and an optional caption in one vertically centered column that fills
 * the toolbar height.
 */
@Composable
fun ToolbarScope.HomeToolbar(
    calendarName: String? = null,
    onShowCalendarDateSelector: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // The clickable modifier is added only when a callback is given, so tabs without one get no
    // click handling or ripple.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .let { base ->
                onShowCalendarDateSelector?.let { base.clickable(onClick = it) } ?: base
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // This is to disable padding added in touch target
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentEnforcement provides false
        ) {
            // The transparent Surface wraps the title content without painting a background of its
            // own.
            Surface(
                color = Color.Transparent
            ) {
                content()
            }
        }

        // A null name draws no caption. The 12dp horizontal padding matches the title's 12dp start
        // padding, so the two lines align on the left.
        calendarName?.let {
            ProvideTextStyle(
                MaterialTheme.typography.caption.asSecondary()
            ) {
                Text(
                    text = it,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
fun HomeToolbarTabCalendar(
    displayedDate: LocalDate?,
    dateFormatSkeleton: DateSkeleton
) {
    // Bold primary h6 style, the same style as HomeToolbarTabOther, so both tabs' titles look
    // alike.
    ProvideTextStyle(
        MaterialTheme.typography.h6.asPrimary().copy(
            fontWeight = FontWeight.Bold
        )
    ) {
        val currentLocale = LocalComposeHelpers.current.currentLocale()
        // The date is formatted through the app's compose helpers using its millis value, the
        // given skeleton and the current locale. A null displayedDate gives empty text, though the
        // arrow icon is still drawn.
        val formattedDate =
            displayedDate?.let { LocalComposeHelpers.current.formatDateTime(it.millis, dateFormatSkeleton, currentLocale) }
        Text(
            text = formattedDate ?: "",
            modifier = Modifier.padding(start = 12.dp),
        )
    }

    // Shows a drop-down arrow after the date. Its content description is null, and its tint takes
    // alpha from LocalContentAlpha.
    Icon(
        painter = painterResource(id = DrawableIds.ic_arrow_drop_down),
        contentDescription = null,
        modifier = Modifier.padding(end = 4.dp),
        tint = LocalAppColors.current.textSecondary.copy(alpha = LocalContentAlpha.current)
    )
}

@Composable
fun HomeToolbarTabOther(
    title: String
) {
    ProvideTextStyle(
        MaterialTheme.typography.h6.asPrimary().copy(
            fontWeight = FontWeight.Bold
        )
    ) {
        Text(text = title, modifier = Modifier.padding(start = 12.dp))
    }
}

@Composable
fun HomeToolbarActions(
    currentTab: HomeTab,
    showPremiumButton: Boolean,
    showChatAction: Boolean,
    showChatTooltip: Boolean,
    chatBadgeCount: Int,
    onActionClick: (BottomMenuItem) -> Unit,
    onChatTooltipDismissRequest: () -> Unit
) {
    // Memo shows only the chat button. Calendar shows Premium when allowed, then Search, then
    // chat, in that order. Every other tab gets no actions.
    when (currentTab) {
        HomeTab.Memo -> {
            HomeToolbarChatButtonWithTooltip(
                showChatAction,
                showChatTooltip,
                chatBadgeCount,
                onActionClick,
                onChatTooltipDismissRequest
            )
        }
        HomeTab.Calendar -> {
            if (showPremiumButton) {
                HomeToolbarActionButton(
                    BottomMenuItem.Premium,
                    onActionClick = onActionClick
                )
            }
            HomeToolbarActionButton(
                BottomMenuItem.Search,
                onActionClick = onActionClick
            )
            HomeToolbarChatButtonWithTooltip(
                showChatAction,
                showChatTooltip,
                chatBadgeCount,
                onActionClick,
                onChatTooltipDismissRequest
            )
        }
        else -> {
        }
    }
}

@Composable
fun HomeToolbarChatButtonWithTooltip(
    showChatAction: Boolean,
    showChatTooltip: Boolean,
    chatBadgeCount: Int,
    onActionClick: (BottomMenuItem) -> Unit,
    onChatTooltipDismissRequest: () -> Unit
) {
    // When showChatAction is false, neither the chat button nor its tooltip state is composed.
    if (showChatAction) {
        val style = TooltipDefaults.tooltipStyleProperties(
            maxWidth = HomeScreenConstants.tooltipMaxWidth,
            anchor = TooltipAnchor.Bottom,
        )
        val tooltipState = rememberTooltip(
            show = showChatTooltip,
            content = stringResource(id = TooltipKey.CHAT_BUTTON.messageId),
            style = style,
            onDismissRequest = onChatTooltipDismissRequest,
        )
        // The badge shows only for a positive count, so a count of 0 hides it even though 0 is
        // still passed along.
        HomeToolbarActionButton(
            action = BottomMenuItem.Chat,
            modifier = Modifier.onGloballyPositioned(tooltipState.onAnchorGloballyPositioned),
            badgeCount = chatBadgeCount,
            showBadge = chatBadgeCount > 0,
            onActionClick = onActionClick
        )
        // Popup is composed after the button whose modifier reports the anchor position.
        tooltipState.Popup()
    }
}

/**
 * Always shows three buttons in a fixed order: Today, Notification, then CyraNixHome. Only
 * Notification can have a badge, and it is off by default.
 */
@Composable
fun HomeToolbarActionsForCyraNix(
    showNotificationBadge: Boolean = false,
    onActionClick: (BottomMenuItem) -> Unit
) {
    HomeToolbarActionButton(
        action = BottomMenuItem.Today,
        onActionClick = onActionClick
    )

    HomeToolbarActionButton(
        action = BottomMenuItem.Notification,
        showBadge = showNotificationBadge,
        onActionClick = onActionClick
    )
    HomeToolbarActionButton(
        action = BottomMenuItem.CyraNixHome,
        onActionClick = onActionClick
    )
}

/**
 * Renders the chat button inside the preview theme with a badge count of 3 and the badge forced
 * on.
 */
@Composable
fun HomeToolbarActionButtonPreview() {
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Variant) {
        HomeToolbarActionButton(
            action = BottomMenuItem.Chat,
            onActionClick = {},
            badgeCount = 3,
            showBadge = true
        )
    }
}

@Composable
fun HomeToolbarActionButton(
    action: BottomMenuItem,
    modifier: Modifier = Modifier,
    badgeCount: Int = 0,
    showBadge: Boolean = false,
    onActionClick: (BottomMenuItem) -> Unit
) {
    // The click lambda is remembered with onActionClick and action as keys, so it is rebuilt only
    // when one of them changes. It reports which action was tapped through the shared callback.
    IconButton(
        onClick = remember(onActionClick, action) { { onActionClick(action) } },
        modifier = modifier
    ) {
        // Badge visibility and count are decided by ActionButtonBadgeContent from badgeCount and
        // showBadge, while the icon comes from the action.
        BadgedBox(
            badge = {
                ActionButtonBadgeContent(badgeCount, showBadge)
            }
        ) {
            ActionButtonIconContent(action)
        }
    }
}
