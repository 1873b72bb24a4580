/*
 * Forwards a nullable id unchanged to the repository's clearRecommendCyraNixConversion; how a null
 * id is handled is left to the repository.
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.recommend2.RecommendDataRepository
import javax.inject.Inject

class ClearRecommendCyraNixConversionUseCase @Inject constructor(
    private val recommendRepository: RecommendDataRepository,
) : Function1<Long?, Unit> {
    override fun invoke(execeptOfficialCalenadrId: Long?) {
        recommendRepository.clearRecommendCyraNixConversion(execeptOfficialCalenadrId)
    }
}
