/*
 * Reports a tracking URL to the repository from a coroutine in the injected shared scope, without
 * making the caller wait.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree.tracking

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository

// アプリ共有スコープで送信する。
class TimeTreeUrlTracker @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val applicationScope: CoroutineScope
) : (String) -> Unit {

    override fun invoke(url: String) {
        applicationScope.launch {
            // Nothing is caught here, so any failure goes to the shared scope's own handling.
            adsTimeTreeRepository.recordTracking(url)
        }
    }
}
