/*
 * Suspending use case that asks the repository to sync recommend data and returns once that
 * suspend call completes.
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.recommend2.RecommendDataRepository
import javax.inject.Inject

class SyncRecommendDataUseCase @Inject constructor(
    private val recommendRepository: RecommendDataRepository,
) : suspend () -> Unit {
    override suspend fun invoke() {
        recommendRepository.syncRecommendData()
    }
}
