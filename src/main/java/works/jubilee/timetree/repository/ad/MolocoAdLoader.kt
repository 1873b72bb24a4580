/*
 * Loads one Moloco DSP ad for a placement. It takes the first link address from the device network
 * helper, builds a request context for logging and a fetch parameter, calls the fetcher, then
 * loads the main and icon images concurrently before reporting success. Every failure except
 * cancellation goes to the result handler and yields null. The lazily read test group supplies
 * both the enabled flag and the ad unit id, and the base class gets a timeout of 1500 plus the
 * network and default dispatchers.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import android.graphics.drawable.Drawable
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.supervisorScope
import ads.moloco.MolocoAdFetcher
import works.jubilee.timetree.application.DeviceNetworkHelper
import works.jubilee.timetree.core.coroutines.AdCoroutineDispatchers
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoModel
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoParam
import works.jubilee.timetree.net.request.UrlGetRequest
import works.jubilee.timetree.util.GlideImageUtils

@Singleton
class MolocoAdLoader @Inject constructor(
  private val requestLogger: AdResultHandler,
  private val applicationContext: Context,
  private val localDataSource: AdRepository3,
  private val applicationScope: CoroutineScope,
  private val adDspCoroutineDispatchers: AdCoroutineDispatchers,
  private val molocoDspTestGroupProvider: MolocoTestGroupProvider,
  private val deviceManager: DeviceNetworkHelper,
  private val localeManager: LocaleManager,
  private val getAdsMolocoAd: MolocoAdFetcher,
) : AdThirdPartyNtaRepository(
  timeout = 1500L,
  applicationScope = applicationScope,
  dispatcherIo = adDspCoroutineDispatchers.network,
  dispatcherDefault = adDspCoroutineDispatchers.default
) {
  override val adClass: KClass<out Ad> = Ad.MolocoDspAd::class

  /**
   * The provider is invoked once, on first access, and that same group is reused by isEnabled and
   * by every load.
   */
  private val molocoDspTestGroup by lazy { molocoDspTestGroupProvider() }

  /**
   * Both the test group's dspEnabled flag and localeManager.isLanguageJp must be true.
   */
  override val isEnabled: Boolean
    get() = molocoDspTestGroup.dspEnabled && localeManager.isLanguageJp

  override suspend fun loadAdImp(
    context: Context,
    adConfigs: AdConfigs,
    calendarId: Long,
    position: Int,
    placement: Ad.Placement,
  ): Ad.MolocoDspAd? {
    try {
      // Without a link address no request is made
      val linkAddresses = deviceManager.linkAddressesSubject.value ?: return null
      // An empty address list also returns null without a request, and only the first address is
      // ever sent.
      val linkAddress = linkAddresses.firstOrNull() ?: return null
      val requestContext = AdRequestContext(
        adPlacement = placement,
        dspName = "moloco_dsp",
        calendarId = calendarId,
        adPosition = position,
        adConfigs = adConfigs,
        adTtifa = localDataSource.ttifa,
        adOptedOut = localDataSource.optout,
        dspAdUnitId = molocoDspTestGroup.adUnitId,
        linkAddress = linkAddress,
      )
      val molocoParam = AdsMolocoParam(
        adsId = adConfigs.adInfo.id ?: "",
        limitAdTracking = adConfigs.adInfo.isLimitAdTrackingEnabled,
        country = localeManager.country,
        adsTtifa = localDataSource.ttifa,
        adUnitId = molocoDspTestGroup.adUnitId,
        linkAddress = linkAddress
      )
      val modelData = getAdsMolocoAd(molocoParam)
      // A null fetch result closes the request log with code -3 and throws, so the generic catch
      // below reports it through handleError and returns null.
      if (modelData == null) {
        requestContext.endLog(-3)
        throw AdException(requestContext.requestLog)
      }
      val dspMolocoAd = Ad.MolocoDspAd(
        modelData,
        requestContext.calendarId,
        requestContext.adPosition,
        requestContext.adInfoId(),
        requestContext.requestLog,
        fetchExtraData = { url: String ->
          UrlGetRequest(url).request(context)
        }
      )
      // Image loading cannot fail the ad: if any image fails, imageAssets is set to null and the
      // ad is still returned.
      dspMolocoAd.dspMoloco.imageAssets = loadImageAssets(dspMolocoAd)
      requestLogger.handleSucceed(dspMolocoAd)
      return dspMolocoAd
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      requestLogger.handleError(e)
      return null
    }
  }

  /**
   * Under supervisorScope a failing image async does not cancel this scope. awaitAll throws on the
   * first failure, which becomes Result.failure, so one bad image makes the whole result null.
   */
  private suspend fun loadImageAssets(ad: Ad.MolocoDspAd): AdsMolocoModel.ImageAssets? = supervisorScope {
    val mainImageDeferred = async { loadDrawableAsync(ad.dspMoloco.mainImage).await() }
    val iconDeferred = async { loadDrawableAsync(ad.dspMoloco.iconImage).await() }
    val images = try {
      Result.success(awaitAll(mainImageDeferred, iconDeferred))
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Result.failure(e)
    }
    images.map { (mainImage, iconImage) ->
      AdsMolocoModel.ImageAssets(
        mainImage = mainImage,
        iconImage = iconImage
      )
    }.getOrNull()
  }

  /**
   * coroutineScope returns only after the inner async finishes, so the returned Deferred is
   * already complete. A null url completes with a null drawable.
   */
  private suspend fun loadDrawableAsync(url: String?): Deferred<Drawable?> = coroutineScope {
    async(adDspCoroutineDispatchers.network) {
      url ?: return@async null
      GlideImageUtils.loadImageDrawable(applicationContext, url).awaitSingleOrNull()
    }
  }
}
