/*
 * Builds reaction chips from a LatestActivities value and lays them out in a row, with an optional
 * button for adding a reaction. rememberReactionItemData groups an event's raw reactions into
 * ReactionItemData, and Reactions renders that list. Each chip tap and each pick from the add
 * button is passed to onReactionSelect as the content together with the requested new selection
 * state. Both paths compute that state from the current list, so callers must pass the latest list
 * to keep chip taps and button picks consistent.
 */
package works.jubilee.timetree.activities.ui.reactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.activities.ReactionEmoji as ReactionContent
import works.jubilee.timetree.activities.domain.model.LatestActivities

/**
 * 個別リアクション
 */
@Composable
fun Reactions(
    modifier: Modifier,
    reactions: List<ReactionItemData>,
    showTutorial: Boolean,
    showAddButton: Boolean,
    showCounts: Boolean,
    onDismissReactionTutorial: () -> Unit,
    onReactionPopupOpened: () -> Unit,
    onReactionSelect: (content: ReactionContent, selected: Boolean) -> Unit,
) {
    // Asks for the opposite of the chip's current selection.
    fun onReactionClicked(item: ReactionItemData) {
        onReactionSelect(item.content, !item.isSelected)
    }

    fun onReactionTapped(reaction: ReactionContent) {
        val item = reactions.firstOrNull { it.content == reaction }
        // A pick from the add button selects its content unless that content is already selected.
        // Content not in the list counts as unselected, so it is selected.
        onReactionSelect(reaction, item?.isSelected != true)
    }

    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        reactions.forEach { item ->
            key(item.content) {
                ReactionItem(
                    reaction = item.content,
                    count = if (showCounts) item.count else null,
                    selected = item.isSelected,
                    onClick = { onReactionClicked(item) }
                )
            }
        }
        if (showAddButton) {
            AddReactionButton(
                initialSelectorPopupVisible = false,
                isReactionTutorialVisible = showTutorial,
                onDismissReactionTutorial = onDismissReactionTutorial,
                onReactionPopupOpened = onReactionPopupOpened,
                onReactionSelect = { reaction -> onReactionTapped(reaction) }
            )
        }
    }
}

/**
 * The result is recomputed only when event or showOnlyLatestActivity changes.
 */
@Composable
fun rememberReactionItemData(
    event: LatestActivities,
    showOnlyLatestActivity: Boolean,
) = remember(event, showOnlyLatestActivity) {
    // Album values always yield an empty list, so they show no chips.
    when (event) {
        is LatestActivities.Event -> {
            // The optional filter keeps only reactions on the event's last activity. Sorting by
            // createdAt before groupBy orders chips by each content's earliest reaction, so A at
            // t1, B at t2 and A at t3 give chips A then B. The count is the number of distinct
            // users, so one user reacting twice counts once. A chip is selected if any of its
            // reactions is the local user's.
            event.reactions.filter { reaction ->
                !showOnlyLatestActivity ||
                        event.activities.lastOrNull()?.activityId == reaction.activityId
            }
                .sortedBy { it.createdAt }
                .groupBy { it.content }
                .map { (key, item) ->
                    ReactionItemData(
                        content = key,
                        count = item.distinctBy { i -> i.userId }.size,
                        isSelected = item.any { it.isLocalUserReaction }
                    )
                }
        }

        is LatestActivities.Album -> emptyList()
    }
}
