/*
 * Loads ads from two sources, Google Ad Manager through an AdLoader and the Moloco creatives
 * endpoint, and gives each result as an RxJava Single of Ad2. For Ad Manager, getGamAd makes a
 * Single and hands its emitter to loadGamAd. loadGamAd sets a failure listener and optional native
 * and banner handlers on one builder, then loadAdRequest adds custom targeting and starts the
 * load, first asking for Amazon bids when a TAM banner size is given. getMolocoAd sends the
 * creatives request, and parseMolocoResponse turns the JSON into a TimeTree ad whose impression
 * delay depends on whether it has video. Failures record an end code on the request config and end
 * the Single with AdException.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.json.JSONObject
import app.user.LocalUserProvider
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.display.getActivityContext
import works.jubilee.timetree.net.request.AdsMolocoCreativesRequest

@Singleton
class AdRepository2 @Inject constructor(
    private val localeManager: LocaleManager,
    private val localUserRepositoryProvider: Provider<LocalUserProvider>,
    val applicationInfo: AppInfo
) {
    // User id modulo 10, sent as custom targeting
    private val userRandomNum by lazy {
        // The value is computed once, on first use, so the provider is read only when an ad is
        // first requested. For example, user id 1234 gives "4"; a null id gives an empty string.
        localUserRepositoryProvider.get().userId()?.mod(10)?.toString().orEmpty()
    }
    /**
     * Read once when the repository is built, then sent with every Ad Manager request.
     */
    private val appVersion = applicationInfo.versionName?.toString().orEmpty()

    fun getGamAd(
        context: Context,
        param: AdRequestConfig,
        nativeAd: Boolean = false,
        bannerSize: AdSize? = null,
        tamBannerSize: AdSize? = null,
    ): Single<Ad2> {
        // Nothing is loaded until subscription, and each subscription starts a new load with its
        // own emitter.
        return Single.create<Ad2> { emitter ->
            loadGamAd(context, param, emitter, nativeAd, bannerSize, tamBannerSize)
        }
    }

    private fun applyBannerAd(
        builder: AdLoader.Builder,
        emitter: SingleEmitter<Ad2>,
        param: AdRequestConfig,
        bannerSize: AdSize,
    ) {
        // The ad view is muted before it is emitted.
        builder.forAdManagerAdView({ adManagerAdView ->
            adManagerAdView.videoController.mute(true)
            emitter.onSuccess(
                Ad2.PublisherAd(
                    adManagerAdView,
                    param.calendarId,
                    param.adPosition,
                    param.ifa,
                    param.requestLog,
                )
            )
        }, bannerSize)
    }

    private fun configureNativeAd(
        builder: AdLoader.Builder,
        emitter: SingleEmitter<Ad2>,
        param: AdRequestConfig,
    ) {
        builder.forNativeAd { nativeAd ->
            nativeAd.mediaContent?.videoController?.mute(true)
            emitter.onSuccess(
                Ad2.AdMobNativeAd(
                    nativeAd,
                    param.calendarId,
                    param.adPosition,
                    param.ifa,
                    param.requestLog,
                )
            )
        }
        // Native ad options are set only when the config names an AdChoices placement; otherwise
        // the SDK's default is used.
        param.adChoicesPlacement?.let {
            builder.withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(it).build())
        }
    }

    private fun loadGamAd(
        context: Context,
        param: AdRequestConfig,
        emitter: SingleEmitter<Ad2>,
        nativeAd: Boolean,
        bannerSize: AdSize?,
        tamBannerSize: AdSize?,
    ) {
        // Falls back to the given context when no activity can be found from it.
        val activityContext = context.getActivityContext() ?: context
        val builder = AdLoader.Builder(activityContext, param.unitId)
        val adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // No fill is recorded as -3 with no message. Any other error is recorded as -1
                // with a message built from the code.
                if (error.code == ERROR_CODE_NO_FILL) {
                    param.endLog(-3)
                } else {
                    param.endLog(-1, AdRequestConstants.errorMessageGam(error.code))
                }
                // tryOnError does not throw if the Single has already ended or been disposed.
                emitter.tryOnError(AdException(param.requestLog))
            }
        }
        builder.withAdListener(adListener)
        // Native and banner handlers can both be set on one builder; only the first result the
        // emitter gets ends the Single.
        if (nativeAd) {
            configureNativeAd(builder, emitter, param)
        }
        if (bannerSize != null) {
            applyBannerAd(builder, emitter, param, bannerSize)
        }
        loadAdRequest(context, builder, param, tamBannerSize)
    }

    @Suppress("NestedBlockDepth")
    private fun parseMolocoResponse(
        adRequestConfig: AdRequestConfig,
        context: Context,
        adManager: TimeTreeAdManager,
        response: JSONObject,
    ): Ad2 {
        // An empty JSON object counts as no fill (-3), the same code used for Ad Manager.
        if (response.length() == 0) {
            adRequestConfig.endLog(-3)
            throw AdException(adRequestConfig.requestLog)
        }
        // The creative gets this manager for its impression, click and video tracking.
        val ad = AdCreative(context, response).also {
            it.addTrackingManager(adManager)
        }
        // Video and image creatives each use their own impression time from the manager.
        val delay = if (ad.hasVideo()) {
            adManager.ttaVideoImpressionTimeMillis()
        } else {
            adManager.ttaImageImpressionTimeMillis()
        }
        return Ad2.TimeTreeMolocoAd(
            ad,
            delay,
            adRequestConfig.calendarId,
            adRequestConfig.adPosition,
            adRequestConfig.ifa,
            adRequestConfig.requestLog,
        )
    }

    fun getMolocoAd(
        context: Context,
        param: AdRequestConfig,
        trackingManager: TimeTreeAdManager,
    ) = AdsMolocoCreativesRequest(
        country = localeManager.iso3CountryCode,
        ifa = param.ifa,
        lat = param.lat,
        ttifa = param.ttifa,
        optout = param.optout,
        calendarId = param.requestCalendarId(),
        placement = param.reservedPlacement?.id,
        targetDate = param.dailyFixPositionTargetDate,
    ).request().map {
        // Runs inside map, so an AdException thrown while parsing ends the returned Single with an
        // error.
        parseMolocoResponse(param, context, trackingManager, it)
    }

    private fun getRandomNumber(): String {
        return userRandomNum
    }

    private fun loadAdRequest(
        context: Context,
        builder: AdLoader.Builder,
        param: AdRequestConfig,
        tamBannerSize: AdSize?,
    ) {
        // Both values are added to the config's request builder before any Amazon bid keys, so
        // they are sent on every path below.
        param.adManagerAdRequest.addCustomTargeting("ran_num", getRandomNumber())
        param.adManagerAdRequest.addCustomTargeting("and_app_ver", appVersion)
        if (tamBannerSize != null) {
            // Fetch Amazon bids first and pass them on as custom targeting; load anyway on failure
            val request = DTBAdRequest(context, DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER))
            request.setSizes(DTBAdSize(tamBannerSize.width, tamBannerSize.height, param.amazonSlotId))
            request.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    // A failed bid request does not block the ad: it loads without Amazon
                    // targeting.
                    builder.build().loadAd(param.adManagerAdRequest.build())
                }

                override fun onSuccess(response: DTBAdResponse) {
                    // Each bid key and value from Amazon becomes custom targeting on the same
                    // request.
                    response.defaultDisplayAdsRequestCustomParams.forEach { (key, value) ->
                        param.adManagerAdRequest.addCustomTargeting(key, value)
                    }
                    builder.build().loadAd(param.adManagerAdRequest.build())
                }
            })
            // Returns here so the Ad Manager load starts only from the Amazon callback and not a
            // second time below.
            return
        }
        builder.build().loadAd(param.adManagerAdRequest.build())
    }
}
