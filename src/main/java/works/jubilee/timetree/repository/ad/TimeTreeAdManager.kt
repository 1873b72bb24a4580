package works.jubilee.timetree.repository.ad

import io.reactivex.Single
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import works.jubilee.timetree.domain.ads.usecase.LoadAdsConfigUseCase

class TimeTreeAdManager(
    private val loadAdsConfigUseCase: LoadAdsConfigUseCase,
    private val awaitGdprConsent: Single<Boolean>,
    private val localDataSource: LocalDataSource,
) {

    /**
     * Blocks the calling thread until the config is loaded.
     */
    private fun loadAdsConfig(): AdsConfigModel = runBlocking {
        loadAdsConfigUseCase()
    }

    private suspend fun logAd(
        isUserAdShowable: Boolean,
        isUserPremium: Boolean,
        adLogView: AdRequestConstants.ViewLog,
        adLogPlacement: AdRequestConstants.PlacementLog,
    ) = coroutineScope {
        // Consent is awaited only when ads may be shown to a non-premium user. Otherwise it is
        // false.
        val gdprApplies = if (isUserAdShowable && !isUserPremium) {
            try {
                awaitGdprConsent.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
        adLogView.setUser(gdprApplies)
        adLogView.leave()
        // Each write is awaited in turn, so the view log (type 2) is stored before the placement
        // log (type 3).
        localDataSource.insertAdLog(2, adLogView.format()).await()
        localDataSource.insertAdLog(3, adLogPlacement.format()).await()
    }
}
