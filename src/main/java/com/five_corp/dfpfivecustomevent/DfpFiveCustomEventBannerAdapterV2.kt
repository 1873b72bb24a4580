/*
 * Connects the Google mediation banner custom-event interface to the 5[AD] SDK's custom layout ad.
 * requestBannerAd stores the mediation listener, then builds, loads and keeps a
 * FiveAdCustomLayout. The inner listener receives the SDK callbacks and forwards load, click and
 * error events to the stored mediation listener. onDestroy clears both shared references, so later
 * callbacks report nothing.
 */
package com.five_corp.dfpfivecustomevent

import android.content.Context
import android.os.Bundle
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.google.android.gms.ads.AdRequest
import com.facebook.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener

class DfpFiveCustomEventBannerAdapterV2 : CustomEventBanner {

    /**
     * One listener is reused for every request; as an inner class it reads this adapter's current
     * listener and layout fields.
     */
    private val adListener = BannerFiveAdListener()
    private var listener: CustomEventBannerListener? = null
    private var layout: FiveAdCustomLayout? = null

    /**
     * Without an initialized SDK it reports no-fill straight to the passed listener and creates
     * nothing.
     */
    override fun requestBannerAd(context: Context, customEventBannerListener: CustomEventBannerListener, serverParameter: String?, adSize: AdSize, mediationAdRequest: MediationAdRequest?, parameters: Bundle?) {
        if (FiveAd.isInitialized()) {
            listener = customEventBannerListener

            // The slot id comes from the parameters bundle key five_banner_slot_id; a null bundle
            // or missing key yields null.
            val layout = FiveAdCustomLayout(context,
                    parameters?.getString("five_banner_slot_id"),
                    -1)

            // The listener is attached before loading starts so callbacks for this load reach
            // adListener.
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
     * Every callback uses safe calls on these fields, so clearing them turns later callbacks into
     * no-ops.
     */
    override fun onDestroy() {
        layout = null
        listener = null
    }

    private inner class BannerFiveAdListener : FiveAdListener {
        override fun onFiveAdLoad(ad: FiveAdInterface) {
            // Success is reported only while both fields are set, and the layout itself is handed
            // over as the banner view.
            layout?.let { listener?.onAdLoaded(it) }
        }

        override fun onFiveAdImpressionImage(ad: FiveAdInterface) {
            // do nothing
        }

        override fun onFiveAdStart(ad: FiveAdInterface) {
            // do nothing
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
            listener?.onAdLeftApplication()
        }

        override fun onFiveAdClose(ad: FiveAdInterface) {
            // do nothing
        }

        /**
         * For example, NETWORK_ERROR becomes ERROR_CODE_NETWORK_ERROR, BAD_SLOT_ID becomes
         * ERROR_CODE_INVALID_REQUEST, and any unlisted code falls to the else branch as
         * ERROR_CODE_INTERNAL_ERROR.
         */
        override fun onFiveAdError(ad: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
            when (errorCode) {
                FiveAdListener.ErrorCode.BAD_APP_ID, FiveAdListener.ErrorCode.BAD_SLOT_ID, FiveAdListener.ErrorCode.INVALID_STATE ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST)

                FiveAdListener.ErrorCode.INTERNAL_ERROR ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR)

                FiveAdListener.ErrorCode.NETWORK_ERROR ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR)

                // Cases where no ad can be shown, including an unsupported OS version, are
                // reported as no-fill.
                FiveAdListener.ErrorCode.NO_FILL, FiveAdListener.ErrorCode.NO_CACHED_AD, FiveAdListener.ErrorCode.SUPPRESSED, FiveAdListener.ErrorCode.UNSUPPORTED_OS_VERSION ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)

                else ->
                    listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR)
            }
        }
    }

}
