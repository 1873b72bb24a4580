/*
 * Sends a batch of ad log params to the repository in one call, launched in the application scope
 * so that invoke returns without waiting.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeLogParam

class RecordLogsUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) :
    (List<AdsTimeTreeLogParam>) -> Unit {
    /**
     * The whole list goes to a single recordLogs call, and an empty list is passed through as is,
     * with no check.
     */
    override fun invoke(adsTimeTreeLogParams: List<AdsTimeTreeLogParam>) {
        applicationScope.launch {
            // Failures are ignored; cancellation is propagated.
            try {
                adsTimeTreeRepository.recordLogs(adsTimeTreeLogParams)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@launch
            }
        }
    }
}
