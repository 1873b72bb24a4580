/*
 * Converts a non-reserved ad into the HeadlineAdsModel that getZalsaRa emits. Request and campaign
 * ids come from the asTta view first, and from asAdsAdModelTimeTree when that yields null.
 */
package zalsara

import app.headline.HeadlineAdsModel
import io.reactivex.functions.Function
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import works.jubilee.timetree.repository.ad.Ad2.ReservedPlacementAd
import works.jubilee.timetree.repository.ad.asAdsAdModelTimeTree
import works.jubilee.timetree.repository.ad.asAdsAdModelTimeTreeMonthlyVideo
import works.jubilee.timetree.repository.ad.asTta

internal object AdToZalsaRaMapper: Function<Ad, HeadlineAdsModel> {
    @Throws(Exception::class)
    override fun apply(it: Ad): HeadlineAdsModel {
        return when (it) {
            is ReservedPlacementAd -> {
                // The error ends the stream, so getZalsaRa throws instead of returning.
                throw Exception("headline ad empty")
            }
            else -> {
                // The fifth argument is the non-empty check on the asTta animation URL, falling
                // back to the monthly-video sticker URL when that chain yields null, and false
                // when both do. The last is true only when the ad has no monthly-video view.
                return HeadlineAdsModel(
                    it,
                    it.calendarId,
                    it.asTta()?.requestId ?: it.asAdsAdModelTimeTree()?.requestId,
                    it.asTta()?.campaignId ?: it.asAdsAdModelTimeTree()?.campaignId,
                    it.asTta()?.animationUrl?.toString()?.isNotEmpty() ?: (it.asAdsAdModelTimeTreeMonthlyVideo()?.stickerUrl?.toString()?.isNotEmpty() ?: false),  // haveMedia
                    it.asAdsAdModelTimeTreeMonthlyVideo() == null
                )
            }
        }
    }
}
