/*
 * Outcome of one ad load. It is a native ad, a banner view, or an error status with an optional
 * message.
 */
package works.jubilee.timetree.data.adsnetworkapi

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd

sealed class AdsNetworkResult {
    class NativeResult(val value: NativeAd) : AdsNetworkResult()
    class BannerResult(val value: AdManagerAdView) : AdsNetworkResult()
    class ErrorResult(val status: Int, val errorMessage: String? = null) : AdsNetworkResult()
}
