/*
 * Records an event-creation conversion through the repository in a coroutine on the injected
 * application scope, so invoke returns before the write finishes.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeEventCreationConversionParam
import ads.repository.AdsTimeTreeRepository

class RecordEventCreationConversionUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope,
) : (AdsTimeTreeEventCreationConversionParam) -> Unit {
    override fun invoke(param: AdsTimeTreeEventCreationConversionParam) {
        // The work is tied to the application scope rather than the caller's, so cancelling the
        // caller's own scope does not stop it.
        applicationScope.launch {
            adsTimeTreeRepository.recordEventCreationConversion(param)
        }
    }
}
