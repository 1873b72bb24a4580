/*
 * Records an ad click in the background. Invoke launches the repository call in the application
 * scope and returns at once, so callers never see its outcome.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam

class RecordClickUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : (AdsTimeTreeClickParam) -> Unit {
    override fun invoke(param: AdsTimeTreeClickParam) {
        applicationScope.launch {
            try {
                adsTimeTreeRepository.recordClick(param)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed click record is ignored
            }
        }
    }
}
