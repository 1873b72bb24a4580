/*
 * Merges a flat reaction list into the matching event entries by event id, while album entries
 * pass through unchanged.
 */
package mediapreview.mapping

import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.ReactionDomainModel

fun List<LatestActivities>.applyReactions(
    reactions: List<ReactionDomainModel>
): List<LatestActivities> {
    val reactionsByEvent = reactions.groupBy { it.eventId }
    return map { activity ->
        when (activity) {
            is LatestActivities.Event -> {
                // Existing reactions come first, so distinctBy keeps them over incoming ones with
                // the same uniqueSource; an event with no matching reactions keeps its own list.
                activity.copy(
                    reactions = (activity.reactions + (reactionsByEvent[activity.id] ?: emptyList()))
                        .distinctBy { it.uniqueSource }
                )
            }
            is LatestActivities.Album -> activity
        }
    }
}
