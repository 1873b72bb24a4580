/*
 * Renders the body of a bottom sheet: a centred title, then a lazy list with one block per
 * activity group in `events`. Each block shows the group through `ActivityForEvent`. When the
 * reaction feedback experiment is enabled, a reaction row also appears under each block.
 * `Reactions` builds per-emoji chips from the reactions on the group's last activity. Chip taps
 * and picker choices report an emoji and whether to add or remove it. The caller's
 * `onReactionSelect` then receives that choice bound to the group's last activity.
 */
package works.jubilee.timetree.activities.ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.activities.ReactionEmoji
import app.resources4.StringResources
import app.theme3.AppTextStyles
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.ui.ActivityForEvent
import works.jubilee.timetree.activities.ui.reactions.AddReactionButton
import works.jubilee.timetree.activities.ui.reactions.ReactionItem
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

/**
 * Only the first list item receives `initialReactionPopupVisible`. The tutorial flag and its
 * callbacks are passed unchanged to every item's reaction row.
 */
@Composable
fun ActivitiesBottomSheetContent(
    isReactionFeedbackExperimentEnabled: Boolean,
    isReactionNewEmojiEnabled: Boolean,
    initialReactionPopupVisible: Boolean,
    isReactionTutorialVisible: Boolean,
    onDismissReactionTutorial: () -> Unit,
    onEventClick: (LatestActivities) -> Unit,
    onReactionPopupOpened: () -> Unit,
    onReactionSelect: (content: ReactionEmoji, activity: LatestActivity, addReaction: Boolean) -> Unit,
    events: List<LatestActivities>,
    membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
) {
    Text(
        text = stringResource(id = StringResources.activities_bottom_sheet_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        style = with(AppTextStyles) { MaterialTheme.typography.caption.asSecondary() },
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold
    )

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(
            bottom = 8.dp
        )
    ) {
        itemsIndexed(
            items = events
        ) { index, event ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ActivityForEvent(
                    activities = event,
                    membersByCalendarId = membersByCalendarId,
                    overflow = 1,
                    showAllActivities = false
                ) {
                    // A tap on the activity block reports the whole group, not a single activity.
                    onEventClick(event)
                }
                if (isReactionFeedbackExperimentEnabled) {
                    Reactions(
                        event = event,
                        initialReactionPopupVisible = index == 0 && initialReactionPopupVisible,
                        isReactionNewEmojiEnabled = isReactionNewEmojiEnabled,
                        isReactionTutorialVisible = isReactionTutorialVisible,
                        onDismissReactionTutorial = onDismissReactionTutorial,
                        onReactionPopupOpened = onReactionPopupOpened,
                        onReactionSelect = { reaction, addReaction ->
                            onReactionSelect(reaction, event.activities.last(), addReaction)
                        }
                    )
                }
            }
        }
        // Trailing item shown only while the reaction feedback experiment is enabled
        if (isReactionFeedbackExperimentEnabled) {
            // This item has no content, but `spacedBy(16.dp)` still adds a 16dp gap before it, so
            // it lengthens the list's end.
            item {
            }
        }
    }
}

@Composable
private fun Reactions(
    event: LatestActivities,
    initialReactionPopupVisible: Boolean,
    isReactionNewEmojiEnabled: Boolean,
    isReactionTutorialVisible: Boolean,
    onDismissReactionTutorial: () -> Unit,
    onReactionPopupOpened: () -> Unit,
    onReactionSelect: (content: ReactionEmoji, shouldAdd: Boolean) -> Unit,
) {
    // `remember(event)` recomputes only when `event` changes. Sorting before grouping fixes chip
    // order by each emoji's earliest reaction. For example, 👍 by another user at t1, ❤ by the
    // local user at t2 and 👍 by the local user at t3 give 👍 with count 2 and selected, then ❤ with
    // count 1 and selected.
    val reactionItemData = remember(event) {
        event.reactions
            .filter { event.activities.lastOrNull()?.activityId == it.activityId }
            .sortedBy { it.createdAt }
            .groupBy { it.content }
            .map { (reaction, reactions) ->
                ReactionItemData(
                    content = reaction,
                    count = reactions.size,
                    isSelected = reactions.any { it.isLocalUserReaction }
                )
            }
    }
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A tap inverts the chip's state: an unselected chip asks to add the reaction, and a
        // selected one asks to remove it.
        reactionItemData.forEach { data ->
            ReactionItem(
                data = data.content,
                isSelected = data.isSelected,
                onClick = {
                    onReactionSelect(data.content, !data.isSelected)
                }
            )
        }
        // Picking an emoji the local user already chose sends `shouldAdd` false, so the pick
        // removes it. Any other emoji is added, including one that only other users have used.
        AddReactionButton(
            showNewEmoji = isReactionNewEmojiEnabled,
            tutorialVisible = isReactionTutorialVisible,
            onTutorialDismiss = onDismissReactionTutorial,
            initialPopupVisible = initialReactionPopupVisible,
            onPopupOpened = onReactionPopupOpened,
            onAddReaction = { reaction ->
                val selected = reactionItemData.any { it.content == reaction && it.isSelected }
                onReactionSelect(reaction, !selected)
            }
        )
    }
}
