/*
 * Maps a real calendar user to a notification popup user, and merges newly loaded reactions into
 * the activities of a reaction feedback result.
 */
package works.jubilee.timetree.features.home.domain

import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.ReactionDomainModel
import works.jubilee.timetree.app.composables.NotificationPopupUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * The image URL is the profile icon's thumbnail and stays null when the user has no icon.
 */
internal fun CalendarUserDomainModel.RealUser.toProfileModel() =
    NotificationPopupUser(
        id = id,
        name = name,
        imageUrl = profileIconImageUri?.thumbnailUrl,
    )

fun ActivityResult.Content.ReactionFeedbackActivities.applyReactions(
    reactions: List<ReactionDomainModel>
): ActivityResult.Content.ReactionFeedbackActivities {
    // Grouping once by eventId lets each activity look up its reactions by its own id instead of
    // rescanning the list.
    val reactionsByEventId = reactions.groupBy { it.eventId }
    return copy(
        activities = activities.map { activity: LatestActivities ->
            val previousReactions = activity.reactions
            val newReactions = reactionsByEventId[activity.id].orEmpty()
            // Existing reactions come first, so distinctBy keeps them over a new reaction with the
            // same uniqueSource. An activity with no matching reactions keeps its own list, with
            // duplicates collapsed.
            activity.copy(
                reactions = (previousReactions + newReactions)
                    .distinctBy { it.uniqueSource }
            )
        }
    )
}
