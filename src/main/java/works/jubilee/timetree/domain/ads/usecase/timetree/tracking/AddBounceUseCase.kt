/*
 * Passes a bounce model straight to the repository's addBounce on the caller's thread. Because the
 * class implements a function type, callers invoke it like a lambda.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import javax.inject.Inject
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import ads.repository.AdsTimeTreeRepository

class AddBounceUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
) : (AdsTimeTreeBounceModel) -> Unit {
    override fun invoke(adsTimeTreeBounceModel: AdsTimeTreeBounceModel) {
        adsTimeTreeRepository.addBounce(adsTimeTreeBounceModel)
    }
}
