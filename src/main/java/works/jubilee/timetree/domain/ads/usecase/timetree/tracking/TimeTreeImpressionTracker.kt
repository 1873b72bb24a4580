/*
 * Records one ad impression by acting as a plain function, so callers call it directly and return
 * at once while the repository call runs in the injected shared scope.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam

// アプリ共有スコープで送信する。
class TimeTreeImpressionTracker @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : (AdsTimeTreeImpressionParam) -> Unit {

    override fun invoke(param: AdsTimeTreeImpressionParam) {
        // The coroutine belongs to the shared scope, not the caller, so sending does not stop when
        // the caller goes away.
        applicationScope.launch {
            try {
                adsTimeTreeRepository.recordImpression(param)
            } catch (cancellationException: CancellationException) {
                // Rethrowing keeps cancellation working, because the general catch below would
                // otherwise swallow it.
                throw cancellationException
            } catch (exception: Exception) {
                // 送信失敗は無視する。
            }
        }
    }
}
