/*
 * Finishes an ad log view and stores it together with its placement log. GDPR consent is awaited
 * only for users who can be shown ads and are not premium, and any failure except cancellation
 * falls back to false. The view is then given that flag and left. After that, both formatted
 * entries are inserted one after the other.
 */
package works.jubilee.timetree.repository.ad

import works.jubilee.timetree.db.AdLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.rx2.await

private class ReleaseZalsaRaLogCoroutine(
    private val isUserAdShowable: Boolean,
    private val isUserPremium: Boolean,
    private val adLogView: AdLog.View,
    private val repository: AdRepository,
    private val adLogPlacement: AdLog.Placement
) {
    suspend operator fun invoke() {
        val isNonPersonalized =
            if (isUserAdShowable && !isUserPremium) try {
                repository.awaitGdprConsent().await()
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation still propagates instead of being taken
                // as a false answer.
                throw e
            } catch (e: Exception) {
                false
            } else {
                false
            }
        adLogView.setUser(isNonPersonalized)
        adLogView.leave()
        repository.localDataSource.insertAdLog(2, adLogView.format()).await()
        repository.localDataSource.insertAdLog(3, adLogPlacement.format()).await()
    }
}
