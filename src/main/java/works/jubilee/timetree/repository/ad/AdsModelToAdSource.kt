/*
 * Turns an AdsAdModel into a single-value Rx source of Ad for one calendar. Monthly reminder
 * models are wrapped directly without touching the repository. Every other model is loaded as the
 * main street top ad through the repository's TTA source. A reserved-placement result may be
 * swapped for a cached ad, and a Moloco ad with a monthly video template is converted to a video
 * ad model.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleSource
import works.jubilee.timetree.domain.ads.model.AdsAdModel

class AdsModelToAdSource(
        private val calendarId: Long,
        private val adConfigs: AdConfigs,
        private val adRepository: AdRepository,
        private val context: Context
) : (AdsAdModel) -> SingleSource<out Ad> {
    override fun invoke(adsAdModel: AdsAdModel): SingleSource<out Ad> {
        return if (adsAdModel is AdsAdModel.TimeTree.MonthlyReminder) {
            Single.just(
                    Ad.LegacyMolocoAd(
                            adsAdModel,
                            calendarId,
                            0,
                            adConfigs.adInfo.id.orEmpty(),
                            AdTracking.requestDefault
                    )
            )
        } else {
            // getMainStreetTop is handed the emitter and must signal success or error itself; this
            // Single resolves only when it does.
            Single.create<Ad> { emitter ->
                adRepository.ttaRepository.getMainStreetTop(
                        context,
                        emitter,
                        calendarId,
                        0,
                        0,
                        adConfigs
                )
            }.map { ad ->
                if (ad is Ad.ReservedPlacementAd) {
                    // When no cached ad comes back, the freshly loaded reserved ad is kept.
                    adRepository.reuseCachedAd(calendarId, 0, adConfigs, Ad.Placement.MainStreetTop) ?: ad
                } else ad
            }.map { ad ->
                if (ad is Ad.TimeTreeMolocoAd && ad.templateType.isMonthlyVideo()) {
                    adRepository.toVideoAdModel(ad)
                } else ad
            }
        }
    }
}
