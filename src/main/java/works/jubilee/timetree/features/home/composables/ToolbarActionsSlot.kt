/*
 * Builds the toolbar's action area as a composable lambda whose content depends on the kind of
 * calendar shown. Merged and single calendars get the standard toolbar actions. CyraNix calendars
 * get either a follow button or an interested-list icon, depending on the viewer's role. A null
 * calendar renders nothing.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import resources.R
import works.jubilee.timetree.components.cyranix.ui.CyraNixFollowButton
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeAction
import works.jubilee.timetree.features.home.ui.HomeTab
import androidx.compose.material.IconButton

internal fun ToolbarActionsSlot(
    calendar: HomeCalendarModel?,
    tab: HomeTab,
    hasPremium: Boolean,
    isMemoButtonMovedTooltipVisible: Boolean,
    onActionClick: (HomeAction) -> Unit,
    onMemoButtonMovedTooltipDismissRequest: () -> Unit,
    onSelectAlbumForEventLink: () -> Unit,
    isSelectAlbumForEventLink: Boolean,
    onCyraNixFollowClick: (Long) -> Unit,
    onClickInterestedListIcon: () -> Unit,
): @Composable (RowScope) -> Unit = { toolbar: RowScope ->
        when (calendar) {
            is HomeCalendarModel.MergedCalendar,
            is HomeCalendarModel.SingleCalendar,
            -> {
                // The premium button is shown only to users without premium. The album menu
                // follows isSelectAlbumForEventLink.
                HomeToolbarActions(
                    currentTab = tab,
                    showPremiumButton = !hasPremium,
                    showMemoTooltip = isMemoButtonMovedTooltipVisible,
                    onActionClick = onActionClick,
                    onMemoButtonMovedTooltipDismissRequest = onMemoButtonMovedTooltipDismissRequest,
                    onSelectAlbumForEventLink = onSelectAlbumForEventLink,
                    showAlbumMenu = isSelectAlbumForEventLink,
                )
            }

            is HomeCalendarModel.CyraNix -> {
                // The follow button appears only when the viewer is neither manager nor follower.
                // The interested-list icon below needs at least one of those roles, so the two
                // never show together.
                if (!calendar.isManager && !calendar.isFollower) {
                    // The click handler is remembered, keyed on the callback and the calendar. It
                    // ignores the Boolean it receives and sends the first displayed calendar id;
                    // first() throws if displayedCalendarIds is empty.
                    CyraNixFollowButton(
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = toolbarActionPaddingEnd,
                                bottom = 0.dp
                            )
                            .wrapContentWidth()
                            .height(30.dp),
                        text = stringResource(R.string.pubcal_follow_short),
                        selected = false,
                        onClick = remember(onCyraNixFollowClick, calendar) {
                            { _: Boolean ->
                                onCyraNixFollowClick(
                                    calendar.displayedCalendarIds.first(),
                                )
                            }
                        },
                    )
                }
                // Besides a role, the icon also requires the Calendar tab, so on other tabs a
                // follower or manager sees no action here.
                if (
                    tab == HomeTab.Calendar &&
                    (calendar.isFollower || calendar.isManager)
                ) {
                    IconButton(onClick = onClickInterestedListIcon, content = HomeMainContentSingletons.interestedIcon)
                }
            }

            null -> Unit
        }
}
