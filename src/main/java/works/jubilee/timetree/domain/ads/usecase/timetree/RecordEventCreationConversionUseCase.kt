/*
 * Records an event-creation conversion without blocking the caller: invoke hands the param to the
 * repository inside a new coroutine.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeEventCreationConversionParam

class RecordEventCreationConversionUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope,
) : (AdsTimeTreeEventCreationConversionParam) -> Unit {

    override fun invoke(param: AdsTimeTreeEventCreationConversionParam) {
        // Launching in the application scope lets the call outlive the calling screen, and invoke
        // returns Unit before the record completes.
        applicationScope.launch {
            adsTimeTreeRepository.recordEventCreationConversion(param)
        }
    }
}
