package works.jubilee.timetree.activities.ui

import activities.ReactionContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.ui.reactions.Reactions
import works.jubilee.timetree.activities.ui.reactions.rememberReactionItemData
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

/**
 * onReactionSelect receives the chosen reaction, the activity it targets, and whether to add
 * (true) or remove (false) it.
 */
internal class LatestActivityItemContent(
    private val event: LatestActivities,
    private val membersByCalendarId: MembersByCalendarId,
    private val onActivityClick: (LatestActivities) -> Unit,
    private val onReactionPopupOpened: () -> Unit,
    private val onReactionSelect: (ReactionContent, LatestActivity, Boolean) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Only events get a reaction bar. Albums render just their activity summary.
            when (event) {
                is LatestActivities.Event -> {
                    ActivityForEvent(
                        activities = event,
                        membersByCalendarId = membersByCalendarId,
                        onActivityClick = onActivityClick,
                    )
                    // isActivityPage = false here and in Reactions below, so the data and the bar
                    // use the same list-mode setup.
                    val reactions = rememberReactionItemData(event, isActivityPage = false)
                    // Long-click is a no-op in the list. Selecting a reaction calls last() on the
                    // activities, which throws if the event has none, so an event here needs at
                    // least one activity.
                    Reactions(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .padding(bottom = 12.dp)
                            .padding(horizontal = 16.dp),
                        data = reactions,
                        isActivityPage = false,
                        isExpanded = false,
                        isBottomBar = true,
                        onReactionButtonLongClick = {},
                        onReactionPopupOpened = onReactionPopupOpened,
                        // Reactions in the list apply to the event's latest activity
                        onReactionSelect = { reactionContent, shouldAdd ->
                            onReactionSelect(reactionContent, event.activities.last(), shouldAdd)
                        },
                    )
                }

                is LatestActivities.Album -> {
                    ActivityForAlbum(
                        activities = event,
                        membersByCalendarId = membersByCalendarId,
                        onActivityClick = onActivityClick,
                    )
                }
            }
        }
    }
}
