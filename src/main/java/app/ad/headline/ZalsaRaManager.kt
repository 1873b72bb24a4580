/*
 * Turns ad commands into ad repository calls and exposes the headline ad as a suspending result.
 * Every command goes through execute, which checks user, network and premium state and then asks
 * the repository either for real ads or for its complete-ad variants. The two suspending getters
 * first run a load command, then read the repository's matching ad stream. They drop placeholders,
 * hold refreshable ads for a while and convert the first real ad into a ZalsaRaResponse. The log
 * methods forward to the repository, casting their untyped arguments to its ad and log types.
 */
package app.ad.headline

import app.zalsara.model.ZalsaRaResponse
import kotlinx.coroutines.rx2.awaitFirst
import app.zalsara.ZalsaRaProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlin.Pair
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.domain.CompletableUseCase
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.AdRequestConstants
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.ad.getCampaignId
import works.jubilee.timetree.repository.ad.getRequestId
import works.jubilee.timetree.repository.ad.hasSticker
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import java.util.concurrent.TimeUnit

internal class ZalsaRaManager @Inject constructor(
    private val adRepository: TimeTreeAdManager,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val deviceManager: DeviceStatus,
    private val premiumManager: PremiumPreferences,
) : CompletableUseCase<ZalsaRaManager.AdCommand>, ZalsaRaProvider {

    /**
     * Each subclass maps to one repository call in execute; the Cache variants do nothing when ads
     * are not showable.
     */
    sealed class AdCommand {
        class LoadMainStreetTop(val displayHeightInDp: Float, val calendarId: Long) : AdCommand()
        /**
         * positions and priorityChange go to loadDaily; priorityChange defaults to true, and the
         * non-showable branch drops it.
         */
        class LoadDaily(val calendarId: Long, val positions: List<Int>, val priorityChange: Boolean = true) : AdCommand()
        class LoadCreation(val calendarId: Long) : AdCommand()
        class CacheCreation(val calendarId: Long) : AdCommand()
        class LoadActivities(val calendarId: Long) : AdCommand()
        class CacheDaily(val calendarId: Long, val position: Int) : AdCommand()
        class LoadEventDetail(val calendarId: Long) : AdCommand()
    }

    /**
     * Passes Float.MAX_VALUE to the height check instead of a measured height. awaitFirst suspends
     * until the first non-placeholder ad arrives, and a refreshable one arrives 5000 ms after it
     * is emitted. An invalid ad fails with the exception from toMainStreetAd, and a stream that
     * ends empty fails with NoSuchElementException.
     */
    override suspend fun getZalsaRa(calendarId: Long): ZalsaRaResponse {
        return execute(AdCommand.LoadMainStreetTop(Float.MAX_VALUE, calendarId))
            .andThen(adRepository.observableMainStreetTop(calendarId))
            .filter { isNotEmptyMainStreetAd(it) }
            .flatMap { ad ->
                (if (ad.refreshable) Observable.just(ad).delay(5000, TimeUnit.MILLISECONDS) else Observable.just(ad))
            }.map { ad -> toMainStreetAd(ad) }.awaitFirst()
    }

    /**
     * Same flow as getZalsaRa, but refreshable ads are held 2000 ms.
     */
    override suspend fun getActivitiesZalsaRa(calendarId: Long): ZalsaRaResponse {
        // andThen subscribes to the activities stream only after the load Completable completes,
        // so a failed load throws here without reading the stream.
        return execute(AdCommand.LoadActivities(calendarId))
            .andThen(adRepository.observableActivities(calendarId))
            .filter { isNotEmptyActivitiesAd(it) }
            .flatMap { ad ->
                (if (ad.refreshable) Observable.just(ad).delay(2000, TimeUnit.MILLISECONDS) else Observable.just(ad))
            }.map { ad -> toActivitiesAd(ad) }
            .awaitFirst()
    }

    private fun isNotEmptyMainStreetAd(it: Ad2): Boolean {
        return it !is Ad2.PlaceholderAd
    }

    private fun isNotEmptyActivitiesAd(it: Ad2): Boolean {
        return it !is Ad2.PlaceholderAd
    }

    /**
     * Activities responses never carry request or campaign ids, never allow the dialog and always
     * set isRefresh to true.
     */
    private fun toActivitiesAd(it: Ad2): ZalsaRaResponse {
        if (!Ad2.validAd(it)) {
            throw Exception("headline ad empty")
        }
        return ZalsaRaResponse(
            getAd = it,
            calendarId = it.calendarId,
            requestId = null,
            campaignId = null,
            canShowDialog = false,
            isRefresh = true,
        )
    }

    private fun toMainStreetAd(ad: Ad2): ZalsaRaResponse {
        if (!Ad2.validAd(ad)) {
            throw Exception("headline ad empty")
        }
        // isRefresh is false only for a TimeTreeAd whose model is MonthlyVideo; any other ad is
        // marked refreshable.
        return ZalsaRaResponse(
            getAd = ad,
            calendarId = ad.calendarId,
            requestId = ad.getRequestId(),
            campaignId = ad.getCampaignId(),
            canShowDialog = ad.hasSticker(),
            isRefresh = ad !is Ad2.TimeTreeAd || ad.adsAdModel !is AdsAdModel.TimeTreeMoloco.MonthlyVideo,
        )
    }

    /**
     * Ads are showable only if all four conditions hold. A missing local user, a user not flagged
     * ad-showable, no network or active premium each block them.
     */
    private fun isAdShowable(): Boolean {
        val user = localUserRepository.user
        return user != null &&
            user.isUserAdShowable &&
            deviceManager.isNetworkConnected &&
            !premiumManager.isPremiumEnabled
    }

    /**
     * Uses the same gate as execute plus the repository's screen height check, so a short screen
     * disables the request even for an eligible user.
     */
    override fun enableZalsaRaRequest(displayHeightInDp: Float): Boolean =
        isAdShowable() && adRepository.isMainStreetTopLoadableScreenHeight(displayHeightInDp)

    /**
     * The showable check runs when execute is called, not when the returned Completable is
     * subscribed.
     */
    override fun execute(params: AdCommand): Completable {
        val completable = if (isAdShowable()) {
            when (params) {
                is AdCommand.LoadMainStreetTop -> {
                    // A screen too short for the main street slot completes at once without
                    // loading.
                    if (adRepository.isMainStreetTopLoadableScreenHeight(params.displayHeightInDp)) {
                        adRepository.loadMainStreetTop(params.calendarId)
                    } else {
                        Completable.complete()
                    }
                }
                is AdCommand.LoadDaily -> adRepository.loadDaily(params.calendarId, params.positions, params.priorityChange)
                is AdCommand.LoadCreation -> adRepository.loadCreation(params.calendarId)
                is AdCommand.LoadActivities -> adRepository.loadActivities(params.calendarId)
                is AdCommand.LoadEventDetail -> adRepository.loadEventDetail(params.calendarId)
                is AdCommand.CacheDaily -> adRepository.cacheDaily(params.calendarId, params.position)
                is AdCommand.CacheCreation -> adRepository.cacheCreation(params.calendarId)
            }
        } else {
            // Load commands fall back to the repository's complete-ad loads, while CacheDaily and
            // CacheCreation complete at once.
            when (params) {
                is AdCommand.LoadMainStreetTop -> adRepository.loadMainStreetTopCompleteAd(params.calendarId)
                is AdCommand.LoadDaily -> adRepository.loadDailyCompleteAd(params.calendarId, params.positions)
                is AdCommand.LoadCreation -> adRepository.loadCreationCompleteAd(params.calendarId)
                is AdCommand.LoadActivities -> adRepository.loadActivitiesCompleteAd(params.calendarId)
                is AdCommand.LoadEventDetail -> adRepository.loadEventDetailCompleteAd(params.calendarId)
                else -> Completable.complete()
            }
        }
        // The chosen repository Completable is subscribed on the Android main thread.
        return completable.subscribeOn(AndroidSchedulers.mainThread())
    }

    override fun createCalendarZalsaRaLog(): Pair<AdRequestConstants.ViewLog, AdRequestConstants.PlacementLog> {
        return adRepository.createCalendarZalsaRaLog()
    }

    override fun createActivitiesZalsaRaLog(): Pair<AdRequestConstants.ViewLog, AdRequestConstants.PlacementLog> {
        return adRepository.createActivitiesZalsaRaLog()
    }

    override fun updateZalsaRaLog(ad: Any, adLogView: Any, adLogPlacement: Any) {
        // Arguments of any other type fail here with ClassCastException.
        adRepository.updateZalsaRaLog(ad as Ad2, adLogView as AdRequestConstants.ViewLog, adLogPlacement as AdRequestConstants.PlacementLog)
    }

    override fun releaseZalsaRaLog(adLogView: Any, adLogPlacement: Any) {
        // A null local user counts as not ad-showable.
        adRepository.releaseZalsaRaLog(
            logView = adLogView as AdRequestConstants.ViewLog,
            logPlacement = adLogPlacement as AdRequestConstants.PlacementLog,
            isAdShowableUser = localUserRepository.user?.isUserAdShowable ?: false,
            isPremium = premiumManager.isPremiumEnabled
        )
    }

    override fun flushAdLog() {
        adRepository.flushLog()
    }
}
