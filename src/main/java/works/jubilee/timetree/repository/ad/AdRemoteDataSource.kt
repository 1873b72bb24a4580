/*
 * Loads ads from Google Ad Manager (GAM), from the ADX provider via a MoPub view, and from the
 * Moloco creatives endpoint, returning each result as an RxJava Single<Ad>. It also sends clicks,
 * impressions, logs, bans and reports as Completables that ignore the response body. GAM flows run
 * getGamAd → loadAds, which registers a failure handler and the requested format handlers on one
 * AdLoader.Builder, then loadTamOrPublisherAd, which may fetch an Amazon bid before the single GAM
 * load. The passed AdRequest is shared, mutable state: its TAM/LAP flags, its publisherRequest
 * builder and its request log are all written during a load.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.facebook.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.facebook.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.facebook.ads.AdSize
import com.google.android.gms.ads.formats.OnPublisherAdViewLoadedListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.mopub.mobileads.MoPubView
import com.facebook.ads.NativeAd
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.json.JSONObject
import works.jubilee.timetree.constant.AdMenu
import works.jubilee.timetree.dependencies.ad.adx.AdxContentProvider
import works.jubilee.timetree.net.request.AdTrackingRequest
import works.jubilee.timetree.net.request.AdsBanPostRequest
import works.jubilee.timetree.net.request.AdsCreativesClickPostRequest
import works.jubilee.timetree.net.request.AdsCreativesEventizePostRequest
import works.jubilee.timetree.net.request.AdsImpressionPostRequest
import works.jubilee.timetree.net.request.AdsLogPostRequest
import works.jubilee.timetree.net.request.AdsMolocoCreativesGetRequest
import works.jubilee.timetree.net.request.AdsOnePixelImpressionsRequest
import works.jubilee.timetree.net.request.AdsReportUnifiedAdPostRequest
import javax.inject.Inject

/**
 * Holds no per-request state; the only field is the fixed banner size, so one instance can serve
 * concurrent loads.
 */
class AdRemoteDataSource @Inject constructor() {

    /**
     * Used both for the GAM banner format and for the Amazon slot sizes, so bids are requested at
     * the same dimensions GAM will render.
     */
    private val bannerSize: AdSize = AdSize.MEDIUM_RECTANGLE

    /**
     * The emitter fails through the AdLoader listener, and succeeds through whichever format
     * listener (native or banner) fires first.
     */
    private fun loadAds(
        adRequest: AdRequest,
        emitter: SingleEmitter<Ad>,
        enableNativeAd: Boolean,
        enableBanner: Boolean,
        useTam: Boolean,
        useLap: Boolean
    ) {
        val loaderBuilder = AdLoader.Builder(adRequest.context, adRequest.unitId)
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    // Error code 3 is logged with code -4 and no message; every other code is
                    // logged with -1 plus the GAM error text.
                    when (errorCode) {
                        // no fill
                        3 -> {
                            adRequest.endLog(-4)
                        }
                        else -> {
                            adRequest.endLog(
                                -1,
                                AdErrorLogger.errorMessageGam(errorCode)
                            )
                        }
                    }

                    // Both branches fail the Single with the updated request log attached.
                    emitter.onError(AdException(adRequest.requestLog))
                }
            })
        // These flags must be stored before the add* calls and loadTamOrPublisherAd, which read
        // enableLap and enableTam from adRequest instead of from the arguments.
        adRequest.enableTam = useTam
        adRequest.enableLap = useLap

        if (enableNativeAd) {
            addUnifiedNativeLoader(loaderBuilder, emitter, adRequest)
        }

        if (enableBanner) {
            addBannerLoader(loaderBuilder, emitter, adRequest)
        }

        loadTamOrPublisherAd(loaderBuilder, adRequest)
    }

    private fun addUnifiedNativeLoader(
        loaderBuilder: AdLoader.Builder,
        emitter: SingleEmitter<Ad>,
        adRequest: AdRequest
    ) {
        loaderBuilder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                emitter.onSuccess(Ad.UnifiedNativeAdItem(
                    unifiedNativeAd,
                    adRequest.calendarId,
                    adRequest.adPosition,
                    adRequest.adInfoId(),
                    adRequest.requestLog
                ))
            }
        })
        // LAP registration happens after the native listener is attached, and only when the flag
        // was set in loadAds.
        if (adRequest.enableLap) {
            adRequest.addLapNative()
        }
    }

    private fun addBannerLoader(
        loaderBuilder: AdLoader.Builder,
        emitter: SingleEmitter<Ad>,
        adRequest: AdRequest
    ) {

        // The loaded view is passed straight into the emitted item, together with the request's
        // calendar, position, ad-info id and log.
        loaderBuilder.forPublisherAdView(
            OnPublisherAdViewLoadedListener { adManagerAdView ->
                emitter.onSuccess(Ad.PublisherAdViewItem(
                    adManagerAdView,
                    adRequest.calendarId,
                    adRequest.adPosition,
                    adRequest.adInfoId(),
                    adRequest.requestLog
                ))
            },
            bannerSize
        )
        if (adRequest.enableLap) {
            adRequest.addLapBanner()
        }
    }

    private fun loadTamOrPublisherAd(
        loaderBuilder: AdLoader.Builder,
        adRequest: AdRequest
    ) {
        // With TAM, the GAM load waits for the Amazon bid. Both callbacks still build and load the
        // same loader, so an Amazon failure only drops the extra targeting rather than the ad.
        if (adRequest.enableTam) {
            val slotGroup = DTBAdRequest().apply {
                setSizes(
                    DTBAdSize(
                        bannerSize.width,
                        bannerSize.height,
                        adRequest.amazonSlotId
                    )
                )
            }

            slotGroup.loadAd(object : DTBAdCallback {
                override fun onFailure(amazonAdError: AdError) {
                    val adLoader = loaderBuilder.build()
                    adLoader.loadAd(adRequest.publisherRequest.build())
                }

                override fun onSuccess(response: DTBAdResponse) {
                    // The bid's parameters are copied into publisherRequest before build(), so the
                    // GAM request carries them as custom targeting.
                    val customTargeting = response.getDefaultDisplayAdsRequestCustomParams()

                    customTargeting.forEach { entry ->
                        adRequest.publisherRequest.addCustomTargeting(entry.key, entry.value)
                    }

                    val adLoader = loaderBuilder.build()
                    adLoader.loadAd(adRequest.publisherRequest.build())
                }
            })
        } else {
            loaderBuilder.build().loadAd(adRequest.publisherRequest.build())
        }
    }

    /**
     * Bridges provider callbacks to the emitter. A failure is logged with code -1 and the ADX
     * error text before the Single errors.
     */
    private fun createAdxListener(
        adRequest: AdRequest,
        emitter: SingleEmitter<Ad>
    ): AdxContentProvider.AdListener {
        return object : AdxContentProvider.AdListener {
            override fun onFailure() {
                adRequest.endLog(-1, AdErrorLogger.errorMessageAdx())
                emitter.onError(AdException(adRequest.requestLog))
            }

            /**
             * nativeAd may be null and is forwarded unchanged; the view is always present.
             */
            override fun onSuccess(
                nativeAd: NativeAd?,
                nativeAdView: View
            ) {
                emitter.onSuccess(Ad.AdxNativeItem(
                    nativeAd,
                    nativeAdView,
                    adRequest.calendarId,
                    adRequest.adPosition,
                    adRequest.adInfoId(),
                    adRequest.requestLog
                ))
            }
        }
    }

    /**
     * Fire-and-forget: whatever request() returns is not exposed to the caller.
     */
    fun getAdTracking(url: String) {
        AdTrackingRequest(url).request()
    }

    /**
     * fromCallable defers the blocking ID lookup until subscription. AdvertisingIdClient refuses
     * to run on the main thread, so subscribers must supply a background scheduler.
     */
    fun getAdvertisingIdInfo(context: Context): Single<AdvertisingIdClient.Info> {
        return Single.fromCallable {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        }
    }

    /**
     * Always asks Amazon for a bid on the ADX slot first. Either outcome then posts to the main
     * looper, so the MoPubView is created on the main thread whichever thread delivers the
     * callback.
     */
    fun getAdxAd(param: AdRequest): Single<Ad> {
        return Single.create { emitter ->

            val slotGroup = DTBAdRequest().apply {
                setSizes(
                    DTBAdSize(
                        bannerSize.width,
                        bannerSize.height,
                        param.amazonAdxSlotId
                    )
                )
            }

            slotGroup.loadAd(object : DTBAdCallback {
                override fun onFailure(amazonAdError: AdError) {
                    Handler(Looper.getMainLooper()).post {
                        val view = MoPubView(param.context)
                        AdxContentProvider.call(view, createAdxListener(param, emitter))
                    }
                }

                override fun onSuccess(response: DTBAdResponse) {
                    Handler(Looper.getMainLooper()).post {
                        val view = MoPubView(param.context)
                        // Only the success path sets the bid keywords; the failure path loads the
                        // same view without them.
                        view.keywords = response.moPubKeywords
                        AdxContentProvider.call(view, createAdxListener(param, emitter))
                    }
                }
            })
        }
    }

    /**
     * All format and bidding flags default to false, so callers must opt in to native, banner, TAM
     * or LAP explicitly.
     */
    fun getGamAd(
        param: AdRequest,
        native: Boolean = false,
        banner: Boolean = false,
        tam: Boolean = false,
        lap: Boolean = false
    ): Single<Ad> {
        return Single.create { emitter ->
            loadAds(param, emitter, native, banner, tam, lap)
        }
    }

    fun getMolocoAd(
        param: AdRequest,
        trackingManager: AdRepository
    ): Single<Ad> {
        // Requests a creative for this ad-info id, tracking-limit setting, calendar and position.
        // The map step turns the response into a ClickableAd or an error.
        return AdsMolocoCreativesGetRequest(
            param.adInfoId(),
            param.isLimitAdTrackingEnabled(),
            param.requestCalendarId(),
            param.adPosition
        ).request()
            .map { it ->
                if (it.length() == 0) {
                    // An empty response is logged with the same -4 code used for GAM's code 3.
                    // Throwing inside map turns it into onError on the returned Single.
                    param.endLog(-4)
                    throw AdException(param.requestLog)
                }

                // Inside also, it is the new parser, not the response; the tracking manager is
                // attached before the ad is built.
                val creativeParser = AdCreativeParser(param.context, it).also {
                    it.addTrackingManager(trackingManager)
                }

                return@map Ad.ClickableAd(
                    creativeParser,
                    param.calendarId,
                    param.adPosition,
                    param.adInfoId(),
                    param.requestLog
                ).apply {
                    // Seeds the ad's like state from the parsed creative; the first argument is
                    // always false here.
                    setCreative(
                        false,
                        creativeParser.liked,
                        creativeParser.likes
                    )
                }
            }
    }

    fun postAdClick(
        ad: Ad.ClickableAd,
        clickedPart: String
    ): Completable {
        // ignoreElement drops the response and keeps only completion or error.
        return AdsCreativesClickPostRequest(ad, clickedPart)
            .request()
            .ignoreElement()
    }

    fun postAdEventize(
        ad: Ad.ClickableAd,
        eventId: String,
        eventStartTimestamp: Long
    ): Completable {
        // A calendar id of -20 is sent as 0; every other id passes through unchanged.
        val calendarId = when (ad.calendarId) {
            -20L -> 0L
            else -> ad.calendarId
        }

        // The last argument is true only when the ad's action type is EVENT.
        return AdsCreativesEventizePostRequest(
            ad.requestId,
            ad.advertisingId,
            calendarId,
            ad.position,
            ad.creativeId,
            eventId,
            eventStartTimestamp,
            ad.actionType == Ad.ClickableAd.ActionType.EVENT
        )
            .request()
            .ignoreElement()
    }

    fun postAdImpression(
        ad: Ad.ClickableAd
    ): Completable {
        return AdsImpressionPostRequest(ad)
            .request()
            .ignoreElement()
    }

    fun postAdLogs(
        requests: List<JSONObject>,
        views: List<JSONObject>,
        placements: List<JSONObject>
    ): Completable {
        // The three lists are forwarded as-is in a single request.
        return AdsLogPostRequest(requests, views, placements)
            .request()
            .ignoreElement()
    }

    fun postAdOnePixelImpressions(
        adInfo: AdvertisingIdClient.Info,
        ad: Ad,
        placement: String
    ): Completable {
        // Same calendar-id mapping as postAdEventize.
        val calendarId = when (ad.calendarId) {
            -20L -> 0L
            else -> ad.calendarId
        }
        // Non-clickable ads send an empty creative id, and a null viewId is sent as an empty
        // string, so the request never receives null for these fields.
        return AdsOnePixelImpressionsRequest(
            adInfo.id,
            adInfo.isLimitAdTrackingEnabled,
            calendarId,
            ad.position,
            ad.adType,
            (ad as? Ad.ClickableAd)?.creativeId ?: "",
            placement,
            ad.requestLog.id,
            ad.viewId ?: ""
        )
            .request()
            .ignoreElement()
    }

    fun postBan(ad: Ad.ClickableAd, adMenu: AdMenu): Completable {
        return AdsBanPostRequest(ad, adMenu)
            .request()
            .ignoreElement()
    }

    fun postReportUnifiedAd(
        ad: Ad.UnifiedNativeAdItem,
        adMenu: AdMenu,
        useLap: Boolean
    ): Completable {
        // useLap is passed through so the report matches how the ad was loaded.
        return AdsReportUnifiedAdPostRequest(ad, adMenu, useLap)
            .request()
            .ignoreElement()
    }
}
