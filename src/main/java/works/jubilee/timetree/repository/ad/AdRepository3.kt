/*
 * Fetches one Moloco DSP ad through MolocoDspAdUseCase, wraps it with request and position data,
 * and then attaches its main and icon images. fetchAd needs a link address from DeviceStatus and
 * returns null without logging when none is present. After that point, every failure except
 * coroutine cancellation goes to AdLogHandler.handleError and yields null, and every success goes
 * to handleSucceed before the ad is returned. The repository reports itself enabled only while
 * localeManager.isLanguageJp is true, and it passes a 1500 ms request timeout to its base class.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import android.graphics.drawable.Drawable
import ads.moloco.MolocoDspAdUseCase
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.supervisorScope
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.core.coroutines.AdDspCoroutineDispatchers
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.ads.model.AdsConfigModel
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoModel
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoParam
import works.jubilee.timetree.net.request.UrlGetRequest
import works.jubilee.timetree.util.CalendarImageHelper
import adtype.AdNetwork
import adtype.AdPlacement
import kotlin.reflect.KClass

/**
 * Moloco広告配信クラス
 */
@Singleton
class AdRepository3 @Inject constructor(
    private val requestLogger: AdLogHandler,
    private val applicationContext: Context,
    private val localDataSource: AdLogRepository,
    private val applicationScope: CoroutineScope,
    private val adDspCoroutineDispatchers: AdDspCoroutineDispatchers,
    private val deviceManager: DeviceStatus,
    private val localeManager: LocaleManager,
    private val getAdsMolocoAd: MolocoDspAdUseCase
) : AdThirdPartyNtaRepository(
    requestTimeOutMills = 1500L,
    applicationScope = applicationScope,
    network = adDspCoroutineDispatchers.network,
    default = adDspCoroutineDispatchers.default
) {

    /**
     * Declares Ad2.MolocoDspAd as the subtype this repository produces, matching the return type
     * of fetchAd.
     */
    override val adClass: KClass<out Ad2> = Ad2.MolocoDspAd::class

    override fun isEnabled(): Boolean = localeManager.isLanguageJp

    /**
     * supervisorScope returns only after its child finishes, so the Deferred handed back is
     * already complete, and a failed load surfaces when it is awaited.
     */
    private suspend fun loadDrawableAsync(url: String?): Deferred<Drawable?> = supervisorScope {
        async(adDspCoroutineDispatchers.network) {
            // A null url gives a null drawable without calling the image helper; an empty Rx
            // result also gives null.
            if (url == null) return@async null
            CalendarImageHelper.loadImageDrawable(applicationContext, url).awaitSingleOrNull()
        }
    }

    // 画像アセットのロード
    private suspend fun loadAsset(ad: Ad2.MolocoDspAd): AdsMolocoModel.ImageAssets? {
        return supervisorScope {
            val mainImageAsync = loadDrawableAsync(ad.dspMoloco.mainImage)
            val iconImageAsync = loadDrawableAsync(ad.dspMoloco.iconImage)
            // A load failure becomes Result.failure, but cancellation is rethrown so that
            // cancelling the caller is not turned into a missing image.
            val drawables: Result<List<Drawable?>> = try {
                Result.success(awaitAll(mainImageAsync, iconImageAsync))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Drawableがロードできなかった場合はnullを返す
            drawables.map {
                // Indices follow the awaitAll argument order: main first, then icon. A single null
                // drawable is kept as null, but an exception from either load makes the whole
                // assets value null.
                AdsMolocoModel.ImageAssets(
                    mainImage = it[0],
                    iconImage = it[1]
                )
            }.getOrNull()
        }
    }

    override suspend fun fetchAd(
        context: Context,
        adsConfig: AdsConfigModel,
        calendarId: Long,
        position: Int,
        placement: AdPlacement
    ): Ad2.MolocoDspAd? {
        try {
            // Uses the first address in the subject's current value; a null value or an empty list
            // ends the fetch before any request log exists.
            val address = deviceManager.linkAddressesSubject.value?.firstOrNull() ?: return null
            val requestConfig = AdRequestConfig(
                placement = placement,
                network = AdNetwork.Moloco.id,
                calendarId = calendarId,
                adPosition = position,
                adsConfig = adsConfig
            )
            val dspAd = getAdsMolocoAd(
                dspParam = AdsMolocoParam(
                    ifa = adsConfig.ifa,
                    lat = adsConfig.lat,
                    country = localeManager.getCountry(),
                    clientId = adsConfig.ttifa,
                    adUnitId = adsConfig.molocoUnitId,
                    linkAddress = address
                )
            ) ?: run {
                // When the use case returns null, the log is closed with -3 and the thrown
                // AdException reaches handleError in the catch below.
                requestConfig.endLog(-3)
                throw AdException(requestConfig.requestLog)
            }
            // The store-opening callback captures the Context passed to fetchAd, not
            // applicationContext.
            val molocoDspAd = Ad2.MolocoDspAd(
                dspMoloco = dspAd,
                calendarId = requestConfig.calendarId,
                adPosition = requestConfig.adPosition,
                ifa = requestConfig.ifa,
                requestLog = requestConfig.requestLog,
                openStoreUrl = { url -> UrlGetRequest(url).request(context) }
            )
            // Image failure only leaves imageAssets null: the ad is still reported as succeeded
            // and returned.
            molocoDspAd.dspMoloco.imageAssets = loadAsset(molocoDspAd)
            requestLogger.handleSucceed(molocoDspAd)
            return molocoDspAd
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates, instead of being logged as an error and turned
            // into null.
            throw e
        } catch (e: Exception) {
            requestLogger.handleError(e)
            return null
        }
    }
}
