/*
 * Sends a batch of ad log entries as a function call, passing the whole list to the repository in
 * one call inside a coroutine of the injected shared scope.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeLogParam

// アプリ共有スコープで送信する。
class TimeTreeLogTracker @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : (List<AdsTimeTreeLogParam>) -> Unit {

    override fun invoke(adsTimeTreeLogParams: List<AdsTimeTreeLogParam>) {
        // The caller returns at once, and the list is handed to the repository as given, including
        // an empty one.
        applicationScope.launch {
            try {
                adsTimeTreeRepository.recordLogs(adsTimeTreeLogParams)
            } catch (cancellationException: CancellationException) {
                // Cancellation is rethrown so it is not swallowed by the general catch below.
                throw cancellationException
            } catch (exception: Exception) {
                // 送信失敗は無視する。
            }
        }
    }
}
