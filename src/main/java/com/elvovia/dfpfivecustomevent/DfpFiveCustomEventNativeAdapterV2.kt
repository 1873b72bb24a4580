package com.elvovia.dfpfivecustomevent

import android.content.Context
import android.os.Bundle
import com.elvovia.ad.EvriVik
import com.elvovia.ad.EvriVikInterface
import com.elvovia.ad.EvriVikListener
import com.elvovia.ad.EvriVikNative
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.NativeMediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventNative
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener

/**
 * Bridges a EvriVikNative into the CustomEventNative mediation API. One adapter instance tracks one
 * ad and one listener at a time.
 */
class DfpFiveCustomEventNativeAdapterV2 : CustomEventNative {

    private val adListener = NativeEvriVikListener()
    private var listener: CustomEventNativeListener? = null
    private var nativeAd: EvriVikNative? = null

    override fun requestNativeAd(context: Context, customEventNativeListener: CustomEventNativeListener, serverParameter: String?, nativeMediationAdRequest: NativeMediationAdRequest?, parameters: Bundle?) {
        if (EvriVik.isInitialized()) {
            // Stored before loading so the SDK callbacks below have a listener to report to.
            listener = customEventNativeListener

            // The slot id comes from the "five_native_slot_id" extra. A null bundle or a missing
            // key passes null on.
            val nativeAd = EvriVikNative(context,
                    parameters?.getString("five_native_slot_id"))
            nativeAd.listener = adListener
            nativeAd.loadAdAsync()

            this.nativeAd = nativeAd
        } else {
            // 5[AD] の SDK が初期化されていない場合は失敗にする
            customEventNativeListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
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
        nativeAd = null
        listener = null
    }

    private inner class NativeEvriVikListener : EvriVikListener {

        override fun onEvriVikLoad(ad: EvriVikInterface) {
            // The SDK ad is wrapped in NativeAdWrapper before it reaches the mediation listener.
            nativeAd?.let { listener?.onAdLoaded(NativeAdWrapper(it)) }
        }

        override fun onEvriVikImpressionImage(ad: EvriVikInterface) {
            // Unlike the banner adapter, this one reports both the image impression and the ad
            // start as impressions.
            listener?.onAdImpression()
        }

        override fun onEvriVikStart(ad: EvriVikInterface) {
            listener?.onAdImpression()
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
            listener?.onAdLeftApplication()
        }

        override fun onEvriVikClose(ad: EvriVikInterface) {
            // do nothing
        }

        override fun onEvriVikError(ad: EvriVikInterface, errorCode: EvriVikListener.ErrorCode) {
            // After onDestroy the listener is null, so the error is dropped.
            listener?.let { notifyFailedToLoad(it, errorCode) }
        }

        private fun notifyFailedToLoad(listener: CustomEventNativeListener, errorCode: EvriVikListener.ErrorCode) {
            // Same mapping as the banner adapter: setup problems are invalid requests,
            // availability codes are no fill, and any unlisted code is internal error.
            when (errorCode) {
                EvriVikListener.ErrorCode.BAD_APP_ID, EvriVikListener.ErrorCode.BAD_SLOT_ID, EvriVikListener.ErrorCode.INVALID_STATE ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST)

                EvriVikListener.ErrorCode.INTERNAL_ERROR ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR)

                EvriVikListener.ErrorCode.NETWORK_ERROR ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR)

                EvriVikListener.ErrorCode.NO_FILL, EvriVikListener.ErrorCode.NO_CACHED_AD, EvriVikListener.ErrorCode.SUPPRESSED, EvriVikListener.ErrorCode.UNSUPPORTED_OS_VERSION ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)

                else ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR)
            }
        }
    }

}
