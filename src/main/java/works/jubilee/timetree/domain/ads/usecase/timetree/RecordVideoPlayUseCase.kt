/*
 * Records an ad video play in the background: invoke launches in the application scope, calls the
 * repository with the param, and swallows failures other than cancellation.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam

class RecordVideoPlayUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) :
    (AdsTimeTreeVideoPlayParam) -> Unit {
    override fun invoke(param: AdsTimeTreeVideoPlayParam) {
        applicationScope.launch {
            // Failures are ignored; cancellation is propagated.
            try {
                adsTimeTreeRepository.recordVideoPlay(param)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@launch
            }
        }
    }
}
