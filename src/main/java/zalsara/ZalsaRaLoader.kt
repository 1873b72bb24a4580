/*
 * Loads, caches and logs headline ads for a calendar. Whether the user may see ads picks between
 * full loads and "complete ad" loads. execute turns a ZalsaRaParams variant into an AdRepository
 * Completable that subscribes on the main thread. getZalsaRa runs the main-street-top load, then
 * awaits the first non-empty ad from the repository observable. The log methods cast their untyped
 * arguments and delegate to the repository.
 */
package zalsara

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import works.jubilee.timetree.application.DeviceNetworkHelper
import works.jubilee.timetree.domain.CompletableUseCase
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.ad.AdTracking.PlacementLog
import works.jubilee.timetree.repository.ad.AdTracking.ViewLog
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import app.headline.HeadlineAdsModel
import works.jubilee.timetree.data.adstimetreeapi.AdsRepository
import kotlinx.coroutines.rx2.awaitFirst

class ZalsaRaLoader @Inject constructor(
    private val adRepository: AdRepository,
    private val localUserRepository: LocalUserRepository,
    private val deviceManager: DeviceNetworkHelper,
    private val premiumManager: SubscriptionPreferences
): CompletableUseCase<ZalsaRaLoader.ZalsaRaParams>, AdsRepository {
    /**
     * Each variant selects one repository call in execute. DailyLoadParams.priorityChange reaches
     * only loadDaily.
     */
    sealed class ZalsaRaParams {
        class MainStreetTopLoadParams(val displayHeightInDp: Float, val calendarId: Long): ZalsaRaParams()
        class CreationLoadParams(val calendarId: Long): ZalsaRaParams()
        class CreationCacheParams(val calendarId: Long): ZalsaRaParams()
        class DailyLoadParams(val calendarId: Long, val positions: List<Int>, val priorityChange: Boolean = true): ZalsaRaParams()
        class DailyCacheParams(val calendarId: Long, val position: Int): ZalsaRaParams()
    }

    /**
     * canShowZalsaRa runs once, when the Completable is built, not at subscription. A later change
     * in network or premium state does not switch the branch already chosen.
     */
    override fun execute(params: ZalsaRaParams): Completable {
        val requestHeadline = canShowZalsaRa()
        return when {
            // When ads can't be shown, loads go to the complete-ad methods and cache requests
            // complete without work.
            !requestHeadline -> {
                when (params) {
                    is ZalsaRaParams.MainStreetTopLoadParams -> adRepository.loadMainStreetTopCompleteAd(params.calendarId)
                    is ZalsaRaParams.CreationLoadParams -> adRepository.loadCreationCompleteAd(params.calendarId)
                    is ZalsaRaParams.DailyLoadParams -> adRepository.loadDailyCompleteAd(params.calendarId, params.positions)
                    is ZalsaRaParams.DailyCacheParams -> Completable.complete()
                    is ZalsaRaParams.CreationCacheParams -> Completable.complete()
                }
            }
            else -> {
                when (params) {
                    is ZalsaRaParams.MainStreetTopLoadParams -> if (adRepository.isMainStreetTopLoadableScreenHeight(params.displayHeightInDp)) {
                        adRepository.loadMainStreetTop(params.calendarId)
                    } else {
                        Completable.complete()
                    }
                    is ZalsaRaParams.CreationLoadParams -> adRepository.loadCreation(params.calendarId)
                    is ZalsaRaParams.DailyLoadParams -> adRepository.loadDaily(params.calendarId, params.positions, params.priorityChange)
                    is ZalsaRaParams.DailyCacheParams -> adRepository.cacheDaily(params.calendarId, params.position)
                    is ZalsaRaParams.CreationCacheParams -> adRepository.cacheCreation(params.calendarId)
                }
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns false when there is no local user. Otherwise ad permission, a network connection and
     * non-premium status must all hold.
     */
    private fun canShowZalsaRa(): Boolean =
            localUserRepository.getUser()?.let { it.isUserAdShowable() && deviceManager.isNetworkConnected() && !premiumManager.isPremiumEnabled } ?: false

    override fun createZalsaRaLog(): Pair<ViewLog, PlacementLog> = adRepository.createZalsaRaLog()

    /**
     * Passing anything other than an Ad, ViewLog and PlacementLog fails here with
     * ClassCastException.
     */
    override fun updateZalsaRaLog(ad: Any, adLogView: Any, adLogPlacement: Any) {
        adRepository.updateZalsaRaLog(ad as Ad, adLogView as ViewLog, adLogPlacement as PlacementLog)
    }

    override fun flushAdLog() = adRepository.flushLog()

    /**
     * Release also passes the current ad-showable and premium flags. A missing user counts as not
     * showable.
     */
    override fun releaseZalsaRaLog(adLogView: Any, adLogPlacement: Any) {
        val viewLog = adLogView as ViewLog
        val placementLog = adLogPlacement as PlacementLog
        adRepository.releaseZalsaRaLog(viewLog, placementLog, isUserAdShowable = localUserRepository.getUser()?.isUserAdShowable() ?: false, premiumEnabled = premiumManager.isPremiumEnabled)
    }

    /**
     * The observable is subscribed only after the load Completable completes. awaitFirst suspends
     * until an ad passes the filter. If the stream completes first, awaitFirst throws
     * NoSuchElementException.
     */
    override suspend fun getZalsaRa(calendarId: Long): HeadlineAdsModel =
        execute(ZalsaRaParams.MainStreetTopLoadParams(Float.MAX_VALUE, calendarId)).andThen(
            adRepository.observableMainStreetTop(calendarId)
                .filter(NonEmptyAdFilter)
                .flatMap(AdRefreshDelayMapper)
                .map(AdToZalsaRaMapper)
        ).awaitFirst()
    /**
     * Repeats the checks execute makes before loading the main-street-top ad. Callers can use it
     * to skip requests that would only complete.
     */
    override fun enableZalsaRaRequest(displayHeightInDp: Float): Boolean =
            canShowZalsaRa() && adRepository.isMainStreetTopLoadableScreenHeight(displayHeightInDp)
}
