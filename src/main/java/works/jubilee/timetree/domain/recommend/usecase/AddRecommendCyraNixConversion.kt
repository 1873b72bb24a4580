/*
 * Passes a conversion parameter straight to the recommend repository; because the class implements
 * a function type, callers invoke an instance directly, as in useCase(param).
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.recommend3.RecommendDataRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.recommend.model.RecommendCyraNixConversionParam

class AddRecommendCyraNixConversion @Inject internal constructor(
    private val recommendRepository: RecommendDataRepository
) : (RecommendCyraNixConversionParam) -> Unit {
    override fun invoke(param: RecommendCyraNixConversionParam) {
        recommendRepository.addRecommendCyraNixConversion(param)
    }
}
