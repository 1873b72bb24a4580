/*
 * Records a tracking URL: invoke launches a coroutine in the application scope that hands the
 * string to the repository, and returns without waiting.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository

class RecordTrackingUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : (String) -> Unit {
    override fun invoke(url: String) {
        applicationScope.launch {
            adsTimeTreeRepository.recordTracking(url)
        }
    }
}
