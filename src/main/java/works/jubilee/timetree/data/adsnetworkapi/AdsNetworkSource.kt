/*
 * Loads one ad through the Google Mobile Ads AdLoader and turns its callbacks into a single
 * suspending result. getAd first configures one AdLoader.Builder with a failure listener and the
 * native and/or banner formats the request asks for, and only then builds it and starts the load.
 * When an Amazon banner size is given, an Amazon bid request runs first and its response
 * parameters become custom targeting on the Ad Manager request; if that bid fails, the load goes
 * on without them. The first callback to fire resumes the caller with an AdsNetworkResult.
 */
package works.jubilee.timetree.data.adsnetworkapi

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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds only the injected Context, which builds both the AdLoader and the Amazon request; nothing
 * is kept between calls.
 */
internal class AdsNetworkSource @Inject constructor(
    private val context: Context
) {
    /**
     * Load failures come back as values, not exceptions: SDK errors and thrown exceptions all end
     * as ErrorResult, and only coroutine cancellation escapes.
     */
    suspend fun getAd(adsNetworkRequest: AdsNetworkRequest): AdsNetworkResult {
        return try {
            // Suspends until the listener or a format callback calls resume; cancelling the
            // caller's coroutine ends the wait.
            suspendCancellableCoroutine { cont ->
                try {
                    val adLoaderBuilder = AdLoader.Builder(context, adsNetworkRequest.unitId)
                    adLoaderBuilder.withAdListener(
                        object : AdListener() {
                            override fun onAdFailedToLoad(error: LoadAdError) {
                                // No fill maps to status -3 with no message, and any other load
                                // error maps to -1 with the SDK's message, so callers can tell
                                // empty inventory apart from a failure.
                                if (error.code == AdRequest.ERROR_CODE_NO_FILL) {
                                    cont.resume(AdsNetworkResult.ErrorResult(-3))
                                } else {
                                    cont.resume(AdsNetworkResult.ErrorResult(-1, error.message))
                                }
                            }
                        }
                    )
                    // Native and banner formats are independent: both may be registered on one
                    // builder, and the result type depends on which kind of ad comes back.
                    if (adsNetworkRequest.native) {
                        adLoaderBuilder.forNativeAd { nativeAd ->
                            // 動画をミュートに設定する
                            nativeAd.mediaContent?.videoController?.mute(true)
                            cont.resume(AdsNetworkResult.NativeResult(nativeAd))
                        }
                        // The placement option is applied only for native requests; when it is
                        // null, no NativeAdOptions are set.
                        if (adsNetworkRequest.adChoicesPlacement != null) {
                            adLoaderBuilder.withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(adsNetworkRequest.adChoicesPlacement)
                                    .build()
                            )
                        }
                    }
                    adsNetworkRequest.banner?.also { adSize ->
                        adLoaderBuilder.forAdManagerAdView(
                            {
                                cont.resume(AdsNetworkResult.BannerResult(it))
                            },
                            adSize
                        )
                    }

                    // ここまでの記述を実施した後に読み込み処理を実施する
                    adsNetworkRequest.bannerOfAmazon?.also { bannerSize ->
                        val dtbAdRequest = DTBAdRequest(
                            context,
                            DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER)
                        )
                        // The Amazon request reuses the Google banner's width and height with the
                        // Amazon slot id, so both networks are asked for the same size.
                        dtbAdRequest.setSizes(
                            DTBAdSize(
                                bannerSize.width,
                                bannerSize.height,
                                adsNetworkRequest.slotIdOfAmazon
                            )
                        )
                        // In this branch the builder is built only inside these callbacks, after
                        // every format above was registered, so the Google load waits for the
                        // Amazon answer.
                        dtbAdRequest.loadAd(object : DTBAdCallback {
                            override fun onFailure(adError: AdError) {
                                // AMAZONの広告取得に失敗してもADMOBの広告取得は実施する
                                adLoaderBuilder.build().loadAd(AdManagerAdRequest.Builder().build())
                            }

                            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                                val customTargeting = AdManagerAdRequest.Builder()
                                val customTargetingMap = dtbAdResponse.defaultDisplayAdsRequestCustomParams
                                // Each key/value pair of the Amazon response's default display
                                // params is copied onto the Ad Manager request as custom
                                // targeting.
                                customTargetingMap.forEach { (k, v) ->
                                    customTargeting.addCustomTargeting(k, v)
                                }
                                adLoaderBuilder.build().loadAd(customTargeting.build())
                            }
                        })
                    } ?: run {
                        // AMAZONの広告取得が不要な場合
                        adLoaderBuilder.build().loadAd(AdManagerAdRequest.Builder().build())
                    }
                } catch (e: Throwable) {
                    // Catches errors thrown while configuring the loader or starting either
                    // request; a null message becomes the text "null" through toString().
                    cont.resume(AdsNetworkResult.ErrorResult(-1, e.message.toString()))
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine ends as cancelled instead of
            // receiving an ErrorResult.
            throw e
        } catch (e: Exception) {
            // Any other exception escaping the suspension is reported as status -1, like the inner
            // handler does.
            AdsNetworkResult.ErrorResult(-1, e.message.toString())
        }
    }
}
