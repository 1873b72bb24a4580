/*
 * Suspending use case that fetches recommend data for the given event id and title pairs and
 * reduces it to a single result.
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.recommend2.RecommendDataRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel

class GetRandomRecommendDataUseCase @Inject constructor(
    private val recommendRepository: RecommendDataRepository,
) : suspend (List<Pair<String, String>>) -> List<RecommendDataDomainModel> {
    // Picks one random entry from the recommend data
    override suspend fun invoke(eventIdAndTitles: List<Pair<String, String>>): List<RecommendDataDomainModel> {
        // Returns a one-element list, or an empty list when the repository returns nothing.
        return recommendRepository.getRecommendData(eventIdAndTitles).shuffled().take(1)
    }
}
