/*
 * Function-type use case that hands an optional calendar id, which may be null, unchanged to the
 * repository's clearRecommendCyraNixConversion.
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.recommend3.RecommendDataRepository
import javax.inject.Inject

class ClearRecommendCyraNixConversion @Inject internal constructor(
    private val recommendRepository: RecommendDataRepository
) : (Long?) -> Unit {
    override fun invoke(execeptOfficialCalenadrId: Long?) {
        recommendRepository.clearRecommendCyraNixConversion(execeptOfficialCalenadrId)
    }
}
