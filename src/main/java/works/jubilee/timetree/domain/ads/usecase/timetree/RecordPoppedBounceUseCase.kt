/*
 * Pops a bounce of the given type from the repository and records it. Both calls run inside one
 * coroutine launched in the application scope, and invoke does not wait for either.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel

class RecordPoppedBounceUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : (
    AdsTimeTreeBounceModel.BounceType,
    Long?
) -> Unit {
    override fun invoke(
        type: AdsTimeTreeBounceModel.BounceType,
        exceptNorroTiaId: Long?
    ) {
        applicationScope.launch {
            adsTimeTreeRepository.popBounce(
                type = type,
                exceptNorroTiaId = exceptNorroTiaId
            )?.let {
                // Only a non-null pop is recorded, so a null result records nothing.
                adsTimeTreeRepository.recordBounce(it)
            }
        }
    }
}
