/*
 * Use case that passes one conversion parameter straight to the repository to be added; as a
 * Function1 it is invoked like a function, for example useCase(param).
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.recommend2.RecommendDataRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.recommend.model.RecommendCyraNixConversionParam

class AddRecommendCyraNixConversionUseCase @Inject constructor(
    private val recommendRepository: RecommendDataRepository,
) : Function1<RecommendCyraNixConversionParam, Unit> {
    override fun invoke(param: RecommendCyraNixConversionParam) {
        recommendRepository.addRecommendCyraNixConversion(param)
    }
}
