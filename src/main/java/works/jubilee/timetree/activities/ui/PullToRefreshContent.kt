/*
 * Chooses what the pull-to-refresh area shows for one tab, based on the async activities state: an
 * error view with a retry action on failure, an empty state when there are no activities, or the
 * activity list otherwise. The Events tab also shows footprint users above the empty state. On the
 * list path, the footprint users are handed to LatestActivityList instead.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import app.footprint.FootprintUser
import reaction.ReactionContent
import resources.R
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.ActivitiesTab
import works.jubilee.timetree.core.error.ErrorMessage
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

@Composable
private fun BoxScope.PullToRefreshContent(
    currentTab: ActivitiesTab,
    listState: LazyListState,
    latestActivities: Async<List<LatestActivities>>,
    footprintUsers: List<FootprintUser>,
    membersByCalendarId: MembersByCalendarId,
    reloadAction: () -> Unit,
    onFootprintUserClick: (user: FootprintUser) -> Unit,
    onActivityClick: (LatestActivities) -> Unit,
    selectReactionAction: (
        selectedReactionContent: ReactionContent,
        assignedReaction: LatestActivity,
        isReplyActivity: Boolean,
    ) -> Unit,
    onReactionPopupOpened: () -> Unit,
) {
    when (latestActivities) {
        is Fail -> {
            // If fromThrowable cannot map the error and returns null, the pair falls back to the
            // unknown-error code and the generic network message; otherwise both values come from
            // the mapped ErrorMessage.
            val (code, stringRes) = ErrorMessage.fromThrowable(latestActivities.error)?.let {
                it.errorCode.code to it.stringRes
            } ?: (ApiErrorCode.UNKNOWN_ERROR.code to R.string.error_network_generic)
            ShowError(
                errorCode = code,
                stringRes = stringRes,
                reloadAction = { reloadAction() },
            )
        }

        else -> {
            // Async's invoke yields the current value or null, so an Uninitialized state with no
            // data reaches the empty branch below, just as an empty list does.
            val activities = latestActivities()
            if (activities.isNullOrEmpty()) {
                // Only the Events tab adds the footprint section; every other tab shows NoActivity
                // alone.
                if (currentTab == ActivitiesTab.Events) {
                    FootprintUsersSection(
                        modifier = Modifier.padding(top = 4.dp),
                        footprintUsers = footprintUsers,
                        onFootprintUserClick = { user -> onFootprintUserClick(user) },
                    )
                }
                NoActivity()
            } else {
                LatestActivityList(
                    currentTab = currentTab,
                    latestActivities = activities,
                    footprintUsers = footprintUsers,
                    onFootprintUserClick = { user -> onFootprintUserClick(user) },
                    listState = listState,
                    onReactionPopupOpened = onReactionPopupOpened,
                    selectReactionAction = selectReactionAction,
                    membersByCalendarId = membersByCalendarId,
                    onActivityClick = { onActivityClick(it) },
                )
            }
        }
    }
}
