/*
 * Renders one horizontal pager page by turning the page index into an activities tab and passing
 * that tab's slice of the shared UI state, plus every callback unchanged, to ActivitiesTab.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.airbnb.mvrx.Uninitialized
import app.footprint.FootprintUser
import reaction.ReactionContent
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.ActivitiesUiState

@Composable
private fun PagerScope.HorizontalPagerContent(
    page: Int,
    state: ActivitiesUiState,
    reloadAction: () -> Unit,
    selectReactionAction: (
        selectedReactionContent: ReactionContent,
        assignedReaction: LatestActivity,
        isReplyActivity: Boolean,
    ) -> Unit,
    onReactionPopupOpened: () -> Unit,
    onFootprintUserClick: (FootprintUser) -> Unit,
    onActivityClick: (LatestActivities) -> Unit,
) {
    // page must be a valid index into entries, so the pager's page count has to match the number
    // of tabs.
    with(ActivitiesViewModel.ActivitiesTab.entries[page]) {
        // A tab with no entry in latestActivities is passed as Uninitialized rather than failing.
        ActivitiesTab(
            currentTab = this,
            scrollTop = state.scrollTop,
            latestActivities = state.latestActivities[this] ?: Uninitialized,
            footprintUsers = state.footprintUsers,
            membersByCalendarId = state.membersByCalendarId,
            onActivityClick = onActivityClick,
            onFootprintUserClick = onFootprintUserClick,
            onReactionPopupOpened = onReactionPopupOpened,
            selectReactionAction = selectReactionAction,
            reloadAction = reloadAction,
        )
    }
}
