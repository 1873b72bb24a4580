/*
 * Records an ad impression as fire-and-forget: invoke launches a coroutine in the application
 * scope, passes the param to the repository, and discards any result or ordinary failure.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam

class RecordImpressionUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) :
    (AdsTimeTreeImpressionParam) -> Unit {
    override fun invoke(param: AdsTimeTreeImpressionParam) {
        applicationScope.launch {
            // Failures are ignored; cancellation is propagated.
            try {
                adsTimeTreeRepository.recordImpression(param)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@launch
            }
        }
    }
}
