/*
 * Fetches recommend data for the given event id and title pairs and returns one randomly picked
 * item.
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.recommend3.RecommendDataRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel

class GetRandomRecommendData @Inject constructor(
    private val recommendRepository: RecommendDataRepository
) {
    suspend fun execute(eventIdAndTitles: List<Pair<String, String>>): List<RecommendDataDomainModel> {
        // An empty repository result stays empty, because take(1) returns at most one element and
        // never throws.
        return recommendRepository.getRecommendData(eventIdAndTitles)
            .shuffled()
            .take(1)
    }
}
