/*
 * Suspending use case that asks the repository to sync recommend data; it catches nothing, so
 * repository errors reach the caller.
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.recommend3.RecommendDataRepository
import javax.inject.Inject

class SyncRecommendData @Inject constructor(
    private val recommendRepository: RecommendDataRepository,
) {
    suspend fun execute() {
        recommendRepository.syncRecommendData()
    }
}
