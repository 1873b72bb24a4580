package mediapreview.mapping

import app.activities.ReactionEmoji as ReactionContent
import activities.response.ReactionResponse
import app.user.LocalUserProvider
import works.jubilee.timetree.activities.domain.model.ReactionDomainModel
import javax.inject.Inject

/**
 * Maps [ReactionResponse] models into domain-layer [ReactionDomainModel].
 *
 * This mapper depends on [LocalUserProvider] to determine whether a reaction belongs to the
 * current logged-in user.
 */
class ReactionDomainMapper @Inject constructor(
  private val localUserRepository: LocalUserProvider,
) {

  /**
   * Converts a single [ReactionResponse] to a [ReactionDomainModel], resolving the viewer's own id.
   *
   * @return the mapped model, or null if the reaction content is not recognized.
   */
  fun toDomainModel(response: ReactionResponse): ReactionDomainModel? {
    // Unrecognized aliases yield null rather than an error, so callers must drop nulls.
    val content = ReactionContent.fromAlias(response.content) ?: return null
    return ReactionDomainModel(
      id = response.id,
      calendarId = response.calendarId,
      eventId = response.eventId,
      activityId = response.activityId,
      userId = response.userId,
      isLocalUserReaction = response.userId == localUserRepository.requireUserDomainModel().id,
      content = content,
      createdAt = response.createdAt,
    )
  }
}
