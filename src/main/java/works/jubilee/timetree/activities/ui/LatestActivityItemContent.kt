/*
 * Composes one item of the latest-activities list, choosing the layout by the kind of
 * LatestActivities it holds. Events get their activity block followed by a reactions row with an
 * add button and counts, while albums get only their album block with no reactions. Clicks on
 * either go to onActivityClick with the whole item. A picked reaction is passed up together with
 * the activity it targets and whether to add it.
 */
package works.jubilee.timetree.activities.ui

import app.activities.ReactionEmoji as ReactionContent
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
 * onReactionSelect receives the reaction, the activity it applies to and the add-or-remove flag,
 * while Reactions itself only supplies the first and last of these.
 */
internal class LatestActivityItemContent(
    private val event: LatestActivities,
    private val membersByCalendarId: MembersByCalendarId,
    private val onActivityClick: (LatestActivities) -> Unit,
    private val onReactionPopupOpened: () -> Unit,
    private val onReactionSelect: (ReactionContent, LatestActivity, Boolean) -> Unit,
) {
    /**
     * Declared as a LazyItemScope extension, so it can only be invoked with that receiver, inside
     * a lazy list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A LatestActivities that is neither Event nor Album would leave the Column empty.
            when (event) {
                is LatestActivities.Event -> {
                    ActivityForEvent(
                        event = event,
                        membersByCalendarId = membersByCalendarId,
                        onEventClick = onActivityClick,
                    )
                    // The list counts only the reactions to the event's latest activity, the one
                    // that a selection below goes to.
                    val reactions = rememberReactionItemData(event, showOnlyLatestActivity = true)
                    // Selecting a reaction calls last() on the activities, which throws if the
                    // event has none, so an event here needs at least one activity.
                    Reactions(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .padding(bottom = 12.dp)
                            .padding(horizontal = 16.dp),
                        reactions = reactions,
                        showTutorial = false,
                        showAddButton = true,
                        showCounts = true,
                        onDismissReactionTutorial = {},
                        onReactionPopupOpened = onReactionPopupOpened,
                        // Reactions in the list apply to the event's latest activity
                        onReactionSelect = { reactionContent, shouldAdd ->
                            onReactionSelect(reactionContent, event.activities.last(), shouldAdd)
                        },
                    )
                }

                is LatestActivities.Album -> {
                    // The album block takes the same members map and click callback as the event
                    // block, but this item gets no reactions row.
                    ActivityForAlbum(
                        albumActivity = event,
                        membersByCalendarId = membersByCalendarId,
                        onAlbumClick = onActivityClick,
                    )
                }
            }
        }
    }
}
