/*
 * Provides extension functions that read campaign id, request id and sticker presence from the
 * variants of Ad2, and that map the mediation adapter class name of a Google Mobile Ads response
 * to an ad network id. Each one branches on the receiver's runtime type or class name, and a null
 * receiver or any unmatched case falls back to null, false or the Adx id.
 */
package works.jubilee.timetree.repository.ad

import com.google.android.gms.ads.nativead.NativeAd
import ads.AdNetwork
import com.google.android.gms.ads.admanager.AdManagerAdView
import works.jubilee.timetree.domain.ads.model.AdsAdModel

/**
 * 各種メイン広告のキャスト用
 */
fun Ad2?.asTta() = (this as? Ad2.TimeTreeMolocoAd)
/**
 * A safe cast, so a null receiver or any other subtype gives null.
 */
fun Ad2?.asPlaceholderAd() = (this as? Ad2.PlaceholderAd)

/**
 * メイン広告のCampaignId
 */
fun Ad2?.getCampaignId(): String? {
    return when (this) {
        is Ad2.TimeTreeAd -> {
            // For TimeTreeAd the id comes from the wrapped adsAdModel: both TimeTree and
            // TimeTreeMoloco models carry campaignId, and every other model gives null.
            when (val ad = adsAdModel) {
                is AdsAdModel.TimeTree -> ad.campaignId
                is AdsAdModel.TimeTreeMoloco -> ad.campaignId
                else -> null
            }
        }
        is Ad2.TimeTreeMolocoAd -> campaignId
        else -> null
    }
}

fun Ad2?.getRequestId(): String? {
    return when (this) {
        is Ad2.TimeTreeAd -> {
            // Only TimeTreeMoloco models carry a request id, so a TimeTree model gives null here
            // even though getCampaignId returns one for it.
            when(val ad = adsAdModel) {
                is AdsAdModel.TimeTreeMoloco -> ad.requestId
                else -> null
            }
        }
        is Ad2.TimeTreeMolocoAd -> requestId
        else -> null
    }
}

fun Ad2?.hasSticker(): Boolean {
    return when (this) {
        is Ad2.TimeTreeAd -> {
            // TargetDayPlus always counts as having a sticker, while MonthlyVideo counts only when
            // stickerUrl is non-empty, so an empty stickerUrl gives false.
            when (val ad = adsAdModel) {
                is AdsAdModel.TimeTree.Monthly.TargetDayPlus -> true
                is AdsAdModel.TimeTreeMoloco.MonthlyVideo -> ad.stickerUrl.isNotEmpty()
                else -> false
            }
        }
        is Ad2.TimeTreeMolocoAd -> {
            // For this variant, presence is decided by animationUrl rather than by a sticker URL.
            animationUrl.isNotEmpty()
        }
        else -> false
    }
}

// メディエーションアダプタのクラス名から広告ネットワークIDを返す
fun NativeAd.getAdType(): String {
    // A null responseInfo makes the subject null, which falls to Adx along with any unlisted
    // adapter.
    return when (responseInfo?.mediationAdapterClassName) {
        "com.google.ads.mediation.facebook.FacebookMediationAdapter" -> { AdNetwork.Fan.id }
        "com.five_corp.googleads.FiveGADCustomEventNativeAd" -> { AdNetwork.Lap.id }
        "com.google.ads.mediation.pangle.PangleMediationAdapter" -> { AdNetwork.Pangle.id }
        "com.google.ads.mediation.moloco.MolocoMediationAdapter" -> { AdNetwork.MolocoBidding.id }
        else -> { AdNetwork.Adx.id }
    }
}

// メディエーションアダプタのクラス名から広告ネットワークIDを返す
fun AdManagerAdView.getAdType(): String {
    // Only two adapters are recognised for banners, so Facebook or Pangle class names here fall to
    // Adx.
    return when (responseInfo?.mediationAdapterClassName) {
        "com.five_corp.googleads.FiveGADCustomEventBannerAd" -> { AdNetwork.Lap.id }
        "com.google.ads.mediation.moloco.MolocoMediationAdapter" -> { AdNetwork.MolocoBidding.id }
        else -> { AdNetwork.Adx.id }
    }
}
