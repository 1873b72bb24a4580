package works.jubilee.timetree.activities.usecase

import javax.inject.Inject
import mediapreview.mapping.ReactionDomainMapper
import works.jubilee.timetree.activities.data.ReactionRemoteDataSource
import works.jubilee.timetree.activities.domain.model.ReactionDomainModel
import works.jubilee.timetree.type.MicroTimestamp

/**
 * Get reactions from remote data source and maps them to domain models.
 */
class GetReactionsUseCase @Inject internal constructor(
    private val reactionsRemoteDataSource: ReactionRemoteDataSource,
    private val reactionMapper: ReactionDomainMapper
) : suspend (Long, MicroTimestamp) -> List<ReactionDomainModel> {
    /**
     * @throws IllegalArgumentException throws on specified calendar id is less than or equal to 0.
     */
    override suspend operator fun invoke(
        calendarId: Long,
        since: MicroTimestamp
    ): List<ReactionDomainModel> {
        // Zero and negative ids fail, including -20 for the merged calendar, so callers must pass
        // a real calendar id.
        require(calendarId > 0) { "calendarId must be greater than 0" }
        val reactions =
            reactionsRemoteDataSource.getReactions(calendarId, since).reactions
        // Reactions the mapper cannot convert are dropped without error.
        return reactions.mapNotNull { reactionMapper.toDomainModel(it) }
    }
}
