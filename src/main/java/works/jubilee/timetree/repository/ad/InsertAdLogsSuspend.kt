/*
 * Stores a view log and then a placement log locally, suspending until each insert completes. The
 * view log's user flag is true only for showable, non-premium users whose consent readiness
 * resolves true.
 */
package works.jubilee.timetree.repository.ad

import java.util.concurrent.CancellationException
import kotlinx.coroutines.rx2.await

suspend fun insertAdLogsSuspend(
        isUserAdShowable: Boolean,
        isUserPremium: Boolean,
        adLogView: AdTracking.ViewLog,
        adRepository: AdRepository,
        adLogPlacement: AdTracking.PlacementLog
) {
    val isUser = if (isUserAdShowable && !isUserPremium) {
        // cancellation is passed on, any other failure counts as false
        try {
            adRepository.gdprConsentReady.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    } else false

    adLogView.also { log ->
        log.isUser = isUser
        // leave runs before format, so its changes are part of the stored entry.
        log.leave()
        adRepository.localDataSource.insertAdLog(2, log.format()).await()
    }

    adLogPlacement.also { log ->
        adRepository.localDataSource.insertAdLog(3, log.format()).await()
    }
}
