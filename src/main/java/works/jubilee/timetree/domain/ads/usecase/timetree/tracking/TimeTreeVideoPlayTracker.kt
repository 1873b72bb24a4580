/*
 * Sends one video play event to the repository as a function call, running it in a coroutine of
 * the injected shared scope so the caller returns at once.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam

// アプリ共有スコープで送信する。
class TimeTreeVideoPlayTracker @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : (AdsTimeTreeVideoPlayParam) -> Unit {

    override fun invoke(param: AdsTimeTreeVideoPlayParam) {
        // The caller gets no result or error, because the send finishes later.
        applicationScope.launch {
            try {
                adsTimeTreeRepository.recordVideoPlay(param)
            } catch (cancellationException: CancellationException) {
                // Cancellation is rethrown so the general catch below does not swallow it.
                throw cancellationException
            } catch (exception: Exception) {
                // 送信失敗は無視する。
            }
        }
    }
}
