/*
 * Records an ad click through the repository in a fire-and-forget coroutine on the application
 * scope. Any ordinary failure is swallowed, so it never reaches the caller.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import ads.repository.AdsTimeTreeRepository

class RecordClickUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope,
) : (AdsTimeTreeClickParam) -> Unit {
    override fun invoke(param: AdsTimeTreeClickParam) {
        applicationScope.launch {
            try {
                adsTimeTreeRepository.recordClick(param)
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                // ignore
            }
        }
    }
}
