/*
 * Maps one reaction response to a domain model and returns null when the content is not a
 * recognized emoji alias. It also marks whether the reaction is the current user's own by
 * comparing user ids with the local user state.
 */
package app.activities2

import app.activities.ReactionEmoji
import user.UserState
import works.jubilee.timetree.activities.domain.model.ReactionDomainModel
import activities.response.ReactionResponse2
import javax.inject.Inject

class ReactionMapper @Inject constructor(
  private val localUserRepository: UserState,
) {
  fun toDomainModel(response: ReactionResponse2): ReactionDomainModel? {
    // The alias lookup runs first, so the local user is only consulted for recognized content.
    return response.content
      .let(ReactionEmoji::fromAlias)
      ?.let { reactionEmoji ->
        ReactionDomainModel(
          id = response.id,
          calendarId = response.calendarId,
          eventId = response.eventId,
          activityId = response.activityId,
          userId = response.userId,
          isLocalUserReaction = response.userId == localUserRepository.requireUserDomainModel().id,
          content = reactionEmoji,
          createdAt = response.createdAt,
        )
      }
  }
}
