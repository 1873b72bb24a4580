package com.elvovia.dfpfivecustomevent

import android.content.Context
import android.os.Bundle
import com.elvovia.ad.EvriVik
import com.elvovia.ad.EvriVikCustomLayout
import com.elvovia.ad.EvriVikInterface
import com.elvovia.ad.EvriVikListener
import com.google.android.gms.ads.AdRequest
import com.facebook.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener

/**
 * Bridges a EvriVikCustomLayout into the CustomEventBanner mediation API. One adapter instance
 * tracks one layout and one listener at a time.
 */
class DfpFiveCustomEventBannerAdapterV2 : CustomEventBanner {

    private val adListener = BannerEvriVikListener()
    private var listener: CustomEventBannerListener? = null
    private var layout: EvriVikCustomLayout? = null

    override fun requestBannerAd(context: Context, customEventBannerListener: CustomEventBannerListener, serverParameter: String?, adSize: AdSize, mediationAdRequest: MediationAdRequest?, parameters: Bundle?) {
        if (EvriVik.isInitialized()) {
            // Stored before loading so the SDK callbacks below have a listener to report to.
            listener = customEventBannerListener

            // The slot id comes from the "five_banner_slot_id" extra. A null bundle or a missing
            // key passes null on.
            val layout = EvriVikCustomLayout(context,
                    parameters?.getString("five_banner_slot_id"),
                    -1)

            layout.listener = adListener
            layout.loadAdAsync()

            this.layout = layout
        } else {
            // 5[AD] の SDK が初期化されていない場合は失敗にする
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
        }
    }

    override fun onPause() {
        // do nothing
    }

    override fun onResume() {
        // do nothing
    }

    /**
     * Clearing both turns any later SDK callback into a no-op, because every callback goes through
     * these nullable fields.
     */
    override fun onDestroy() {
        layout = null
        listener = null
    }

    private inner class BannerEvriVikListener : EvriVikListener {
        override fun onEvriVikLoad(ad: EvriVikInterface) {
            // The layout view itself is what gets handed to the mediation listener as the banner.
            layout?.let { listener?.onAdLoaded(it) }
        }

        override fun onEvriVikImpressionImage(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikStart(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikPause(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikResume(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikStall(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikRecover(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikReplay(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikViewThrough(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikClick(ad: EvriVikInterface) {
            // A click is reported as leaving the app.
            listener?.onAdLeftApplication()
        }

        override fun onEvriVikClose(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikError(ad: EvriVikInterface, errorCode: EvriVikListener.ErrorCode) {
            when (errorCode) {
                // Setup problems count as invalid requests, and codes that only mean no ad is
                // available count as no fill. Any unlisted code falls back to internal error.
                EvriVikListener.ErrorCode.BAD_APP_ID, EvriVikListener.ErrorCode.BAD_SLOT_ID, EvriVikListener.ErrorCode.INVALID_STATE ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST)

                EvriVikListener.ErrorCode.INTERNAL_ERROR ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR)

                EvriVikListener.ErrorCode.NETWORK_ERROR ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR)

                EvriVikListener.ErrorCode.NO_FILL, EvriVikListener.ErrorCode.NO_CACHED_AD, EvriVikListener.ErrorCode.SUPPRESSED, EvriVikListener.ErrorCode.UNSUPPORTED_OS_VERSION ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)

                else ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR)
            }
        }
    }

}
