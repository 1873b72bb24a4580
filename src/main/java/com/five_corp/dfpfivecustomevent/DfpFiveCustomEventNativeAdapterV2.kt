/*
 * Connects the Google mediation native custom-event interface to the 5[AD] SDK's native ad.
 * requestNativeAd stores the mediation listener, then creates, loads and keeps a FiveAdNative. The
 * inner listener turns SDK callbacks into mediation events: a wrapped ad on load, impressions,
 * clicks and mapped error codes. onDestroy clears the shared references, after which callbacks are
 * ignored.
 */
package com.five_corp.dfpfivecustomevent

import android.content.Context
import android.os.Bundle
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdNative
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.NativeMediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventNative
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener

class DfpFiveCustomEventNativeAdapterV2 : CustomEventNative {

    /**
     * One listener is reused for every request; as an inner class it sees this adapter's current
     * listener and nativeAd fields.
     */
    private val adListener = NativeFiveAdListener()
    private var listener: CustomEventNativeListener? = null
    private var nativeAd: FiveAdNative? = null

    /**
     * Without an initialized SDK it reports no-fill straight to the passed listener and creates
     * nothing.
     */
    override fun requestNativeAd(context: Context, customEventNativeListener: CustomEventNativeListener, serverParameter: String?, nativeMediationAdRequest: NativeMediationAdRequest?, parameters: Bundle?) {
        if (FiveAd.isInitialized()) {
            listener = customEventNativeListener

            // The slot id comes from the parameters bundle key five_native_slot_id; a null bundle
            // or missing key yields null.
            val nativeAd = FiveAdNative(context,
                    parameters?.getString("five_native_slot_id"))
            // The listener is attached before loading starts so callbacks for this load reach
            // adListener.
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
     * Each callback goes through these nullable fields, so clearing them silences later callbacks.
     */
    override fun onDestroy() {
        nativeAd = null
        listener = null
    }

    private inner class NativeFiveAdListener : FiveAdListener {

        override fun onFiveAdLoad(ad: FiveAdInterface) {
            // The loaded ad is reported only while both fields are set, and it is wrapped in
            // NativeAdWrapper before being handed over.
            nativeAd?.let { listener?.onAdLoaded(NativeAdWrapper(it)) }
        }

        override fun onFiveAdImpressionImage(ad: FiveAdInterface) {
            // Both an image impression and a start count as impressions, so one ad can report more
            // than one.
            listener?.onAdImpression()
        }

        override fun onFiveAdStart(ad: FiveAdInterface) {
            listener?.onAdImpression()
        }

        override fun onFiveAdPause(ad: FiveAdInterface) {
            // do nothing
        }

        override fun onFiveAdResume(ad: FiveAdInterface) {
            // do nothing
        }

        override fun onFiveAdStall(ad: FiveAdInterface) {
            // do nothing
        }

        override fun onFiveAdRecover(ad: FiveAdInterface) {
            // do nothing
        }

        override fun onFiveAdReplay(ad: FiveAdInterface) {
            // do nothing
        }

        override fun onFiveAdViewThrough(ad: FiveAdInterface) {
            // do nothing
        }

        override fun onFiveAdClick(ad: FiveAdInterface) {
            // A click is reported to mediation as leaving the application.
            listener?.onAdLeftApplication()
        }

        override fun onFiveAdClose(ad: FiveAdInterface) {
            // do nothing
        }

        override fun onFiveAdError(ad: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
            // With no listener, because none was stored or onDestroy cleared it, the error is
            // dropped.
            listener?.let { notifyFailedToLoad(it, errorCode) }
        }

        /**
         * For example, NETWORK_ERROR becomes ERROR_CODE_NETWORK_ERROR, BAD_APP_ID becomes
         * ERROR_CODE_INVALID_REQUEST, and any unlisted code falls to the else branch as
         * ERROR_CODE_INTERNAL_ERROR.
         */
        private fun notifyFailedToLoad(listener: CustomEventNativeListener, errorCode: FiveAdListener.ErrorCode) {
            when (errorCode) {
                FiveAdListener.ErrorCode.BAD_APP_ID, FiveAdListener.ErrorCode.BAD_SLOT_ID, FiveAdListener.ErrorCode.INVALID_STATE ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST)

                FiveAdListener.ErrorCode.INTERNAL_ERROR ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR)

                FiveAdListener.ErrorCode.NETWORK_ERROR ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR)

                // Cases where no ad can be shown, including an unsupported OS version, are
                // reported as no-fill.
                FiveAdListener.ErrorCode.NO_FILL, FiveAdListener.ErrorCode.NO_CACHED_AD, FiveAdListener.ErrorCode.SUPPRESSED, FiveAdListener.ErrorCode.UNSUPPORTED_OS_VERSION ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)

                else ->
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR)
            }
        }
    }

}
