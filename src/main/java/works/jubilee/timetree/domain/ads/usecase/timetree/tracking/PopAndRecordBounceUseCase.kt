/*
 * Pops a pending bounce of the given type from the repository, passing exceptNorroTiaId through,
 * and records the bounce only if the pop returns one. All of this runs in a coroutine on the
 * injected application scope.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import ads.repository.AdsTimeTreeRepository

class PopAndRecordBounceUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope,
) : (AdsTimeTreeBounceModel.BounceType, Long?) -> Unit {
    override fun invoke(type: AdsTimeTreeBounceModel.BounceType, exceptNorroTiaId: Long?) {
        // invoke returns at once, so the caller never sees whether a bounce was found or recorded.
        applicationScope.launch {
            adsTimeTreeRepository.popBounce(type, exceptNorroTiaId)?.let { model ->
                adsTimeTreeRepository.recordBounce(model)
            }
        }
    }
}
